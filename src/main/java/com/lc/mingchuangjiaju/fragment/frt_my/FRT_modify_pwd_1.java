/*
 * Runs the first step of a password change. The layout has sections for both the old and the new
 * password, and initView shows only the old one. Confirming checks that the old password is not
 * empty and sends it with the stored uid to PwdCheckApi. Only a successful check pops this screen
 * and opens FRT_modify_pwd_2.
 */
package com.lc.mingchuangjiaju.fragment.frt_my;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.PwdCheckApi;
import com.lc.mingchuangjiaju.util.RuleCheckUtils;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_modify_pwd_1 extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.old_pwd_ll)
    LinearLayout oldLl;
    @BindView(R.id.new_pwd_ll)
    LinearLayout newLl;
    @BindView(R.id.old_pwd_ed)
    EditText oldPwdEd;
    @BindView(R.id.new_pwd_ed)
    EditText newPwdEd;
    @BindView(R.id.again_pwd_ed)
    EditText againPwdEd;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    /**
     * Inflates frt_modify_pwd, binds the views and then calls initView. initView depends on the
     * bound fields, so it must run after binding.
     */
    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_modify_pwd, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @OnClick({R.id.sure_tv})
    void onClickView(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                try {
                    // Only emptiness is checked locally. Whether the old password is correct is
                    // decided by the server response.
                    RuleCheckUtils.checkEmpty(oldPwdEd.getText().toString(),"请输入旧密码");

                    // On success the server message is shown and the step-two screen replaces this
                    // one. On failure only the message is shown and the user stays here to retry.
                    PwdCheckApi pwdCheckApi=new PwdCheckApi(new BaseDialogCallback<PwdCheckApi.Data>(getContext()){
                        @Override
                        public void onSuccess(String s, int i, PwdCheckApi.Data data) throws Exception {
                            super.onSuccess(s, i, data);
                            ToastManage.s(FRT_modify_pwd_1.this.getContext(), s);
                            // Popping before startFragment keeps this verification step from
                            // remaining under FRT_modify_pwd_2.
                            getFragmentManager().popBackStack();
                            startFragment(new FRT_modify_pwd_2());
                        }

                        @Override
                        public void onFail(String s, int i) throws Exception {
                            super.onFail(s, i);
                            ToastManage.s(FRT_modify_pwd_1.this.getContext(), s);
                        }
                    });
                    // The uid read from Hawk identifies the account whose old password is checked.
                    pwdCheckApi.uid=Hawk.get("uid");
                    pwdCheckApi.old_password=oldPwdEd.getText().toString();
                    pwdCheckApi.execute(getContext(),false);
                } catch (Exception e) {
                    ToastManage.s(getContext(), e.getMessage());
                }
                break;
        }

    }

    private void initView() {
        topbar.setTitle("修改密码");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> {
            popBackStack();
        });
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));

        // The new-password section, with newPwdEd and againPwdEd, is bound but hidden, so this
        // step reads only oldPwdEd.
        oldLl.setVisibility(View.VISIBLE);
        newLl.setVisibility(View.GONE);
        sureTv.setText("下一步");
    }
}
