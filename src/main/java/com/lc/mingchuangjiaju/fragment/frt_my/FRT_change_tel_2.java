/*
 * Runs the second step of a phone-number change. It reuses the layout of step one and relabels it
 * in initView. The user requests an SMS code for the new number, the returned code is stored in
 * yzm, and the confirm button checks the typed code before sending the update with the uid from
 * Hawk storage. A successful update pops this screen.
 */
package com.lc.mingchuangjiaju.fragment.frt_my;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.ModifyTelApi;
import com.lc.mingchuangjiaju.conn.SendYzmApi;
import com.lc.mingchuangjiaju.util.CountDownTimerUtils;
import com.lc.mingchuangjiaju.util.RuleCheckUtils;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_change_tel_2 extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tel_ed)
    EditText telEd;
    @BindView(R.id.yzm_ed)
    EditText yzmEd;
    @BindView(R.id.yzm_tv)
    TextView yzmTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.yzm_tv2)
    TextView yzmTv2;

    /**
     * Same rule as step one: "" until a send succeeds, then the latest returned code.
     */
    private String yzm = "";

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_change_tel, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @OnClick({R.id.sure_tv, R.id.yzm_tv})
    void onClickView(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                try {
                    RuleCheckUtils.checkEmpty(telEd.getText().toString(), "请输入手机号");
                    RuleCheckUtils.checkPhoneRegex(telEd.getText().toString());
                    RuleCheckUtils.checkEmpty(yzmEd.getText().toString(), "请输入验证码");
                    // Returns early on mismatch, so ModifyTelApi is built only after the local
                    // code check passes. The typed code is also sent in the request.
                    if (!yzmEd.getText().toString().equals(yzm)) {
                        ToastManage.s(getContext(), "请输入正确的验证码");
                        return;
                    }
                    // The update callback shows the server message on both outcomes and leaves the
                    // screen only on success.
                    ModifyTelApi telApi = new ModifyTelApi(new BaseDialogCallback<ModifyTelApi.Data>(getContext()) {
                        @Override
                        public void onSuccess(String s, int i, ModifyTelApi.Data data) throws Exception {
                            super.onSuccess(s, i, data);
                            ToastManage.s(FRT_change_tel_2.this.getContext(), s);
                            // Popping here returns to whatever lies under this screen, since step
                            // one already removed itself before opening this one.
                            popBackStack();
                        }

                        @Override
                        public void onFail(String s, int i) throws Exception {
                            super.onFail(s, i);
                            ToastManage.s(FRT_change_tel_2.this.getContext(), s);
                        }
                    });
                    telApi.mobile = telEd.getText().toString();
                    telApi.yzm = yzmEd.getText().toString();
                    // The user id comes from Hawk storage under "uid". Nothing here checks whether
                    // that value is present before the request is sent.
                    telApi.uid = Hawk.get("uid");
                    telApi.execute(getContext(), false);
                } catch (Exception e) {
                    ToastManage.s(getContext(), e.getMessage());
                }
                break;
            case R.id.yzm_tv:
                try {
                    RuleCheckUtils.checkEmpty(telEd.getText().toString(), "请输入手机号");
                    RuleCheckUtils.checkPhoneRegex(telEd.getText().toString());
                    // The sending toast is shown as soon as the countdown starts and again when
                    // the send succeeds, so a successful request shows it twice.
                    yzmTv2.setVisibility(View.VISIBLE);
                    CountDownTimerUtils utils = new CountDownTimerUtils(yzmTv, yzmTv2, 60000, 1000);
                    ToastManage.s(getContext(), "短信验证码正在发送，请注意查收");
                    utils.start();
                    SendYzmApi api = new SendYzmApi(new BaseDialogCallback<SendYzmApi.Data>(getContext()) {
                        @Override
                        public void onSuccess(String s, int i, SendYzmApi.Data data) throws Exception {
                            super.onSuccess(s, i, data);
                            ToastManage.s(FRT_change_tel_2.this.getContext(), "短信验证码正在发送，请注意查收");
                            // Storing the returned code is what makes a later confirm able to
                            // match.
                            yzm=data.data.yzm;
                        }

                        @Override
                        public void onFail(String s, int i) throws Exception {
                            super.onFail(s, i);
                            ToastManage.s(FRT_change_tel_2.this.getContext(), s);
                        }
                    });
                    api.mobile = telEd.getText().toString();
                    // This step sends type "1" for the new number. Step one sends "2".
                    api.type = "1";
                    api.execute(getContext(), false);
                } catch (Exception e) {
                    ToastManage.s(getContext(), e.getMessage());
                }
                break;
        }
    }

    private void initView() {
        topbar.setTitle("更换手机号");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> {
            popBackStack();
        });
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));
        // Both steps inflate frt_change_tel, so these lines change the headings, hint and button
        // text for the new-number step. Step one keeps the layout's own text.
        tv1.setText("填写新手机号码");
        tv2.setText("请输入正确的手机号以便验证");
        telEd.setHint("请输入新的手机号");
        sureTv.setText("确定修改");
    }
}
