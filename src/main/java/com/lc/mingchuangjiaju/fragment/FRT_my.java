/*
 * Shows the signed-in user's profile and links to account actions. A pull-to-refresh calls MyApi
 * with the uid stored in Hawk; on success it saves the profile in BaseApplication, keeps the phone
 * number for the dial button, loads the avatar, shows sections by grade_id and sets the role
 * label. The first time the page becomes visible it starts that refresh once. One click handler
 * routes to the phone and password screens, two web pages, the department contact book, the dialer
 * and logout.
 */
package com.lc.mingchuangjiaju.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.base.ACT_Main;
import com.lc.mingchuangjiaju.base.BaseApplication;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.MyApi;
import com.lc.mingchuangjiaju.dialog.ExitDialog;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_contact_book;
import com.lc.mingchuangjiaju.fragment.frt_my.FRT_change_tel_1;
import com.lc.mingchuangjiaju.fragment.frt_my.FRT_modify_pwd_1;
import com.lc.mingchuangjiaju.fragment.frt_my.FRT_webview;
import com.lc.mingchuangjiaju.util.GlideLoder;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FRT_my extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.header_iv)
    ImageView header;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.yezhu_ll)
    LinearLayout yezhuLl;
    @BindView(R.id.yewuyuan_ll)
    LinearLayout yewuyuanLl;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.exit_tv)
    TextView exitTv;
    @BindView(R.id.tel_line)
    View line;
    @BindView(R.id.change_tel_tv)
    TextView telTv;
    @BindView(R.id.ll_bumen)
    LinearLayout bumenLl;
    /**
     * Empty until a refresh succeeds; the service button does nothing while it is empty.
     */
    String tel = "";

    @Override
    protected int setLayout() {
        return R.layout.frt_my;
    }

    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    protected View onCreateView() {
        View contentView = LayoutInflater.from(getActivity()).inflate(setLayout(), null);
        ButterKnife.bind(this, contentView);
        iniBar();
        iniView();
        return contentView;
    }

    @BindView(R.id.type_tv)
    TextView typeTv;

    private void iniView() {
        // Each pull builds a new request, and both callbacks end the refresh, so the spinner stops
        // whether the call succeeds or fails.
        pull.setOnRefreshListener(refreshLayout -> {
            MyApi api = new MyApi(new BaseDialogCallback<MyApi.Data>(getContext()) {
                @Override
                public void onSuccess(String msg, int code, MyApi.Data data) throws Exception {
                    super.onSuccess(msg, code, data);
                    // Replaces the shared profile, so other screens reading PERSONBEAN see this
                    // data after a refresh.
                    BaseApplication.getInstance().PERSONBEAN = data.data;
                    tel = data.data.phone;
                    GlideLoder.setImg(getContext(), data.data.avatar, header, 3);
                    // Grade "0" shows the owner section and hides the staff one; any other grade
                    // hides the change-phone entry and its divider and shows the staff section.
                    if (data.data.grade_id.equals("0")) {
                        yezhuLl.setVisibility(View.VISIBLE);
                        yewuyuanLl.setVisibility(View.GONE);
                    } else {
                        telTv.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                        yewuyuanLl.setVisibility(View.VISIBLE);
                    }

                    // Only grades "2", "3" and "4" get the department entry; every other grade
                    // hides it.
                    if (data.data.grade_id.equals("2") || data.data.grade_id.equals("3") || data.data.grade_id.equals("4")) {
                        bumenLl.setVisibility(View.VISIBLE);
                    } else {
                        bumenLl.setVisibility(View.GONE);
                    }

                    nameTv.setText(data.data.nickname);
                    
                    // The role label follows grade_id; a grade outside "0" to "6" matches no case
                    // and leaves the previous label in place.
                    switch (data.data.grade_id) {
                            case "0":
                                typeTv.setText("很高兴您选择我们简装通");
                                if (Hawk.get("sex") != null) {
                                    if (Hawk.get("sex").toString().equals("男")){
                                    }else {
                                    }
                                }
                                nameTv.setText(data.data.nickname);
                                break;
                            case "1":
                                typeTv.setText("业务员");
                                break;
                            case "2":
                                typeTv.setText("主管");
                                break;
                            case "3":
                                typeTv.setText("经理");
                                break;
                            case "4":
                                typeTv.setText("大区经理");
                                break;
                            case "5":
                                typeTv.setText("工长");
                                break;
                            case "6":
                                typeTv.setText("工人");
                                break;

                    }
                    pull.finishRefresh();
                }

                @Override
                public void onFail(String msg, int code) throws Exception {
                    super.onFail(msg, code);
                    pull.finishRefresh();
                    ToastManage.s(getContext(), msg);

                }
            });
            // The uid read here is the one FRT_info saves on success and the one logout resets to
            // an empty string.
            api.uid = Hawk.get("uid");
            api.execute(getContext(), false);
        });
    }


    private void iniBar() {
        topbar.setTitle("个人中心");
        // An alpha of 0 makes the bar's background fully transparent.
        topbar.setBackgroundAlpha(0);
        Typeface.createFromAsset(getActivity().getAssets(), "fonts/SOURCEHANSERIFCN-EXTRALIGHT.OTF");
    }

    /**
     * One handler serves all seven views and chooses the action by view id.
     */
    @OnClick({R.id.exit_tv, R.id.mod_pwd_tv, R.id.change_tel_tv, R.id.kefu_tv, R.id.private_tv, R.id.ll_bumen, R.id.user_tv})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.change_tel_tv:
                startFragment(new FRT_change_tel_1());
                break;
            case R.id.mod_pwd_tv:
                startFragment(new FRT_modify_pwd_1());
                break;

            case R.id.exit_tv:
                ExitDialog exitDialog = new ExitDialog(getContext());
                exitDialog.setContentTv("您确定要退出登录吗？");
                exitDialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                    @Override
                    public void onSure() {
                    int index = getActivity().getSupportFragmentManager().getBackStackEntryCount();
                    List<FragmentManager.BackStackEntry> list = new ArrayList<>();
                    for (int i = 0; i < index; i++) {
                        list.add(getActivity().getSupportFragmentManager().getBackStackEntryAt(i));
                    }
                    // Logout finishes the current activity, clears the stored uid, resets the push
                    // alias and the app badge count to 0, then starts ACT_Main again.
                    getActivity().finish();
                    Hawk.put("uid","");
                    setAlias();
                    JPushInterface.setBadgeNumber(getContext(), 0);
                        Intent intent = new Intent(getContext(), ACT_Main.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                exitDialog.show();
                break;

            case R.id.private_tv:
                FRT_webview frt_webview = new FRT_webview();
                Bundle bundle = new Bundle();
                // The privacy policy and the user agreement use the same web fragment and differ
                // only in the url and title arguments.
                bundle.putString("url", "http://www.homeapp.example/api/member/single?id=1");
                bundle.putString("title", "隐私政策");
                frt_webview.setArguments(bundle);
                startFragment(frt_webview);
                break;

            case R.id.user_tv:
                FRT_webview user = new FRT_webview();
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", "http://www.homeapp.example/api/member/single?id=2");
                bundle1.putString("title", "用户协议");
                user.setArguments(bundle1);
                startFragment(user);
                break;


            case R.id.ll_bumen:
                FRT_contact_book frt_contact_book = new FRT_contact_book();
                Bundle bundle11 = new Bundle();
                // The contact book receives a tag of 2 in its arguments.
                bundle11.putInt("tag",2);
                frt_contact_book.setArguments(bundle11);
                startFragment(frt_contact_book);
                break;
            case R.id.kefu_tv:
                // ACTION_DIAL opens the dialer with the number filled in, without placing the
                // call; the empty check keeps a bare "tel:" from being sent.
                if (!TextUtils.isEmpty(tel)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                }
                break;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first time the page becomes visible triggers a refresh; later visits keep the
        // data already shown.
        if (isVisibleToUser && isOne) {
            //执行Fragment滑动到当前界面的操作
            new Handler().post(() -> {
                pull.autoRefresh();
                isOne = false;
            });
        }
    }

    /**
     * Stays true until the first automatic refresh runs, then stays false for the life of this
     * fragment.
     */
    private boolean isOne = true;

    private void setAlias() {
        // clear the push alias
        Log.d("TAG", "---设置别名start");
        // Sets an empty alias for this device so the logged-out user's alias is no longer
        // attached; the callback only logs its result code.
        JPushInterface.setAlias(getContext(), "", new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {
                Log.d("TAG", "---设置别名返回结果：" + code + ":" + s + "//");
            }
        });
        Log.d("TAG", "---设置别名end");
    }
}
