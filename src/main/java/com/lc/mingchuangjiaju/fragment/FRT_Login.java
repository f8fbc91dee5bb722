/*
 * Login screen with two modes switched by the yezhu flag: phone number plus a code fetched through
 * SendYzmApi, or account plus password. Taps on the code button, the login button, the switch and
 * the two web-page links all land in onClickView, which branches on the view id. A successful send
 * request stores the returned code in yzmCode. The phone-mode login then compares the typed code
 * against it before calling LoginApi. Both login paths copy the returned ids into
 * BaseApplication's PERSONBEAN, register the uid as the JPush alias, and then move on to another
 * fragment.
 */
package com.lc.mingchuangjiaju.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.TagAliasCallback;

import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.base.BaseApplication;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.base.FRT_Main;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.LoginApi;
import com.lc.mingchuangjiaju.conn.SendYzmApi;
import com.lc.mingchuangjiaju.fragment.frt_my.FRT_webview;
import com.lc.mingchuangjiaju.util.CountDownTimerUtils;
import com.lc.mingchuangjiaju.util.RuleCheckUtils;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.Set;

public class FRT_Login extends BaseFrt {


    @BindView(R.id.tel_ed)
    EditText telEd;
    @BindView(R.id.yzm_ed)
    EditText yzmEd;
    @BindView(R.id.yzm_tv)
    TextView yzmTv;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.switch_ll)
    LinearLayout switchLl;
    @BindView(R.id.switch_tv)
    TextView switchTv;
    @BindView(R.id.switch_iv)
    ImageView switchIv;
    @BindView(R.id.yezhu_ll)
    LinearLayout yezhuLl;
    @BindView(R.id.yewuyuan_ll)
    LinearLayout yewuyuanLl;
    @BindView(R.id.account_ed)
    EditText accountEd;
    @BindView(R.id.pwd_ed)
    EditText pwdEd;
    @BindView(R.id.user_tv)
    TextView userTv;
    @BindView(R.id.private_tv)
    TextView privateTv;
    @BindView(R.id.tag_tv)
    TextView tagTv;
    @BindView(R.id.yzm_tv2)
    TextView yzmTv2;
    @BindView(R.id.check)
    CheckBox check;

    /**
     * True while the phone-and-code panel is shown and false while the account-and-password panel
     * is shown; initView and the switch_ll branch keep it in step with panel visibility.
     */
    private boolean yezhu = false;

    /**
     * Inflates without a parent, binds the views into this fragment's fields, then applies the
     * default mode before returning the view.
     */
    @Override
    protected View onCreateView() {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.frt_login, null);
        ButterKnife.bind(this, v);
        initView();
        return v;
    }

    /**
     * Code from the last successful SendYzmApi response. Each new successful send overwrites it,
     * and phone-mode login proceeds only on an exact match with the typed text.
     */
    private String yzmCode="";

    @OnClick({R.id.yzm_tv, R.id.login_tv, R.id.switch_ll, R.id.user_tv, R.id.private_tv})
    void onClickView(View v) {
        switch (v.getId()) {
            case R.id.yzm_tv:
                try {
                    RuleCheckUtils.checkEmpty(telEd.getText().toString(), "请输入手机号");
                    RuleCheckUtils.checkPhoneRegex(telEd.getText().toString());
                    // yzmTv2 is shown only after the number passes both checks. The countdown
                    // (60000 ms, 1000 ms interval) starts before the request is sent, so it runs
                    // even if the request then fails.
                    yzmTv2.setVisibility(View.VISIBLE);
                    CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(yzmTv, yzmTv2, 60000, 1000);
                    countDownTimerUtils.start();

                    // In each override, BaseDialogCallback's own handling runs first, and the
                    // toast comes after it.
                    SendYzmApi sendYzmApi = new SendYzmApi(new BaseDialogCallback<SendYzmApi.Data>(getContext()) {
                        @Override
                        public void onSuccess(String s, int i, SendYzmApi.Data data) throws Exception {
                            super.onSuccess(s, i, data);
                            ToastManage.s(getContext(), "短信验证码正在发送，请注意查收");
                            yzmCode = data.data.yzm;
                        }

                        @Override
                        public void onFail(String s, int i) throws Exception {
                            super.onFail(s, i);
                            ToastManage.s(getContext(), s);
                        }
                    });
                    sendYzmApi.mobile = telEd.getText().toString();
                    // This request uses type "3"; the login requests use "1" for phone mode and
                    // "2" for account mode.
                    sendYzmApi.type = "3";
                    sendYzmApi.execute(getContext(), false);
                } catch (Exception e) {
                    ToastManage.s(getContext(), e.getMessage());
                }
                break;
            case R.id.login_tv:
                if (yezhu) {
                    try {
                        // Both modes refuse to log in until the check box is ticked; the early
                        // return skips every other check.
                        if(!check.isChecked()){
                            ToastManage.s(getContext(), "请先同意协议");
                            return;}
                        RuleCheckUtils.checkEmpty(telEd.getText().toString(), "请输入手机号");
                        RuleCheckUtils.checkPhoneRegex(telEd.getText().toString());
                        RuleCheckUtils.checkEmpty(yzmEd.getText().toString(), "请输入验证码");
                        // Example: if the last send returned 123456, typing 123456 goes on to
                        // LoginApi. Anything else shows a toast and stops before any request is
                        // sent.
                        if (!yzmEd.getText().toString().equals(yzmCode)){
                            ToastManage.s(getContext(), "请输入正确的验证码");
                            return;
                        }
                        LoginApi loginApi = new LoginApi(new BaseDialogCallback<LoginApi.Data>(getContext()) {
                            @Override
                            public void onSuccess(String s, int i, LoginApi.Data data) throws Exception {
                                super.onSuccess(s, i, data);
                                BaseApplication.getInstance().PERSONBEAN.grade_id=data.data.grade_id;
                                BaseApplication.getInstance().PERSONBEAN.type=data.data.type;
                                BaseApplication.getInstance().PERSONBEAN.uid=data.data.uid;

                                Hawk.put("grade",data.data.grade_id);

                                setAlias(data.data.uid);
                                // Only a response type of "1" stores the uid in Hawk and replaces
                                // this screen with FRT_Main. Any other type opens FRT_info on top,
                                // and the uid stays only in PERSONBEAN.
                                if(data.data.type.equals("1")) {
                                    Hawk.put("uid",data.data.uid);
                                    getFragmentManager().popBackStack();
                                    startFragment(new FRT_Main());
                                }else {
                                    startFragment(new FRT_info());
                                }
                                // The fields and the code button text are reset after navigation,
                                // so the form is blank if the user returns to it.
                                telEd.setText("");
                                yzmEd.setText("");
                                yzmTv.setText("获取验证码");
                            }

                            @Override
                            public void onFail(String s, int i) throws Exception {
                                super.onFail(s, i);
                                ToastManage.s(getContext(), s);
                            }
                        });
                        loginApi.mobile = telEd.getText().toString();
                        loginApi.type = "1";
                        loginApi.yzm = yzmEd.getText().toString();
                        loginApi.execute(getContext(), true);
                    } catch (Exception e) {
                        ToastManage.s(getContext(), e.getMessage());
                    }
                } else {

                    try {
                        if(!check.isChecked()){
                            ToastManage.s(getContext(), "请先同意协议");
                            return;}
                        RuleCheckUtils.checkEmpty(accountEd.getText().toString(), "请填写账号信息");
                        RuleCheckUtils.checkEmpty(pwdEd.getText().toString(), "请填写账号密码");
                        // Account mode sends the account text in the mobile field, with type "2"
                        // and the password. On success it always stores the uid and grade and goes
                        // to FRT_Main.
                        LoginApi loginApi2 = new LoginApi(new BaseDialogCallback<LoginApi.Data>(getContext()) {
                            @Override
                            public void onSuccess(String s, int i, LoginApi.Data data) throws Exception {
                                super.onSuccess(s, i, data);
                                accountEd.setText("");
                                pwdEd.setText("");
                                BaseApplication.getInstance().PERSONBEAN.grade_id=data.data.grade_id;
                                BaseApplication.getInstance().PERSONBEAN.uid=data.data.uid;

                                Hawk.put("uid",data.data.uid);
                                Hawk.put("grade",data.data.grade_id);
                                setAlias(data.data.uid);


                               getFragmentManager().popBackStack();
                                startFragment(new FRT_Main());
                            }

                            @Override
                            public void onFail(String s, int i) throws Exception {
                                super.onFail(s, i);
                                ToastManage.s(getContext(), s);
                            }
                        });
                        loginApi2.mobile = accountEd.getText().toString();
                        loginApi2.type = "2";
                        loginApi2.password = pwdEd.getText().toString();
                        loginApi2.execute(getContext(), true);
                    } catch (Exception e) {
                        ToastManage.s(getContext(), e.getMessage());
                    }
                }
                break;
            case R.id.switch_ll:
                // The mode, the panels, the switch label and the hint flip together. Example: from
                // false, a tap sets true, showing yezhuLl and hiding yewuyuanLl.
                yezhu = !yezhu;
                yezhuLl.setVisibility(yezhu ? View.VISIBLE : View.GONE);
                yewuyuanLl.setVisibility(yezhu ? View.GONE : View.VISIBLE);
                switchTv.setText(yezhu ? "切换至员工登录" : "切换至业主登录");
                tagTv.setText(yezhu ? "手机验证码登录" : "填写账号密码登录");
                break;
            case R.id.user_tv:
                // The two web-page branches differ only in the url id and the title; both pass
                // these as arguments to a new FRT_webview.
                FRT_webview frt_webview = new FRT_webview();
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://www.app.example/api/member/single?id=2");
                bundle.putString("title", "用户协议");
                frt_webview.setArguments(bundle);
                startFragment(frt_webview);
                break;
            case R.id.private_tv:
                FRT_webview frt_webview2 = new FRT_webview();
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", "http://www.app.example/api/member/single?id=1");
                bundle2.putString("title", "隐私政策");
                frt_webview2.setArguments(bundle2);
                startFragment(frt_webview2);
                break;

        }
    }

    private final String TAG = "--login JPUSH";

    //设置极光推送别名
    private void setAlias(String alias) {
        // Registers the uid as the JPush alias. The result arrives later through the callback, so
        // the end log can print before the result log.
        Log.d(TAG, "---设置别名start");
        JPushInterface.setAlias(getContext(), alias, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Log.d(TAG, "---设置别名返回结果：" + i + ":" + s + "//");
            }
        });
        Log.d(TAG, "---设置别名end");
    }

    /**
     * Logs the sequence number and alias carried by a JPush alias-operation result.
     */
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.d(TAG,"action - onAliasOperatorResult, sequence:" + jPushMessage.getSequence() +",alias:" + jPushMessage.getAlias());
    }

    /**
     * Resets the screen to account-and-password mode and sets yezhu to match, since onCreateView
     * calls this each time the view is built.
     */
    private void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
        switchTv.setText("切换至业主登录");
        yezhuLl.setVisibility(View.GONE);
        yewuyuanLl.setVisibility(View.VISIBLE);
        tagTv.setText("填写账号密码登录");
        switchIv.setImageResource(R.mipmap.login_ic_2);
        yezhu = false;
    }
}
