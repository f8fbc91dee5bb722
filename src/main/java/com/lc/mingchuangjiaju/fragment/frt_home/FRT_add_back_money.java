/*
 * Records a received payment against a stage. The user enters an amount, picks a payment method
 * from a server-fetched list, writes a remark and attaches up to six images. Submitting validates
 * the input, Base64-encodes each compressed image, sends everything through AddBackMoneyApi and
 * pops back on success. onCreateView binds the views, then initView sets the top bar, starts the
 * payment-type fetch and builds the picker; iniRv and iniClick run after it. Images come from the
 * adapter's add cell, pass a storage permission request and the gallery, and arrive in
 * onActivityResult, which replaces selectList and hands the new list to the adapter.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.adapter.GridImageAdapter;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.bean.TemplateBean;
import com.lc.mingchuangjiaju.conn.AddBackMoneyApi;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.StyleApi;
import com.lc.mingchuangjiaju.util.RuleCheckUtils;
import com.lc.mingchuangjiaju.util.UtiBase64;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class FRT_add_back_money extends BaseFrt implements GridImageAdapter.onAddPicClickListener, GridImageAdapter.OnItemClickListener {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView picRv;
    @BindView(R.id.tv_submit)
    TextView submitTv;
    @BindView(R.id.ed_price)
    EditText priceEd;
    @BindView(R.id.tv_pay)
    TextView payTv;
    @BindView(R.id.ed_remark)
    EditText remarkEd;
    /**
     * 选择的图片集合
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * 上传图片的适配器
     */
    private GridImageAdapter adapter;
    /**
     * Built once in initView and shown by a tap on payTv.
     */
    OptionsPickerView payPicker;
    /**
     * Empty until StyleApi succeeds. While it is empty, tapping payTv does nothing.
     */
    List<TemplateBean> payTypeList = new ArrayList<>();
    private int type = 1;

    @Override
    protected View onCreateView() {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.frt_add_back_money, null);
        // Binding must come before the three init calls, since all of them use the bound fields.
        ButterKnife.bind(this, rootView);
        initView();
        iniRv();
        iniClick();
        return rootView;
    }

    private void iniClick() {
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown in this block, whether from the checks, argument access or
                // image encoding, ends the submit and is shown as a toast by the catch below.
                try {
                    RuleCheckUtils.checkEmpty(priceEd.getText().toString(), "请填写回款金额");
                    RuleCheckUtils.checkEmpty(payTv.getText().toString(), "请选择付款方式");
                    RuleCheckUtils.checkEmpty(remarkEd.getText().toString(), "请填写回款备注说明");
                    // Images are checked after the three text fields, so the user sees the first
                    // failing rule in field order.
                    if (selectList == null || selectList.size() == 0) {
                        ToastManage.s(getContext(), "请上传付款凭据");
                        return;
                    }
                    AddBackMoneyApi api = new AddBackMoneyApi(new BaseDialogCallback(getContext()) {
                        @Override
                        public void onSuccess(String msg, int code, Object obj) throws Exception {
                            super.onSuccess(msg, code, obj);
                            ToastManage.s(FRT_add_back_money.this.getActivity(), msg);
                            FRT_add_back_money.this.popBackStack();
                        }

                        @Override
                        public void onFail(String msg, int code) throws Exception {
                            super.onFail(msg, code);
                            ToastManage.s(FRT_add_back_money.this.getActivity(), msg);
                        }
                    });
                    // uid comes from the Hawk store and stage_id from the fragment arguments. If
                    // the arguments are missing, the exception lands in the catch and no request
                    // is sent.
                    api.uid = (String) Hawk.get("uid");
                    api.stage_id = getArguments().getString("stage_id");
                    // Removes every "元" character, for example "100元" becomes "100" and "100"
                    // stays unchanged. The amount is not otherwise checked as a number.
                    api.price = priceEd.getText().toString().contains("元") ? priceEd.getText().toString().replace("元" , "") : priceEd.getText().toString();
                    api.cons = remarkEd.getText().toString();
                    // Sends the displayed title of the chosen payment type, not an index or id.
                    api.fktype = payTv.getText().toString();
                    List<String> picArr = new ArrayList<>();
                    for (int i = 0; i < selectList.size(); i++) {
                        // Reads the compressed copy, which exists because the gallery was opened
                        // with compress(true). The encoded strings are then sent as one JSON
                        // array.
                        picArr.add(UtiBase64.encodeBase64File(selectList.get(i).getCompressPath()));
                    }
                    api.picArr = new Gson().toJson(picArr);
                    api.execute(getContext(), true);
                } catch (Exception e) {
                    ToastManage.s(getContext(), e.getMessage());
                }

            }
        });
        payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also covers taps before the fetch has finished.
                if (payTypeList == null || payTypeList.size() == 0) return;
                // The list is reset on every tap so the picker shows whatever StyleApi last
                // delivered.
                payPicker.setPicker(payTypeList);
                payPicker.show();
            }
        });
    }

    private void iniRv() {
        // Three images per row.
        picRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new GridImageAdapter(getContext(), this);
        adapter.setList(selectList);
        picRv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Six matches maxSelectNum(6) in onAddPicClick, so the grid and the gallery share the same
        // limit.
        adapter.setSelectMax(6);

    }

    @Override
    public void onAddPicClick() {
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // all is true only if every requested permission was granted. A partial
                        // grant shows a toast and does not open the gallery.
                        if (all) {
                            PictureSelector.create(FRT_add_back_money.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .theme(R.style.picture_default_style)
                                    .compress(true)
                                    .maxSelectNum(6)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        } else {
                            ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // never signals a permanent denial, where asking again would not show a
                        // dialog, so the user is sent to the app's permission settings instead.
                        if (never) {
                            ToastManage.s(getContext(), "被永久拒绝授权，请手动授予权限");
                            // 被永久拒绝时跳转到应用权限设置页面
                            XXPermissions.gotoPermissionSettings(getContext());
                        } else {
                            ToastManage.s(getContext(), "获取权限失败");
                        }
                    }
                });
    }

    @Override
    public void onItemClick(int position, View v) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .theme(R.style.picture_default_style);
        // Opens a full-screen preview of the selected images, starting at the tapped position.
        PictureSelector.create(this).externalPicturePreview(position, selectList);
    }


    private void requestXXPermission() {
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Permission.Group.STORAGE)
                .permission(Permission.CAMERA)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            PictureSelector.create(FRT_add_back_money.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .isCamera(true)
                                    .compress(true)
                                    .cropCompressQuality(90)
                                    .enableCrop(true)
                                    .selectionMode(1)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        } else {
                            ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        if (never) {
                            ToastManage.s(getContext(), "被永久拒绝授权，请手动授予权限");
                            // 被永久拒绝时跳转到应用权限设置页面
                            XXPermissions.gotoPermissionSettings(getContext());
                        } else {
                            ToastManage.s(getContext(), "获取权限失败");
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled gallery or any other request code leaves the current selection untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The returned list replaces the old selection rather than adding to it, because the
            // gallery is opened without the current picks.
            selectList = PictureSelector.obtainMultipleResult(data);
            adapter.setList(selectList);
            adapter.notifyDataSetChanged();
        }
    }


    private void initView() {
        topbar.setTitle("回款");
        // The back button pops this fragment.
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> {
            popBackStack();
        });
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));
        // Fetches the payment types in the background. On failure payTypeList stays empty, so the
        // picker never opens.
        new StyleApi(new AsyCallBack<StyleApi.Data>() {
            @Override
            public void onSuccess(String toast, int what, StyleApi.Data info) throws Exception {
                super.onSuccess(toast, what, info);
                payTypeList = info.data;
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
            }
        }, "9").execute(getContext());

        payPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes payTypeList, the only level set on the picker. The chosen title
                // is shown in payTv and later submitted as fktype.
                payTv.setText(payTypeList.get(options1).title);
            }
        }).setSubmitColor(getResources().getColor(R.color.appColor))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.appColor))//取消按钮文字颜色
                .setContentTextSize(15)
                .setTitleSize(15)
                .isCenterLabel(true)
                .build();
    }
}
