/*
 * Collects the contract step of a project form and submits it. The form holds a contract type,
 * four amounts, contract and payment voucher images, extra and settlement amounts, and a payment
 * method. initView reads the ProjectBean and the "again" flag from the arguments, wires the Next
 * button and starts loading payment methods. iniRv then builds two image grids, and iniData fills
 * the form from the bean. Adding an image opens a picker whose request code, 199 or 189, tells
 * onActivityResult which list to replace. Next validates the fields, sends a create or a re-create
 * request, and on success opens FRT_project_info with the same bean.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.lc.mingchuangjiaju.bean.ProjectBean;
import com.lc.mingchuangjiaju.bean.TemplateBean;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.CreatProjectAgainApi;
import com.lc.mingchuangjiaju.conn.CreatProjectApi;
import com.lc.mingchuangjiaju.conn.StyleApi;
import com.lc.mingchuangjiaju.util.RuleCheckUtils;
import com.lc.mingchuangjiaju.util.UtiBase64;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class FRT_new_project_1 extends BaseFrt {

    private View layout;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView picRv;
    @BindView(R.id.rv2)
    RecyclerView picRv2;
    private GridImageAdapter adapter2;
    private GridImageAdapter adapter22;
    /**
     * Contract voucher images shown by adapter2. Picker results for code 199 replace the whole
     * list, so adapter2 must be given the new object each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMedia> selectList_my = new ArrayList<>();
    /**
     * Payment voucher images shown by adapter22, replaced by picker results for code 189.
     */
    private List<LocalMedia> selectList2 = new ArrayList<>();
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.money_ed)
    EditText moneyEd;
    @BindView(R.id.money_ed_1)
    EditText moneyEd1;
    @BindView(R.id.money_ed_2)
    EditText moneyEd2;
    @BindView(R.id.money_ed_3)
    EditText moneyEd3;
    @BindView(R.id.pay_type_tv)
    TextView payTypeTv;
    @BindView(R.id.money_add_ed)
    EditText moneyAddEd;
    @BindView(R.id.money_introduce_ed)
    EditText moneyIntroduceEd;
    OptionsPickerView payPicker;
    /**
     * 0 means no contract type is chosen yet, which blocks Next. 1 is 整包 and 2 is 半包, the same
     * codes as the bean's contract_type.
     */
    private int type = 0;
    /**
     * Replaced in initView by the "bean" argument, so this default only exists until then.
     */
    private ProjectBean bean = new ProjectBean();
    /**
     * Chooses between the create and re-create requests and is passed on to FRT_project_info.
     */
    private boolean again = false;

    @Override
    protected View onCreateView() {
        // The order matters. initView must run first because it replaces bean, which iniData
        // reads. iniRv must come before iniData because iniData notifies adapter2 and adapter22.
        layout = LayoutInflater.from(getActivity()).inflate(R.layout.frt_new_project_1, null);
        ButterKnife.bind(this, layout);
        initView();
        iniRv();
        iniData();
        return layout;
    }

    /**
     * Refills the form only when the bean has a contract_type, that is, when an existing contract
     * step is being edited. Stored image paths become image LocalMedia items so the grids can show
     * and preview them.
     */
    private void iniData() {
        if (bean!=null && bean.contract_type!=null) {
            if (bean.contract_type.equals("1")) {
                typeTv.setText("整包");
            } else if (bean.contract_type.equals("2")) {
                typeTv.setText("半包");
            }
            // "1" gives type 1 and "2" gives type 2. Any other number still sets type but leaves
            // typeTv as it was. Text that is not a number throws NumberFormatException.
            type = Integer.parseInt(bean.contract_type);
            moneyEd.setText(bean.price);
            moneyEd1.setText(bean.first_price);
            moneyEd2.setText(bean.in_price);
            moneyEd3.setText(bean.tail_price);
            // contract_picArr and fk_picArr must be non-null whenever contract_type is set.
            for (int i = 0; i < bean.contract_picArr.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(bean.contract_picArr.get(i));
                localMedia.setMimeType(PictureMimeType.ofImage());
                selectList.add(localMedia);
                adapter2.notifyDataSetChanged();
            }
            moneyAddEd.setText(bean.zx_price);
            moneyIntroduceEd.setText(bean.js_price);
            payTypeTv.setText(bean.fktype);
            for (int i = 0; i < bean.fk_picArr.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(bean.fk_picArr.get(i));
                localMedia.setMimeType(PictureMimeType.ofImage());
                selectList2.add(localMedia);
                adapter22.notifyDataSetChanged();
            }
        }
    }

    private void iniRv() {
        // 合同凭证图片（199）与付款凭证图片（189）
        picRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter2 = new GridImageAdapter(getContext(), new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                onAddPicClicko(199);
            }
        });
        adapter2.setList(selectList);
        picRv.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion, View v) {
                // selectList is read when the item is tapped, so the preview uses the current list
                // even after onActivityResult has reassigned the field.
                onItemClick0(postion, v, selectList);
            }
        });
        adapter2.setSelectMax(5);
        picRv2.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter22 = new GridImageAdapter(getContext(), new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                onAddPicClicko(189);
            }
        });
        adapter22.setList(selectList2);
        picRv2.setAdapter(adapter22);
        adapter22.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion, View v) {
                onItemClick0(postion, v, selectList2);
            }
        });
        adapter22.setSelectMax(5);
    }

    // 选择凭证图片，tag 同时作为请求码
    public void onAddPicClicko(int tag) {
        // XXPermission
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // all is true only when every requested permission was granted. Otherwise
                        // the picker stays closed and a toast is shown.
                        if (all) {
                            PictureSelector.create(FRT_new_project_1.this)

                                    .openGallery(PictureMimeType.ofImage())
                                    .theme(R.style.picture_default_style)
                                    .compress(true)//开启压缩
                                    .selectionMedia((tag == 199) ? selectList : selectList2)
                                    .maxSelectNum(5)
                                    .forResult(tag);
                        } else {
                            ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // never means the user asked not to be prompted again, so the settings
                        // page is opened instead of asking once more.
                        if (never) {
                            ToastManage.s(getContext(), "被永久拒绝授权，请手动授予权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(getContext());
                        } else {
                            ToastManage.s(getContext(), "获取权限失败");
                        }
                    }
                });
    }

    /**
     * Opens a full-screen preview of selectList0, starting at the tapped position.
     */
    public void onItemClick0(int position, View v, List<LocalMedia> selectList0) {
        // 预览图片
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style);
        PictureSelector.create(this).externalPicturePreview(position, selectList0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves both lists as they were. The picker returns the whole selection
        // rather than only new items, so each list is replaced and handed back to its adapter.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 199) {
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                adapter2.setList(selectList);
                adapter2.notifyDataSetChanged();
            }
            if (requestCode == 189) {
                // 图片选择结果回调
                selectList2 = PictureSelector.obtainMultipleResult(data);
                adapter22.setList(selectList2);
                adapter22.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.type_tv, R.id.pay_type_tv})
    void onClickView(View v) {
        switch (v.getId()) {
            case R.id.type_tv:
                // Hides the soft keyboard left open by the amount fields before the picker
                // appears.
                QMUIKeyboardHelper.hideKeyboard(v);
                // Index 0 (半包) maps to type 2 and index 1 (整包) maps to type 1. The picker order is
                // the reverse of the codes, so changing one requires changing the other.
                List<String> list = new ArrayList<>();
                list.add("半包");
                list.add("整包");
                OptionsPickerView typePicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        typeTv.setText(list.get(options1));
                        if (options1 == 0) {
                            type = 2;
                        } else {
                            type = 1;
                        }
                    }
                })
                        .setSubmitColor(getResources().getColor(R.color.appColor))
                        .setCancelColor(getResources().getColor(R.color.appColor))
                        .build();
                typePicker.setPicker(list);//一级选择器
                typePicker.show();
                break;
            case R.id.pay_type_tv:
                // payTypeList is filled asynchronously by StyleApi. Until it arrives, or if it
                // comes back empty, tapping the field does nothing.
                if (payTypeList!=null && payTypeList.size()!=0) {
                    payPicker.setPicker(payTypeList);//一级选择器
                    payPicker.show();
                }
                break;
        }
    }

    private void initView() {
        topbar.setTitle("填写项目信息");
        // Arguments must be present. A null bean only skips the prefill in iniData.
        bean = (ProjectBean) getArguments().getSerializable("bean");
        again = getArguments().getBoolean("again");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> {
            popBackStack();
        });
        topbar.addRightTextButton("下一步", R.id.withText).setTextColor(Color.WHITE);
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));

        // Checks run in screen order and stop at the first failure. Type and image-list checks
        // show a toast and return. Any exception, including one from RuleCheckUtils.checkEmpty,
        // ends the handler and its message is shown as a toast. The extra and settlement amounts
        // are not checked and may be sent empty.
        topbar.findViewById(R.id.withText).setOnClickListener(v -> {
            try {
                if (type==0) {
                    ToastManage.s(getContext(), "请选择合同类型");
                    return;
                }
                RuleCheckUtils.checkEmpty(moneyEd.getText().toString(), "请填写合同金额");
                RuleCheckUtils.checkEmpty(moneyEd1.getText().toString(), "请填写首付款金额");
                RuleCheckUtils.checkEmpty(moneyEd2.getText().toString(), "请填写中期款金额");
                RuleCheckUtils.checkEmpty(moneyEd3.getText().toString(), "请填写尾款金额");
                if (selectList.size() == 0) {
                    ToastManage.s(getContext(), "请上传合同凭证");
                    return;
                }
                RuleCheckUtils.checkEmpty(payTypeTv.getText().toString(), "请选择付款方式");
                if (selectList2.size() == 0) {
                    ToastManage.s(getContext(), "请上传付款凭证");
                    return;
                }
                if (again) {
                    requestCreatProjectAgain();
                } else {
                    requestCreatProject();
                }
            } catch (Exception e) {
                ToastManage.s(getContext(), e.getMessage());
            }
        });

        // Loads the payment method options with the argument "9". A failure leaves payTypeList as
        // it was.
        new StyleApi(new AsyCallBack<StyleApi.Data>() {
            @Override
            public void onSuccess(String toast, int type, StyleApi.Data t) throws Exception {
                super.onSuccess(toast, type, t);
                // Only the reference is swapped. payPicker receives payTypeList each time it is
                // shown, so later taps use the new list.
                payTypeList=t.data;
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        }, "9").execute(getContext());
        // Built once and reused for every payment-type tap. The chosen entry's title becomes
        // payTypeTv's text, which is later sent as fktype.
        payPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the payTypeList passed to setPicker on the most recent tap.
                payTypeTv.setText(payTypeList.get(options1).title);
            }
        })
                .setSubmitColor(getResources().getColor(R.color.appColor))
                .setCancelColor(getResources().getColor(R.color.appColor))
                .setContentTextSize(15)
                .setTitleSize(15)
                .isCenterLabel(true)
                .build();
    }

    /**
     * Requests storage and camera access, then opens a single-image picker with camera capture,
     * cropping and compression quality 90 under request code 188.
     */
    private void requestXXPermission() {
        // XXPermission
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Permission.Group.STORAGE)
                .permission(Permission.CAMERA)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            PictureSelector.create(FRT_new_project_1.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .isCamera(true)
                                    .compress(true)//开启压缩
                                    .cropCompressQuality(90)
                                    .enableCrop(true)
                                    .selectionMode(PictureConfig.SINGLE)
                                    .forResult(188);
                        } else {
                            ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        if (never) {
                            ToastManage.s(getContext(), "被永久拒绝授权，请手动授予权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(getContext());
                        } else {
                            ToastManage.s(getContext(), "获取权限失败");
                        }
                    }
                });
    }

    /**
     * Sends step 2 of a new project. On success it opens FRT_project_info with the bean it
     * received, again set to false, and the muid argument forwarded.
     */
    private void requestCreatProject() {
        CreatProjectApi creatProjectApi = new CreatProjectApi(new BaseDialogCallback<CreatProjectApi.Data>(getContext()) {
            @Override
            public void onSuccess(String toast, int type, CreatProjectApi.Data t) throws Exception {
                super.onSuccess(toast, type, t);
                FRT_project_info frt_project_info = new FRT_project_info();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                bundle.putBoolean("again",false);
                bundle.putString("muid", getArguments().getString("muid"));
                frt_project_info.setArguments(bundle);
                startFragment(frt_project_info);
            }

            @Override
            public void onFail(String toast, int type, Object t) throws Exception {
                super.onFail(toast, type, t);
                ToastManage.s(getContext(), toast);
            }
        });
        // Concatenating with "" turns a missing uid into the string "null".
        creatProjectApi.uid = Hawk.get("uid") + "";
        creatProjectApi.steps = 2;
        creatProjectApi.contract_type = type + "";
        creatProjectApi.price = moneyEd.getText().toString();
        creatProjectApi.first_price = moneyEd1.getText().toString();
        creatProjectApi.in_price = moneyEd2.getText().toString();
        creatProjectApi.tail_price = moneyEd3.getText().toString();
        List<String> contractlist = new ArrayList<>();
        // Images whose path contains "http" are sent as that path. New picks are sent as Base64 of
        // their compressed file, which depends on compress(true) in the picker. The list becomes a
        // JSON array string, for example one URL followed by one Base64 string.
        for (int i = 0; i < selectList.size(); i++) {
             if (selectList.get(i).getPath().contains("http")) {
                contractlist.add(selectList.get(i).getPath());
            }else {
                contractlist.add(UtiBase64.encodeBase64File(selectList.get(i).getCompressPath()));
            }
        }
        creatProjectApi.contract_picArr = new Gson().toJson(contractlist);
        creatProjectApi.zx_price = moneyAddEd.getText().toString();
        creatProjectApi.js_price = moneyIntroduceEd.getText().toString();
        creatProjectApi.fktype = payTypeTv.getText().toString();
        List<String> pay_list = new ArrayList<>();
        for (int i = 0; i < selectList2.size(); i++) {
            if (selectList2.get(i).getPath().contains("http")) {
                pay_list.add(selectList2.get(i).getPath());
            }else {
                pay_list.add(UtiBase64.encodeBase64File(selectList2.get(i).getCompressPath()));
            }
        }
        // Payment voucher images are encoded the same way as the contract images above.
        creatProjectApi.fk_picArr = new Gson().toJson(pay_list);
        creatProjectApi.execute(getContext(), false);
    }
    /**
     * Re-submits an existing project. Besides the step-2 fields it resends the earlier data copied
     * from bean: room, address, measurement, style, house type and pictures. bean.id is used as
     * both id and project_id, so bean must be non-null here.
     */
    private void requestCreatProjectAgain() {
        CreatProjectAgainApi creatProjectAgainApi = new CreatProjectAgainApi(new BaseDialogCallback<CreatProjectAgainApi.Data>(getContext()) {
            @Override
            public void onSuccess(String toast, int type, CreatProjectAgainApi.Data t) throws Exception {
                super.onSuccess(toast, type, t);
                FRT_project_info frt_project_info = new FRT_project_info();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                bundle.putBoolean("again",true);
                bundle.putString("muid", getArguments().getString("muid"));
                frt_project_info.setArguments(bundle);
                startFragment(frt_project_info);
            }

            @Override
            public void onFail(String toast, int type, Object t) throws Exception {
                super.onFail(toast, type, t);
                ToastManage.s(getContext(), toast);
            }
        });
        creatProjectAgainApi.uid = Hawk.get("uid") + "";
        creatProjectAgainApi.id = bean.id;
        creatProjectAgainApi.project_id = bean.id;
        creatProjectAgainApi.steps = 2;
        //房号
        creatProjectAgainApi.fhname=bean.fhname;
        creatProjectAgainApi.fhnum=bean.fhnum;
        //地址
        creatProjectAgainApi.lat=bean.lat;
        creatProjectAgainApi.lng=bean.lng;
        creatProjectAgainApi.addr=bean.addr;
        creatProjectAgainApi.addr_detailed=bean.addr_detailed;
        //量房
        creatProjectAgainApi.measure=bean.measure;
        //风格
        creatProjectAgainApi.style=bean.style;
        //房屋
        creatProjectAgainApi.house_type=bean.house_type;
        creatProjectAgainApi.picUrl=bean.picUrl;
        // picArr is sent as a JSON string, in the same form as the voucher lists below.
        creatProjectAgainApi.picArr=new Gson().toJson(bean.picArr);
        //下一步
        creatProjectAgainApi.contract_type = type + "";
        creatProjectAgainApi.price = moneyEd.getText().toString();
        creatProjectAgainApi.first_price = moneyEd1.getText().toString();
        creatProjectAgainApi.in_price = moneyEd2.getText().toString();
        creatProjectAgainApi.tail_price = moneyEd3.getText().toString();
        // Same rule as in requestCreatProject: server paths are kept and local picks are encoded
        // as Base64 from their compressed file.
        List<String> contractlist = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i).getPath().contains("http")) {
                contractlist.add(selectList.get(i).getPath());
            }else {
                contractlist.add(UtiBase64.encodeBase64File(selectList.get(i).getCompressPath()));
            }
        }
        creatProjectAgainApi.contract_picArr = new Gson().toJson(contractlist);
        creatProjectAgainApi.zx_price = moneyAddEd.getText().toString();
        creatProjectAgainApi.js_price = moneyIntroduceEd.getText().toString();
        creatProjectAgainApi.fktype = payTypeTv.getText().toString();
        List<String> pay_list = new ArrayList<>();
        for (int i = 0; i < selectList2.size(); i++) {
            if (selectList2.get(i).getPath().contains("http")) {
                pay_list.add(selectList2.get(i).getPath());
            }else {
                pay_list.add(UtiBase64.encodeBase64File(selectList2.get(i).getCompressPath()));
            }
        }
        // On success FRT_project_info is opened with again set to true, so the next step also
        // takes the re-create path.
        creatProjectAgainApi.fk_picArr = new Gson().toJson(pay_list);
        creatProjectAgainApi.execute(getContext(), false);
    }
    /**
     * Payment method options. The list starts empty so the picker is skipped until StyleApi
     * succeeds.
     */
    List<TemplateBean> payTypeList=new ArrayList<>();
}
