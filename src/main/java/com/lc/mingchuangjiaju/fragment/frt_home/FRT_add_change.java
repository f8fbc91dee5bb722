/*
 * Form for adding or editing a change entry: its content, amount, payment method and up to six
 * proof images. initView sets up the top bar, fetches the payment options into payTypeList and
 * builds the picker that writes the chosen title into payTv. When a "bean" argument is present,
 * initView also fills the fields and preloads the stored image paths into selectList. selectList
 * is shared by the grid adapter, the gallery picker, onActivityResult and the submit handler. On
 * submit, the text fields are checked, each image is kept as a URL or turned into Base64, the list
 * is sent as a JSON array through AddChangeApi, and success opens the change list.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.lc.mingchuangjiaju.bean.ChangeBean;
import com.lc.mingchuangjiaju.bean.TemplateBean;
import com.lc.mingchuangjiaju.conn.AddChangeApi;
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

public class FRT_add_change extends BaseFrt implements GridImageAdapter.onAddPicClickListener, GridImageAdapter.OnItemClickListener {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView picRv;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_submit)
    TextView submitTv;
    @BindView(R.id.ed_content)
    EditText contentEd;
    @BindView(R.id.ed_price)
    EditText priceEd;
    @BindView(R.id.tv_pay)
    TextView payTv;
    @BindView(R.id.ed_content_des)
    EditText desEd;

    /**
     * Images currently shown in the grid: stored paths preloaded for an existing entry plus
     * gallery picks. onActivityResult replaces the whole reference, so anything reading it must go
     * through this field.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;

    OptionsPickerView payPicker;
    List<TemplateBean> payTypeList = new ArrayList<>();
    /**
     * Starts empty and is replaced by the "bean" argument when editing; its id is sent on submit
     * only in that case.
     */
    ChangeBean changeBean = new ChangeBean();
    private int type = 1;
    /**
     * Set from the arguments in initView, then overwritten by the bean's stage_id when an entry is
     * being edited.
     */
    String stage_id = "";

    public FRT_add_change(){

    }

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_add_change,null);
        ButterKnife.bind(this,view);
        // initView runs before iniRv so that preloaded images are already in selectList when the
        // adapter receives it.
        initView();
        iniRv();
        iniClick();
        return view;
    }

    private void iniClick() {
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anything thrown in this block, including a failed empty check, is caught below
                // and shown as a toast with its message.
                try {
                    RuleCheckUtils.checkEmpty(contentEd.getText().toString(), "请填写增项内容");
                    RuleCheckUtils.checkEmpty(priceEd.getText().toString(), "请填写增项金额");
                    RuleCheckUtils.checkEmpty(payTv.getText().toString(), "请选择付款方式");
                    // The payment proof is required: at least one image must be in the grid before
                    // any request is built.
                    if (selectList == null || selectList.size() == 0){
                        ToastManage.s(getContext(), "请上传付款凭据");
                        return;
                    }
                    AddChangeApi api = new AddChangeApi(new BaseDialogCallback(getContext()) {
                        @Override
                        public void onSuccess(String result, int code, Object data) throws Exception {
                            super.onSuccess(result, code, data);
                            goListFrt();
                        }

                        @Override
                        public void onFail(String msg, int code) throws Exception {
                            super.onFail(msg, code);
                            ToastManage.s(getActivity(),msg);
                        }
                    });
                    // The id is set only when the fragment was opened with a bean, so a fresh form
                    // sends no entry id.
                    if (getArguments() != null && getArguments().getSerializable("bean") != null){
                        api.id = changeBean.id;
                    }
                    api.uid = Hawk.get("uid");
                    api.stage_id = stage_id;
                    api.cons = contentEd.getText().toString();
                    api.price = priceEd.getText().toString();
                    // The payment method sent is the displayed title text that the picker wrote
                    // into payTv, not an index or id.
                    api.fktype = payTv.getText().toString();
                    List<String> base64List = new ArrayList<>();
                    for (int i = 0;i < selectList.size();i++){
                        // Paths containing "http" are stored images preloaded from the bean and
                        // are sent as they are. Local picks are read from their compressed file,
                        // which exists because the gallery is opened with compress(true). For
                        // example, one stored URL plus one new photo becomes a two-element JSON
                        // array: the URL, then the Base64 text.
                        if (selectList.get(i).getPath().contains("http")){
                            base64List.add(selectList.get(i).getPath());
                        } else {
                            base64List.add(UtiBase64.encodeBase64File(selectList.get(i).getCompressPath()));
                        }
                    }
                    api.picArr = new Gson().toJson(base64List);
                    api.remark = desEd.getText().toString();
                    api.execute(getContext(), true);
                } catch (Exception e) {
                    ToastManage.s(getContext(), e.getMessage());
                }
            }
        });

        payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出条件选择器，选择付款方式
                if (payTypeList == null || payTypeList.size() == 0) return;
                // The list is passed in on every click because payTypeList is replaced
                // asynchronously when StyleApi answers. If nothing has arrived yet, the check
                // above returns and no picker is shown.
                payPicker.setPicker(payTypeList);
                payPicker.show();
            }
        });

    }

    private void iniRv(){
        picRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new GridImageAdapter(getContext(), this);
        adapter.setList(selectList);
        picRv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // This grid limit matches maxSelectNum(6) in the gallery request, so the picker and the
        // grid agree on six images.
        adapter.setSelectMax(6);
    }

    @Override
    public void onAddPicClick() {
        XXPermissions.with(getActivity()).constantRequest().permission(Permission.Group.STORAGE).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                if (all) {
                    // selectionMedia(selectList) marks the current images as already chosen, so
                    // the gallery returns the full new selection rather than only the additions.
                    // onActivityResult then swaps that full selection in.
                    PictureSelector.create(FRT_add_change.this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_default_style)
                            .selectionMedia(selectList)
                            .compress(true)
                            .maxSelectNum(6)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                } else {
                    // This branch means some, but not all, of the requested storage permissions
                    // were granted, so the gallery is not opened.
                    ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean never) {
                // never is true when the user has permanently refused; only then is the user sent
                // to the app's system permission page.
                if (never) {
                    ToastManage.s(getContext(), "被永久拒绝授权，请手动授予权限");
                    //如果是被永久拒绝就跳转到应用权限系统设置页面
                    XXPermissions.gotoPermissionSettings(getContext());
                } else {
                    ToastManage.s(getContext(), "获取权限失败");
                }
            }
        });
    }

    @Override
    public void onItemClick(int position, View v) {
        PictureSelector.create(this).openGallery(PictureMimeType.ofAll()).theme(R.style.picture_default_style);
        // Previews the current images starting at the tapped position.
        PictureSelector.create(this).externalPicturePreview(position, selectList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST://图片选择
                if (resultCode == Activity.RESULT_OK) {
                    // The field now points at a new list, so the adapter is given it again and
                    // redrawn. The submit handler will read this new list too.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                }
                break;
        }

    }

    private void initView(){
        topbar.setTitle("增项变更");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> {
            popBackStack();
        });
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Goes to the change list without saving anything typed here.
               goListFrt();
            }
        });


        // Payment options are fetched asynchronously and only replace payTypeList on success. On
        // failure the list stays empty and tapping payTv does nothing.
        new StyleApi(new AsyCallBack<StyleApi.Data>() {
            @Override
            public void onSuccess(String result, int code, StyleApi.Data data) throws Exception {
                super.onSuccess(result, code, data);
                payTypeList = data.data;
            }

            @Override
            public void onFail(String msg, int code) throws Exception {
                super.onFail(msg, code);

            }
        },"9").execute(getContext());

        // options1 indexes payTypeList, the same list handed to setPicker before show. Only the
        // first level is used, and its title becomes payTv's text.
        payPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                payTv.setText(payTypeList.get(options1).title);
            }
        }).setSubmitColor(getResources().getColor(R.color.appColor))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.appColor))//取消按钮文字颜色
                .setContentTextSize(15)
                .setTitleSize(15)
                .isCenterLabel(true)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();

        // This value is only kept for a new entry; editing replaces it with the stage_id stored in
        // the bean a few lines below.
        stage_id = getArguments().getString("stage_id");
        if (getArguments() != null && getArguments().getSerializable("bean") != null){
            changeBean = (ChangeBean) getArguments().getSerializable("bean");
            contentEd.setText(changeBean.cons);
            priceEd.setText(changeBean.price);
            payTv.setText(changeBean.fktype);
            stage_id = changeBean.stage_id;
            // Each stored path becomes a LocalMedia holding just the path and an image type. This
            // is why the submit loop recognises them by "http" and does not re-encode them.
            if (changeBean.picArr != null && changeBean.picArr.size() > 0){
                for (int i = 0;i < changeBean.picArr.size();i++){
                    LocalMedia media = new LocalMedia();
                    media.setPath(changeBean.picArr.get(i));
                    media.setMimeType(PictureMimeType.ofImage());
                    selectList.add(media);
                }
            }
        }
    }

    /**
     * Opens the change list for the project_id this fragment received, with type 0. It is used
     * both after a successful submit and from the tvChange button.
     */
    private void goListFrt(){
        FRT_change_list frt_change_list = new FRT_change_list();
        Bundle bundle = new Bundle();
        bundle.putString("project_id", getArguments().getString("project_id"));
        bundle.putInt("type", 0);
        frt_change_list.setArguments(bundle);
        startFragment(frt_change_list);
    }


    /**
     * Variant picker that also asks for camera permission and opens a single-selection gallery
     * with camera, cropping and compression quality 90. Its result arrives through the same
     * CHOOSE_REQUEST branch and replaces selectList.
     */
    private void requestXXPermission() {
        XXPermissions.with(getActivity()).constantRequest().permission(Permission.Group.STORAGE).permission(Permission.CAMERA).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                if (all) {
                    PictureSelector.create(FRT_add_change.this)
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
                    //如果是被永久拒绝就跳转到应用权限系统设置页面
                    XXPermissions.gotoPermissionSettings(getContext());
                } else {
                    ToastManage.s(getContext(), "获取权限失败");
                }
            }
        });
    }


}
