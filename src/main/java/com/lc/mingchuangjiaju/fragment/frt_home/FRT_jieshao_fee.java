/*
 * Lets the user file an introduction-fee request with a description of up to 200 characters, an
 * amount and up to six payment-proof images, sent through PublishJieshaoFeeApi with type "6".
 * initView sets up the top bar and the submit handler. When a "bean" argument is present, initView
 * also prefills the form and the shared selectList from a ChangeBean so an existing record can be
 * edited. iniRv then hands that same list to the image grid. The gallery opens only after storage
 * permission is granted, and its result replaces selectList. On submit, local images go out as
 * Base64 and remote ones as their URLs, together in one JSON array.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.adapter.GridImageAdapter;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.bean.ChangeBean;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.PublishJieshaoFeeApi;
import com.lc.mingchuangjiaju.util.UtiBase64;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

public class FRT_jieshao_fee extends BaseFrt implements GridImageAdapter.onAddPicClickListener, GridImageAdapter.OnItemClickListener {

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_feee, null);
        ButterKnife.bind(this, view);
        // initView must run before iniRv: it adds any prefilled images to selectList before the
        // adapter receives that list, and it sets the description text that iniRv then pushes
        // through the new watcher.
        initView();
        iniRv();
        return view;
    }

    /**
     * Shared by the grid adapter, the gallery picker (as its preselection) and the submit handler,
     * which reads whatever list this field holds at click time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    @BindView(R.id.rv)
    RecyclerView picRv;
    private GridImageAdapter adapter;
    @BindView(R.id.content_ed)
    EditText contentEd;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.price_ed)
    EditText priceEd;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    /**
     * Starts as an empty instance and is replaced in initView only when a "bean" argument exists;
     * the submit handler reads its id in that case.
     */
    ChangeBean changeBean = new ChangeBean();
    @BindView(R.id.sure_tv)
    TextView sureTv;

    private void iniRv() {
        picRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new GridImageAdapter(getContext(), this);
        adapter.setList(selectList);
        picRv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Matches maxSelectNum(6) in the picker, so the grid and the gallery allow the same count.
        adapter.setSelectMax(6);

        contentEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Setting the text here runs afterTextChanged again, but the second pass sees
                // exactly 200 characters and stops; pasting 250 characters keeps the first 200 and
                // the counter shows "200/200".
                if (contentEd.getText().toString().length() > 200) {
                    contentEd.setText(s.toString().substring(0, 200));
                }
                numTv.setText(contentEd.getText().toString().length() + "/200");
            }
        });
        // Runs the watcher on a description that initView filled in from the bean.
        contentEd.setText(contentEd.getText().toString());
    }

    /**
     * Filled from the "stage_id" argument in initView and overwritten by the bean's stage_id when
     * an existing record is being edited.
     */
    String stage_id = "";

    @Override
    public void onAddPicClick() {
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // isAll is false when only part of the storage group was granted; the
                        // gallery is then not opened.
                        if (isAll) {
                            // selectionMedia passes the current list so the gallery opens with
                            // those entries already ticked.
                            PictureSelector.create(FRT_jieshao_fee.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .theme(R.style.picture_default_style)
                                    .selectionMedia(selectList)
                                    .compress(true)
                                    .maxSelectNum(6)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        } else {
                            ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                        }
                    }
                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick is true when the denial is permanent, which is why the settings
                        // page is opened instead of asking again.
                        if (quick) {
                            ToastManage.s(getContext(), "被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(getContext());
                        } else {
                            ToastManage.s(getContext(), "获取权限失败");
                        }
                    }
                });

    }

    //预览图片
    @Override
    public void onItemClick(int position, View v) {
        PictureSelector.create(this).openGallery(PictureMimeType.ofAll()).theme(R.style.picture_default_style);
        PictureSelector.create(this).externalPicturePreview(position, selectList);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves selectList and the grid unchanged.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // The field is replaced by the returned list, so the adapter must get the new
                // reference through setList; notifying alone would redraw the old list.
                selectList = PictureSelector.obtainMultipleResult(data);
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private int type = 1;

    private void initView() {
        topbar.setTitle("介绍费");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());

        contentEd.setHint("输入介绍费说明！");
        priceEd.setHint("输入介绍费金额！");
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));

        View view = View.inflate(getContext(), R.layout.title_right_btn_1, null);
        RelativeLayout.LayoutParams lpt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpt.addRule(RelativeLayout.CENTER_VERTICAL);
        lpt.setMargins(0, 20, 50, 0);
        topbar.addRightView(view, R.id.title_submit_tv, lpt);
        TextView recordTv = view.findViewById(R.id.title_submit_tv);
        recordTv.setText("申请记录");
        recordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FRT_change_list frt_change_list = new FRT_change_list();
                Bundle bundle = new Bundle();
                // The record list is opened with the same project and with type 6, the type this
                // screen submits.
                bundle.putString("project_id", getArguments().getString("project_id"));
                bundle.putInt("type", 6);
                frt_change_list.setArguments(bundle);
                startFragment(frt_change_list);
            }
        });

        // Read on every open; a missing key leaves stage_id null until a bean overrides it below.
        stage_id = getArguments().getString("stage_id");

        sureTv.setVisibility(View.VISIBLE);
        sureTv.setOnClickListener(v -> {
            if (TextUtils.isEmpty(contentEd.getText().toString())) {
                // The field hints double as the validation messages, so changing a hint changes
                // the toast.
                ToastManage.s(getContext(), contentEd.getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(priceEd.getText().toString())) {
                ToastManage.s(getContext(), priceEd.getHint().toString());
                return;
            }
            // Blocks submission when no image is in the list.
            if (selectList != null && selectList.size() == 0) {
                ToastManage.s(getContext(), "请介绍费付款凭据!");
                return;
            }

            PublishJieshaoFeeApi publishJieshaoFeeApi = new PublishJieshaoFeeApi(new BaseDialogCallback<PublishJieshaoFeeApi.Data>(getContext()) {
                @Override
                public void onSuccess(String message, int code, PublishJieshaoFeeApi.Data data) throws Exception {
                    super.onSuccess(message, code, data);
                    ToastManage.s(FRT_jieshao_fee.this.getContext(), message);
                    FRT_jieshao_fee.this.popBackStack();
                }

                @Override
                public void onFail(String message, int code, Object data) throws Exception {
                    super.onFail(message, code, data);
                    ToastManage.s(FRT_jieshao_fee.this.getContext(), message);
                }
            });
            // Sending the id makes the request refer to the record being edited; a new request
            // sends no id.
            if (getArguments() != null) {
                if (getArguments().getSerializable("bean") != null) {
                    // changeBean was already loaded from the same argument at the end of initView,
                    // which always runs before any click.
                    publishJieshaoFeeApi.id = changeBean.id;
                }
            }

            publishJieshaoFeeApi.uid = (String) Hawk.get("uid");
            publishJieshaoFeeApi.type = "6";
            publishJieshaoFeeApi.price = priceEd.getText().toString();
            publishJieshaoFeeApi.stage_id = stage_id;
            publishJieshaoFeeApi.cons = contentEd.getText().toString();
            if (selectList != null && selectList.size() > 0) {
                List<String> picList = new ArrayList<>();
                for (int i = 0; i < selectList.size(); i++) {
                    // Only image entries are sent; other media types are skipped.
                    if (selectList.get(i).getMimeType() == PictureMimeType.ofImage()) {
                        // Entries whose path contains "http" are taken to be images already on the
                        // server (such as those prefilled from the bean) and are sent as their
                        // path. Local files are sent as Base64 of the compressed copy. For
                        // example, one prefilled URL plus one new photo gives a two-element array:
                        // the URL, then the encoded file.
                        if (!selectList.get(i).getPath().contains("http")) {
                            picList.add(UtiBase64.encodeBase64File(selectList.get(i).getCompressPath()));
                        } else {
                            picList.add(selectList.get(i).getPath());
                        }
                    }
                }
                // The server receives the images as a JSON array string, not as separate fields.
                publishJieshaoFeeApi.picArr = new Gson().toJson(picList);
            }
            publishJieshaoFeeApi.execute(getContext(), false);
        });
        if (getArguments() != null) {
            if (getArguments().getSerializable("bean") != null) {
                changeBean = (ChangeBean) getArguments().getSerializable("bean");
                // Because no watcher is attached yet, the counter is updated later by the re-set
                // at the end of iniRv.
                contentEd.setText(changeBean.cons);
                priceEd.setText(changeBean.price);
                stage_id = changeBean.stage_id;
                if (changeBean.picArr != null && changeBean.picArr.size() > 0) {
                    for (int i = 0; i < changeBean.picArr.size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        // Server paths are wrapped as image LocalMedia so the grid shows them and
                        // the submit handler recognises them by their "http" prefix.
                        localMedia.setPath(changeBean.picArr.get(i));
                        localMedia.setMimeType(PictureMimeType.ofImage());
                        selectList.add(localMedia);
                    }
                }
            }
        }
    }


    /**
     * 申请权限
     */
    private void requestXXPermission() {
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Permission.Group.STORAGE)
                .permission(Permission.CAMERA)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            PictureSelector.create(FRT_jieshao_fee.this).openGallery(PictureMimeType.ofImage())
                                    .isCamera(true)
                                    .compress(true)
                                    .cropCompressQuality(90)
                                    .enableCrop(true)
                                    .selectionMode(PictureConfig.SINGLE)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        } else {
                            ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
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
