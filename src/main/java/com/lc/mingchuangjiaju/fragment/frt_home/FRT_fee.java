/*
 * Screen for submitting a fee claim: the user types a description capped at 200 characters, enters
 * an amount, picks up to six images, then taps the submit view in the top bar. The "title"
 * argument chooses between two sets of title and hint texts and is also sent as the claim kind,
 * while the "id" argument is sent as the stage node id. Views are bound in onCreateView before
 * initView and iniRv run. selectList is shared by the grid adapter, the picker's preselection and
 * the submit handler, which Base64-encodes the compressed images into a JSON array for
 * PublishFeeApi.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.PublishFeeApi;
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

public class FRT_fee extends BaseFrt implements GridImageAdapter.onAddPicClickListener, GridImageAdapter.OnItemClickListener {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView picRv;
    @BindView(R.id.content_ed)
    EditText contentEd;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.price_ed)
    EditText priceEd;
    private GridImageAdapter adapter;
    /**
     * Holds the current picked media; onActivityResult replaces it with a new list rather than
     * filling it, so the adapter has to be handed each new list.
     */
    private List<LocalMedia> selectList=new ArrayList<>();

    /**
     * Sent as the request's type, converted to a string; nothing in this class changes it from 1.
     */
    private int type=1;
    @Override
    protected View onCreateView() {
        // Binding has to happen before initView and iniRv, because both use the bound views.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_feee, null);
        ButterKnife.bind(this, view);
        initView();
        iniRv();
        return view;
    }

    private void iniRv() {
        picRv.setLayoutManager(new GridLayoutManager(getContext(),3));
        adapter=new GridImageAdapter(getContext(),this);
        adapter.setList(selectList);
        picRv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // This matches maxSelectNum(6) in the picker, so the grid's add tile and the picker agree
        // on the limit.
        adapter.setSelectMax(6);
        contentEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Calling setText here fires afterTextChanged again; on that pass the length is at
                // most 200, so it stops after one extra call. Example: pasting 250 characters
                // keeps the first 200, and the counter shows 200/200.
                if (contentEd.getText().toString().length()>200){
                    contentEd.setText(editable.toString().substring(0,200));
                }
                numTv.setText(contentEd.getText().toString().length()+"/200");
            }
        });
    }

    @Override
    public void onAddPicClick() {
        // The gallery opens only when every permission in the storage group is granted.
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            // Passing selectList makes the picker start with the current images
                            // already selected and return the full selection, which arrives in
                            // onActivityResult under CHOOSE_REQUEST.
                            PictureSelector.create(FRT_fee.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .theme(R.style.picture_default_style)

                                    .selectionMedia(selectList)
                                    .compress(true)
                                    .maxSelectNum(6)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        } else {
                            ToastManage.s(getContext(),"\u83b7\u53d6\u6743\u9650\u6210\u529f\uff0c\u90e8\u5206\u6743\u9650\u672a\u6b63\u5e38\u6388\u4e88");
                        }
                    }
                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick is true when the denial is permanent, so the user is sent to the
                        // app's system permission settings instead.
                        if (quick) {
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            ToastManage.s(getContext(),"\u88ab\u6c38\u4e45\u62d2\u7edd\u6388\u6743\uff0c\u8bf7\u624b\u52a8\u6388\u4e88\u6743\u9650");
                            XXPermissions.gotoPermissionSettings(getContext());
                        } else {
                            ToastManage.s(getContext(),"\u83b7\u53d6\u6743\u9650\u5931\u8d25");
                        }
                    }
                });
    }

    @Override
    public void onItemClick(int position, View v) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .theme(R.style.picture_default_style);
        // Previews the tapped item inside the current list, starting at its position.
        PictureSelector.create(this).externalPicturePreview(position, selectList);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the list and the grid unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // The adapter keeps its own reference, so it must get the new list before it
                    // refreshes.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    }

    private void initView() {
        // The "title" argument must be present, because a null value makes equals throw. The value
        // "2" picks the first string of each pair, both here and in the two hints below.
        topbar.setTitle(getArguments().getString("title").equals("2")?"\u5de5\u8d39\u7ed3\u7b97":"\u8d39\u7528\u62a5\u9500");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());
        contentEd.setHint(getArguments().getString("title").equals("2")?"\u8f93\u5165\u7ed3\u7b97\u8bf4\u660e\uff01":"\u8bf7\u8f93\u5165\u62a5\u9500\u8bf4\u660e\uff01");
        priceEd.setHint(getArguments().getString("title").equals("2")?"\u8f93\u5165\u7ed3\u7b97\u91d1\u989d\uff01":"\u8bf7\u8f93\u5165\u62a5\u9500\u91d1\u989d\uff01");
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));
        View view = View.inflate(getContext(), R.layout.title_right_btn, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(0,20, 50,0);
        // Adds the inflated submit view at the right of the top bar, centred vertically.
        topbar.addRightView(view, R.id.title_submit_tv, params);
        TextView textView=view.findViewById(R.id.title_submit_tv);
        textView.setText("\u63d0\u4ea4");
        textView.setOnClickListener(view1 -> {
            // Each empty field shows its own hint text as the toast, so the hints double as
            // validation messages. The checks run in the order content, price, images and stop at
            // the first one that fails.
            if (TextUtils.isEmpty(contentEd.getText().toString())){
                ToastManage.s(getContext(),contentEd.getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(priceEd.getText().toString())){
                ToastManage.s(getContext(),priceEd.getHint().toString());
                return;
            }
            // A null list would skip this check; an empty list blocks submission.
            if (selectList!=null&&selectList.size()==0){
                ToastManage.s(getContext(),"\u8bf7\u4e0a\u4f20\u4ed8\u6b3e\u51ed\u636e!");
                return;
            }

            // On success it shows the server message and leaves the screen; on failure it shows
            // the message and keeps the form so the user can try again.
            PublishFeeApi publishFeeApi=new PublishFeeApi(new BaseDialogCallback<PublishFeeApi.Data>(getContext()){
                @Override
                public void onSuccess(String s, int i, PublishFeeApi.Data data) throws Exception {
                    super.onSuccess(s, i, data);
                    ToastManage.s(FRT_fee.this.getContext(),s);
                    popBackStack();
                }


                @Override
                public void onFail(String s, int i, Object o) throws Exception {
                    super.onFail(s, i, o);
                    ToastManage.s(FRT_fee.this.getContext(),s);
                }
            });
            // The user id is read from Hawk storage. fbtype carries the raw title argument, and
            // stage_node_id carries the id argument.
            publishFeeApi.uid= Hawk.get("uid");
            publishFeeApi.type=type+"";
            publishFeeApi.price=priceEd.getText().toString();
            publishFeeApi.fbtype=getArguments().getString("title");
            publishFeeApi.stage_node_id=getArguments().getString("id");
            publishFeeApi.content=contentEd.getText().toString();
            // Only entries whose mime type equals the image type are encoded, each from its
            // compressed file path, since compress(true) is set when picking. Example: three
            // images become a JSON array of three Base64 strings in picArr.
            if (selectList!=null&&selectList.size()>0) {
                List<String> imgList=new ArrayList<>();
                for (int i = 0; i < selectList.size(); i++) {
                    if (selectList.get(i).getMimeType()== PictureMimeType.ofImage()){
                        imgList.add(UtiBase64.encodeBase64File(selectList.get(i).getCompressPath()));
                    }
                }
                publishFeeApi.picArr=new Gson().toJson(imgList);
            }
            publishFeeApi.execute(getContext(),false);
        });
    }
    /**
     * Also asks for the camera, then opens a single-select picker with camera capture and cropping
     * at quality 90. Its results reach the same CHOOSE_REQUEST branch in onActivityResult.
     */
    private void requestXXPermission() {
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Permission.Group.STORAGE)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            PictureSelector.create(FRT_fee.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .isCamera(true)  // 是否显示相机
                                    .compress(true)
                                    .cropCompressQuality(90)  // 裁剪质量
                                    .enableCrop(true)   //裁剪
                                    .selectionMode(1)    //多选 or 单选
                                    .forResult(PictureConfig.CHOOSE_REQUEST);  //回调onActivityResult code
                        } else {
                            ToastManage.s(getContext(), "\u83b7\u53d6\u6743\u9650\u6210\u529f\uff0c\u90e8\u5206\u6743\u9650\u672a\u6b63\u5e38\u6388\u4e88");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
                            ToastManage.s(getContext(), "\u88ab\u6c38\u4e45\u62d2\u7edd\u6388\u6743\uff0c\u8bf7\u624b\u52a8\u6388\u4e88\u6743\u9650");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(getContext());
                        } else {
                            ToastManage.s(getContext(), "\u83b7\u53d6\u6743\u9650\u5931\u8d25");
                        }
                    }
                });

    }
}
