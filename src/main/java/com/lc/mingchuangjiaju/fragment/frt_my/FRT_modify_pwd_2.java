/*
 * Shows the set-new-password screen. It reuses the frt_modify_pwd layout with the old-password row
 * hidden, checks the two new-password fields when the confirm text is tapped, and sends them
 * through PwdModifyApi together with the uid stored in Hawk. On success it ends the user's session
 * here: it finishes the hosting activity, overwrites the stored uid, makes a JPush alias call,
 * clears the badge and starts ACT_Main. Check failures and server failures only show toasts.
 */
package com.lc.mingchuangjiaju.fragment.frt_my;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.base.ACT_Main;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.PwdModifyApi;
import com.lc.mingchuangjiaju.util.RuleCheckUtils;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FRT_modify_pwd_2 extends BaseFrt {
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

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_modify_pwd, null);
        // The @BindView fields stay null until this bind runs, so it must come before initView
        // touches topbar or the rows.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        topbar.setTitle("修改密码");
        // The back button pops this fragment off the fragment stack.
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));

        // Only the new and confirm rows are shown, so no old password is collected; oldPwdEd is
        // bound but never read in this class.
        oldLl.setVisibility(View.GONE);
        newLl.setVisibility(View.VISIBLE);
        sureTv.setText("确定修改");
    }

    @OnClick({R.id.sure_tv})
    void onClickView(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                try {
                    // The checks run in this order: new password present, new password length
                    // rule, confirmation present, confirmation length rule, then both equal. The
                    // request is built only when none of them throws.
                    RuleCheckUtils.checkEmpty(newPwdEd.getText().toString(), "请输入密码");
                    RuleCheckUtils.checkPwdLength4(newPwdEd.getText().toString());
                    RuleCheckUtils.checkEmpty(againPwdEd.getText().toString(), "请再次输入密码");
                    RuleCheckUtils.checkPwdLength4(againPwdEd.getText().toString());
                    RuleCheckUtils.checkIsEqual(newPwdEd.getText().toString(), againPwdEd.getText().toString());
                    PwdModifyApi pwdModifyApi = new PwdModifyApi(new BaseDialogCallback<PwdModifyApi.Data>(getContext()) {
                        @Override
                        public void onSuccess(String msg, int code, PwdModifyApi.Data data) throws Exception {
                            super.onSuccess(msg, code, data);
                            ToastManage.s(FRT_modify_pwd_2.this.getContext(), msg);

                            int stackCount = FRT_modify_pwd_2.this.getActivity().getSupportFragmentManager().getBackStackEntryCount();
                            List backStackEntries = new ArrayList<>();
                            for (int i = 0; i < stackCount; i++) {
                                backStackEntries.add(FRT_modify_pwd_2.this.getActivity().getSupportFragmentManager().getBackStackEntryAt(i));
                            }
                            // Finishing the hosting activity before starting ACT_Main keeps this
                            // screen from staying behind the new one.
                            FRT_modify_pwd_2.this.getActivity().finish();
                            // Replaces the stored uid that this screen sends with its request.
                            Hawk.put("uid","");

                            FRT_modify_pwd_2.this.setAlias();
                            // Resets the JPush badge count to zero.
                            JPushInterface.setBadgeNumber(FRT_modify_pwd_2.this.getContext(),0);
                            Intent intent = new Intent(FRT_modify_pwd_2.this.getContext(), ACT_Main.class);
                            FRT_modify_pwd_2.this.startActivity(intent);
                        }

                        @Override
                        public void onFail(String msg, int code) throws Exception {
                            super.onFail(msg, code);
                            ToastManage.s(FRT_modify_pwd_2.this.getContext(), msg);
                        }
                    });
                    // The account is identified by the uid read from Hawk, and both the new
                    // password and its confirmation are sent.
                    pwdModifyApi.uid = Hawk.get("uid");
                    pwdModifyApi.password = newPwdEd.getText().toString();
                    pwdModifyApi.okpassword = againPwdEd.getText().toString();
                    pwdModifyApi.execute(getContext(), false);
                } catch (Exception e) {
                    // Any exception thrown by the checks or by setting up the request ends up
                    // here, and its message is shown as a toast.
                    ToastManage.s(getContext(), e.getMessage());
                }
                break;
        }
    }

    private void setAlias() {
        Log.d("TAG", "---设置别名start");
        // The result code and alias handed to the callback are only logged; nothing else reacts to
        // them.
        JPushInterface.setAlias(getContext(), "", new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Log.d("TAG", "---设置别名返回结果：" + i + ":" + s + "//");
            }
        });
        Log.d("TAG", "---设置别名end");
    }
}
