/*
 * Collects a new user's avatar, name, sex and birthday, then submits them through InfoApi. One
 * click handler dispatches on view id. The avatar asks for storage and camera permissions, then
 * opens a single-image picker; its result returns in onActivityResult, which shows the image and
 * keeps its Base64 text in picBase. The sex and birthday pickers fill sexStr and birthStr.
 * Submitting checks the four values in order and sends the request; on success it saves uid and
 * sex in Hawk, pops two back-stack entries and opens FRT_Main.
 */
package com.lc.mingchuangjiaju.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.base.BaseApplication;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.base.FRT_Main;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.InfoApi;
import com.lc.mingchuangjiaju.util.RuleCheckUtils;
import com.lc.mingchuangjiaju.util.UtiBase64;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FRT_info extends BaseFrt {
    @BindView(R.id.header_iv)
    ImageView headerIv;
    @BindView(R.id.name_ed)
    EditText nameEd;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.birth_tv)
    TextView birthTv;

    /**
     * The layout is inflated without a parent, and fields are bound before initView because
     * initView uses topbar.
     */
    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_info, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @OnClick({R.id.header_iv, R.id.sex_tv, R.id.birth_tv, R.id.sure_tv})
    void onClickView(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                try {
                    // Any exception thrown in this block, including one from these checks, is
                    // caught below and its message shown as a toast, so the checks stop at the
                    // first value that fails.
                    RuleCheckUtils.checkEmpty(picBase,"请选择头像");
                    RuleCheckUtils.checkEmpty(nameEd.getText().toString(),"请输入您的姓名");
                    RuleCheckUtils.checkEmpty(sexStr,"请选择性别");
                    RuleCheckUtils.checkEmpty(birthStr,"请选择你的生日");
                    InfoApi api = new InfoApi(new BaseDialogCallback<InfoApi.Data>(getContext()) {
                        @Override
                        public void onSuccess(String msg, int code, InfoApi.Data data) throws Exception {
                            super.onSuccess(msg, code, data);
                            // The stored uid is what FRT_my later reads to load the profile; sex
                            // is kept for the same screen.
                            Hawk.put("uid", BaseApplication.getInstance().PERSONBEAN.uid);
                            Hawk.put("sex", sexStr);
                            // Pops this form and the login screen beneath it before opening FRT_Main,
                            // so going back from the main screen returns to neither.
                            getFragmentManager().popBackStack();
                            getFragmentManager().popBackStack();
                            startFragment(new FRT_Main());
                        }

                        @Override
                        public void onFail(String msg, int code) throws Exception {
                            super.onFail(msg, code);
                        }
                    });
                    // The uid comes from the profile already held in BaseApplication, so that
                    // profile must be set before this form is submitted.
                    api.uid = BaseApplication.getInstance().PERSONBEAN.uid;
                    api.nickname = nameEd.getText().toString();
                    api.avatar = picBase;
                    api.birthday = birthStr;
                    // "男" is sent as "1"; any other value, which from the picker can only be "女",
                    // is sent as "2".
                    if (sexStr.equals("男")){
                        api.sex = "1";
                    }else {
                        api.sex = "2";
                    }
                    api.execute(getContext(), false);
                } catch (Exception e) {
                    ToastManage.s(getContext(), e.getMessage());
                }
                break;
            case R.id.header_iv:
                requestXXPermission();
                break;
            case R.id.sex_tv:
                // The list order matters: the picker reports a position, and options1 indexes this
                // list, so position 0 is "男" and position 1 is "女".
                List<String> list = new ArrayList<>();
                list.add("男");
                list.add("女");
                OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        sexTv.setText(list.get(options1));
                        // sexStr is read back from the text view, so it holds exactly the string
                        // shown to the user.
                        sexStr = sexTv.getText().toString();
                    }
                }).setSubmitColor(getResources().getColor(R.color.appColor))//确定按钮文字颜色
                        .setCancelColor(getResources().getColor(R.color.appColor)).build();
                pvOptions.setPicker(list);
                pvOptions.show();
                break;
            case R.id.birth_tv:
                // The chosen date goes through getTime, so a pick of 5 March 2000 is stored as
                // "2000-03-05" in both the label and birthStr.
                TimePickerView time = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        birthTv.setText(getTime(date));
                        birthStr = birthTv.getText().toString();
                    }
                })
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setSubmitColor(getResources().getColor(R.color.appColor))//确定按钮文字颜色
                        .setCancelColor(getResources().getColor(R.color.appColor))
                        .build();
                time.show();
                break;
        }
    }

    /**
     * Both values start empty, so submitting before using a picker fails the empty checks above.
     */
    private String sexStr = "";
    private String birthStr = "";

    /**
     * Logs the chosen time in milliseconds, then formats the date as year-month-day in the default
     * time zone, with zero-padded month and day.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Sets the title, adds a back button that pops this fragment, and colours the bar with the app
     * colour.
     */
    private void initView() {
        topbar.setTitle("填写您的用户信息");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid)
                .setOnClickListener(v -> popBackStack());
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));
    }

    /**
     * The picker opens only when every requested permission is granted. A partial grant only shows
     * a toast. A permanent denial opens the system settings page; any other denial shows a failure
     * toast.
     */
    private void requestXXPermission() {
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Permission.Group.STORAGE)
                .permission(Permission.CAMERA)
                .request(new OnPermission() {
                    //只要有一个权限失败就相当于失败，只有所有权限成功才算成功
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            // Images only, with a camera entry, cropping, compression at quality
                            // 90 and single selection; the result comes back to onActivityResult
                            // under CHOOSE_REQUEST.
                            PictureSelector.create(FRT_info.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .isCamera(true)
                                    .compress(true)
                                    .cropCompressQuality(90)
                                    .enableCrop(true)//是否裁剪
                                    .selectionMode(PictureConfig.SINGLE)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        } else {
                            ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        if (never) {
                            ToastManage.s(getContext(), "被永久拒绝授权，请手动授予权限");
                            XXPermissions.gotoPermissionSettings(getContext());
                        } else {
                            ToastManage.s(getContext(), "获取权限失败");
                        }
                    }
                });
    }

    /**
     * selectList holds the last picker result; picBase is the Base64 text of the chosen file and
     * stays empty until a picture is picked.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private String picBase = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, and cancelled picks, leave the current avatar and
        // picBase unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainMultipleResult(data);

            // Only the first item is used because the picker runs in single-selection mode; the
            // compressed path exists because compression was turned on.
            Glide.with(getContext())
                    .load(selectList.get(0).getCompressPath())
                    .into(headerIv);

            // The same compressed file that is shown is the one encoded, so the preview matches
            // what gets uploaded.
            picBase = UtiBase64.encodeBase64File(selectList.get(0).getCompressPath());
        }
    }
}
