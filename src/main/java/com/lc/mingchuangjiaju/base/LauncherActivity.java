/*
 * Entry activity that asks once for consent to a permissions notice, then routes to the guide on
 * first run or to the main activity. Both answers are stored with Hawk, so once the user has
 * agreed and seen the guide, a launch goes directly to ACT_Main.
 */
package com.lc.mingchuangjiaju.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lc.mingchuangjiaju.dialog.CustomDialog;
import com.orhanobut.hawk.Hawk;

public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 如果该Activity是被带到前台的，则直接结束
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        if (!Hawk.get("give",false)){
            CustomDialog dialog = new CustomDialog(this);
            dialog.setContent("我们会在征得您的同意后开启以下权限，您可以在设备系统“设置”里面进行相关权限信息管理：为了让您更换头像，我们会申请使用您的相册和相机权限等更多详细信息，请你点击查看");
            dialog.setContentTvLine();
            dialog.setButtonTv("同意", "不同意");
            dialog.setOnBClickListener(new CustomDialog.OnBClickListener() {
                @Override
                public void cancel() {
                    dialog.dismiss();
                    // Declining ends the whole process, so nothing starts without consent.
                    System.exit(0);
                }
                @Override
                public void sure() {
                    dialog.dismiss();
                    Hawk.put("give",true);
                    go();
                }
                @Override
                public void onPrivate() {
                    // The policy and agreement links open ACT_web without dismissing the dialog,
                    // so the user returns to the same choice.
                    Intent intent =new Intent(LauncherActivity.this, ACT_web.class);
                    intent.putExtra("url", "http://www.app-host.example/api/member/single?id=1");
                    intent.putExtra("title", "隐私政策");
                    startActivity(intent);
                }
                @Override
                public void onRegister() {
                    Intent intent =new Intent(LauncherActivity.this, ACT_web.class);
                    intent.putExtra("url", "http://www.app-host.example/api/member/single?id=2");
                    intent.putExtra("title", "用户协议");
                    startActivity(intent);
                }
            });
            dialog.show();
            // Set after show, so back presses and outside taps cannot close the dialog without a
            // choice.
            dialog.setCancelable(false);
        }else {
            go();
        }

    }

    /**
     * go finishes this activity on both paths, so the launcher never stays in the back stack.
     */
    private void go(){
        // 是否显示引导界面
        if (!Hawk.get("isGuide",false)) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            finish();
        }
        else {
            Log.e("---launch","qindon gye");
            startActivity(new Intent(this, ACT_Main.class));
            finish();
            Log.e("---launch","qindon gye2222");
        }
    }
}
