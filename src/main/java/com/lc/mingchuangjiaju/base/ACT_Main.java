/*
 * Hosts the app's fragments in R.id.main_aty and routes the first launch. On a fresh create it
 * shows a login or main fragment, chosen by the stored uid. When the intent carries a "type"
 * extra, it pushes a matching project, finance, salary, publish or change screen on top, checks
 * for an app update and reports a tapped push notification to JPush. The update check runs again
 * on every resume. Each touch first goes to the registered MyTouchListener objects, and
 * IsShouldHideInput closes the keyboard when a touch lands outside an EditText.
 */
package com.lc.mingchuangjiaju.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.jpush.android.api.JPushInterface;

import com.lc.mingchuangjiaju.EventBean.EventRerash;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.conn.UpdateApi;
import com.lc.mingchuangjiaju.dialog.UpdateDialog;
import com.lc.mingchuangjiaju.fragment.FRT_Login;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_change_list;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_project_det;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_publish_list;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_salary;
import com.lc.mingchuangjiaju.fragment.frt_home.tab.FRT_TAB_project;
import com.lc.mingchuangjiaju.fragment.frt_home.tab.FRT_TAB_project_finance;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ACT_Main extends BaseFrtAty {
    /**
     * Callback for fragments that need every raw touch before normal view dispatch; see
     * dispatchTouchEvent.
     */
    public interface MyTouchListener{
        public void onTouchEvent(MotionEvent event);
    }

    /**保存这些注册过监听了的类*/
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<MyTouchListener>();

    @Override
    protected int getContextViewId() {
        return R.id.main_aty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUISwipeBackActivityManager.init(getApplication());
        //设置状态栏是透明的
        QMUIStatusBarHelper.translucent(this);
        updateDialog = new UpdateDialog(this);

        // Runs only on a fresh start; after recreation the fragment manager restores its
        // fragments, so adding them here again would add a second copy.
        if(savedInstanceState==null){
            BaseFrt frt;
            // A missing or empty uid in Hawk storage means nobody is logged in, so the login
            // fragment is shown; any other value opens FRT_Main. The cast assumes uid was stored
            // as a string.
            if(Hawk.get("uid") == null || TextUtils.isEmpty((CharSequence) Hawk.get("uid")))
                frt = new FRT_Login();
            else
                frt = new FRT_Main();
            // The root fragment uses its simple class name as both its tag and its back-stack
            // name.
            getSupportFragmentManager().beginTransaction().add(getContextViewId(), frt, frt.getClass().getSimpleName()).addToBackStack(frt.getClass().getSimpleName()).commit();

            // The "type" extra picks a screen to open over the root; with no type or an empty one,
            // only the root is shown. Example: type "14" with id "42" opens FRT_change_list for
            // project 42 with list type 1.
            if (getIntent()!=null && !TextUtils.isEmpty(getIntent().getStringExtra("type"))){
                String type_str = getIntent().getStringExtra("type");
                // Types "6" and "9" open the project detail with tag "1" and new_type "1", and
                // fill the other keys with 0, empty strings or null.
                if (type_str.equals("6") || type_str.equals("9")){
                    FRT_project_det frt_project_det = new FRT_project_det();
                    Bundle bundle = new Bundle();
                    bundle.putString("tag", "1");
                    bundle.putInt("state", 0);
                    bundle.putString("id", getIntent().getStringExtra("id"));
                    bundle.putInt("ingId", 0);
                    bundle.putString("ingStr", "");
                    bundle.putString("ingType","");
                    bundle.putString("ingMoneyType","");
                    bundle.putSerializable(   "bean", null );
                    bundle.putString("title", "");
                    bundle.putString("new_type", "1");
                    frt_project_det.setArguments(bundle);

                    startFragment(frt_project_det);
                }else if (type_str.equals("7")){
                    // Type "7" opens the detail with tag "0". A "grade" value must already be
                    // stored in Hawk, since toString() is called on it.
                    FRT_project_det frt_project_det = new FRT_project_det();
                    Bundle bundle = new Bundle();
                    bundle.putString("tag", "0");
                    bundle.putInt("state", 0);
                    bundle.putString("id", getIntent().getStringExtra("id"));
                    // Grades "5" and "7" add nodeId "-1", po 0 and new_type "12".
                    if (Hawk.get("grade").toString().equals("5") || Hawk.get("grade").toString().equals("7")){
                        bundle.putString("nodeId","-1");
                        bundle.putInt("po", 0);
                        bundle.putString("new_type", "12");
                    }
                    bundle.putSerializable("project",null);
                    frt_project_det.setArguments(bundle);

                    startFragment(frt_project_det);
                }else if (type_str.equals("8")){
                    // Type "8" builds the same arguments as type "7" and also passes the intent's
                    // nodeId as j_nodeId.
                    FRT_project_det frt_project_det = new FRT_project_det();
                    Bundle bundle = new Bundle();
                    bundle.putString("tag", "0");
                    bundle.putInt("state", 0);
                    bundle.putString("id", getIntent().getStringExtra("id"));
                    if (Hawk.get("grade").toString().equals("5") || Hawk.get("grade").toString().equals("7")){
                        bundle.putString("nodeId","-1");
                        bundle.putInt("po", 0);
                        bundle.putString("new_type", "12");
                    }
                    bundle.putSerializable("project",null);
                    Log.e("---?/?5555",""+getIntent().getStringExtra("nodeId"));
                    bundle.putString("j_nodeId",getIntent().getStringExtra("nodeId"));
                    frt_project_det.setArguments(bundle);
                    startFragment(frt_project_det);
                }else if (type_str.equals("5")){
                    // Type "5" opens the project finance tab at the intent's po and loc, each 0
                    // when absent.
                    int po = getIntent().getIntExtra("po",0);
                    int loc = getIntent().getIntExtra("loc",0);
                    FRT_TAB_project_finance frt_salary = new FRT_TAB_project_finance();
                    Bundle bundle = new Bundle();
                    bundle.putInt("po",po);
                    bundle.putInt("loc",loc);
                    frt_salary.setArguments(bundle);
                    startFragment(frt_salary);
                }else if (type_str.equals("11")){
                    // Type "11" opens the salary screen with no arguments.
                    startFragment(new FRT_salary());
                }else if(type_str.equals("12")||type_str.equals("13")||type_str.equals("16") || type_str.equals("17")){
                    // Types "12", "13", "16" and "17" open the publish list; here the intent's
                    // nodeId, not its id, becomes the "id" argument.
                    FRT_publish_list frt_publish_list = new FRT_publish_list();
                    Bundle bundle = new Bundle();
                    bundle.putString("title",getIntent().getStringExtra("title"));
                    bundle.putString("id", getIntent().getStringExtra("nodeId"));
                    Log.e("---???",""+getIntent().getStringExtra("nodeId"));
                    frt_publish_list.setArguments(bundle);
                    startFragment(frt_publish_list);
                }else if(type_str.equals("14")||type_str.equals("15")){
                    FRT_change_list frt_change_list=new FRT_change_list();
                    Bundle bundle = new Bundle();
                    bundle.putString("project_id", getIntent().getStringExtra("id"));
                    // Only "14" and "15" reach this line: "15" maps to list type 6 and "14" to 1.
                    bundle.putInt("type", getIntent().getStringExtra("type").equals("15") ? 6 : 1);
                    frt_change_list.setArguments(bundle);
                    startFragment(frt_change_list);
                }else{

                    // Any other type opens the project tab. The tag extra is also saved in Hawk,
                    // normalised so that only "1" stays "1" and anything else, null included,
                    // becomes "0". The two branches differ only in the tag argument.
                    String tag = getIntent().getStringExtra("tag");
                    int page = getIntent().getIntExtra("po",0);
                    Hawk.put("tag", "1".equals(tag) ? "1" : "0");
                    if("1".equals(tag)){
                        FRT_TAB_project fragment = new FRT_TAB_project();//1项目

                        Bundle bundle = new Bundle();
                        bundle.putString("tag", "1");
                        bundle.putInt("po", page);
                        fragment.setArguments(bundle);
                        startFragment(fragment);
                    }else{
                        FRT_TAB_project fragment = new FRT_TAB_project();//1项目
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", "0");
                        bundle.putInt("po", page);
                        fragment.setArguments(bundle);
                        startFragment(fragment);
                    }
                }

            }

            CheckUpdate();
        }
        // 处理点击事件 (once per launch, not again when the activity is recreated)
        if (savedInstanceState == null) handleOpenClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销 EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    public FrameLayout getFragmentContainer() {
        return super.getFragmentContainer();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CheckUpdate();
    }

    //更新
    private UpdateDialog updateDialog;
    /**
     * Asks the server whether a newer build exists, sending type "1" and this build's version
     * code, and then shows or hides updateDialog by the reply's type. The dialog is set up only
     * inside the callback, once the reply arrives.
     */
    private void CheckUpdate(){
        UpdateApi api = new UpdateApi(new AsyCallBack<UpdateApi.Data>(){
            @Override
            public void onSuccess(String toast, int type, UpdateApi.Data result) throws Exception {
                super.onSuccess(toast, type, result);

                //type 1 无更新 2可以更新 3必须更新
                if(result.data.type.equals("1")){

                    if(updateDialog!=null){
                        if(updateDialog.isShowing()){
                            updateDialog.dismiss();

                        }
                    }

                }else if(result.data.type.equals("2")){
                    // Optional update: confirming opens result.data.url in whatever app handles
                    // ACTION_VIEW, and cancelling just closes the dialog.
                    updateDialog.setCancelContext("取消");
                    updateDialog.setSureContext("更新");
                    updateDialog.setContentTv("有版本更新了");
                    updateDialog.setOnExitLisner(new UpdateDialog.OnExitLisner() {
                        @Override
                        public void onSure() {

                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(result.data.url);
                            intent.setData(content_url);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {
                            updateDialog.dismiss();
                        }
                    });
                    updateDialog.show();

                }else if(result.data.type.equals("3")){
                    // Forced update: cancelling finishes this activity. Confirming opens the URL,
                    // then shows the dialog again so it stays up. setCancelable(false) stops the
                    // back key from dismissing it.
                    updateDialog.setCancelContext("取消");
                    updateDialog.setSureContext("更新");
                    updateDialog.setContentTv("有版本更新了");
                    updateDialog.setOnExitLisner(new UpdateDialog.OnExitLisner() {
                        @Override
                        public void onSure() {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(result.data.url);
                            intent.setData(content_url);
                            startActivity(intent);
                            updateDialog.show();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                    updateDialog.show();
                    updateDialog.setCancelable(false);

                }
            }

            @Override
            public void onFail(String toast, int type, Object result) throws Exception {
                super.onFail(toast, type, result);
                // A failure only shows the server's message; the dialog is left as it was.
                ToastManage.s(getApplicationContext(), toast);
            }
        });
        api.type = "1";
        // The version code goes out as a decimal string, for example 23 becomes "23"; "0" is sent
        // if the package lookup failed.
        api.version = "" + getVersionCode();
        api.execute(getApplicationContext(), false);
    }

    /**
     * 获取版本号
     * @return 当前应用的版本号
     */
    private int getVersionCode() {
        // Stays 0 when the package lookup throws, so the caller gets 0 rather than an exception.
        int versionCode = 0;
        try {
            //获取包管理器
            PackageManager pm = getApplicationContext().getPackageManager();
            //获取包信息
            PackageInfo packageInfo = pm.getPackageInfo(getApplicationContext().getPackageName(), 0);
            //获取版本号
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * The list does not check for duplicates: a listener added twice is called twice per event,
     * and each unRegister call removes one copy. Fragments should unregister when they go away, or
     * the list keeps holding them.
     */
    public void registerMyTouchListener(MyTouchListener listener) {
        myTouchListeners.add(listener);
    }

    public void unRegisterMyTouchListener(MyTouchListener listener) {
        myTouchListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners see every event before normal dispatch and cannot consume it; the return value
        // comes only from super. Registering or unregistering from inside onTouchEvent changes the
        // list mid-iteration and throws ConcurrentModificationException.
        for (MyTouchListener listener : myTouchListeners) listener.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hides the soft keyboard when the touch lies outside the given EditText; a touch exactly on
     * an edge counts as inside. Other view types and a null view do nothing, and any exception is
     * printed and dropped.
     */
    @Override
    public void IsShouldHideInput(MotionEvent event, View v, Activity activity) {

        try {
            if (v != null) {
                if (v instanceof EditText) {
                    // location receives the view's top-left corner in screen coordinates. For
                    // example, (40, 300) with width 200 and height 50 gives a box from x 40 to 240
                    // and from y 300 to 350.
                    int[] location = { 0, 0 };
                    v.getLocationOnScreen(location);
                    int left = location[0], top = location[1], right = left
                            + v.getWidth(), bootom = top + v.getHeight();
                    if (event.getRawX() < left || event.getRawX() > right
                            || event.getRawY() < top || event.getRawY() > bootom) {
                        IBinder token = v.getWindowToken();
                        InputMethodManager inputMethodManager = (InputMethodManager) activity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with
                        // SHOW_FORCED.
                        inputMethodManager.hideSoftInputFromWindow(token,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //推送过来的消息
    // 通知的唯一标识，做服务器端统计时使用.
    private static final String KEY_MSGID = "msg_id";
    // 厂商平台标识.
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    // 通知标题
    private static final String KEY_TITLE = "n_title";
    // 通知内容
    private static final String KEY_CONTENT = "n_content";
    // 通知附加字段
    private static final String KEY_EXTRAS = "n_extras";
    private static final String TAG = "OpenClickActivity";

    /**
     * Reads JPush notification data from the launch intent, trying the data URI first and the
     * "JMessageExtra" extra second. It reports the open to JPush with the message id and channel.
     * With neither source present it returns without reporting, and text that is not a JSON object
     * fails to parse, so only a warning is logged.
     */
    private void handleOpenClick() {
        Log.d(TAG, "用户点击打开了通知");

        //从 Intent 的 data 中获取 jpush 信息
        String data = null;
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }

        //从 Intent 的 extras 中获取 jpush 信息
        if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
            data = getIntent().getExtras().getString("JMessageExtra");
        }

        Log.w(TAG, "msg content is " + data);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // 通知的唯一标识，做服务器端统计时使用
            String msgId = jsonObject.optString(KEY_MSGID);
            // 极光通道类型标识
            byte pushType = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);
            String n_title = jsonObject.optString(KEY_TITLE);
            String n_content = jsonObject.optString(KEY_CONTENT);
            String n_extras = jsonObject.optString(KEY_EXTRAS);
            String log = "msgId:" + String.valueOf(msgId) + "\n"
                    + "title:" + String.valueOf(n_title) + "\n"
                    + "content:" + String.valueOf(n_content) + "\n"
                    + "extras:" + String.valueOf(n_extras) + "\n"
                    + "platform:" + getPushSDKName(pushType);
            // 上报通知打开事件
            JPushInterface.reportNotificationOpened(this, msgId, pushType);
        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
        }


    }

    /**
     * Maps the channel code to a name for the log text; codes outside 1 to 8 keep the default
     * "jpush".
     */
    private String getPushSDKName(byte pushType) {
        String name = "jpush";
        switch (pushType) {
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 3:
                name = "meizu";
                break;
            case 4:
                name = "oppo";
                break;
            case 5:
                name = "vivo";
                break;
            case 6:
                name = "asus";
                break;
            case 7:
                name = "jpush";
                break;
            case 8:
                name = "fcm";
                break;
        }
        return name;
    }

    //注解使用Subscribe，并定义处理事件的方法，在方法中定义在哪个线程执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventRerash msg){

    }

}
