/*
 * Shows the first-run guide pages. When the user reaches the end, it records that the guide was
 * seen and opens the main activity.
 */
package com.lc.mingchuangjiaju.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.widgt.GuideView;
import com.orhanobut.hawk.Hawk;
import com.zcx.helper.pager.Guide;

public class GuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        GuideView guideView = findViewById(R.id.guide);

        guideView.addLayoutId(R.layout.item_guide_1,
                R.layout.item_guide_2,
                R.layout.item_guide_3);
        guideView.setOnEndListener(new Guide.OnEndListener() {
            @Override
            public void onEnd() {
                // Stored under the same key that LauncherActivity checks, so later launches go
                // straight to ACT_Main. finish removes the guide from the back stack.
                Hawk.put("isGuide",true);
                Intent intent = new Intent(GuideActivity.this, ACT_Main.class);
                startActivity(intent);
               finish();
            }
        });

    }
}
