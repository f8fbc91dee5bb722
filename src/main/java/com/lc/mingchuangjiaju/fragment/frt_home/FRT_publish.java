/*
 * Fragment screen where the user writes up to 200 characters and attaches photos or a video, then
 * submits them against the stage node whose id arrives in the arguments under "id". onCreateView
 * binds the views first, since initView and iniRv both use the bound fields. The grid's add tile
 * asks for storage access, then a bottom sheet opens the photo or video picker. Each picker result
 * replaces selectList and resets type, which later drives preview and submit. Submit sends Base64
 * photos through PublishEVAApi or the video file through PublishEVAVideoApi, and on success it
 * leaves the screen.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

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
import com.lc.mingchuangjiaju.conn.PublishEVAApi;
import com.lc.mingchuangjiaju.conn.PublishEVAVideoApi;
import com.lc.mingchuangjiaju.util.UtiBase64;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts text with up to six photos or one video against a stage node. type records the kind of
 * the last pick's items (1 photos, 2 video) and decides which API the submit button calls.
 */
public class FRT_publish extends BaseFrt implements GridImageAdapter.onAddPicClickListener ,GridImageAdapter.OnItemClickListener{

    /**
     * The bound view fields are filled by FRT_publish_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and they are nulled again on unbind.
     */
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView picRv;
    @BindView(R.id.content_ed)
    EditText contentEd;
    private GridImageAdapter adapter;
    @BindView(R.id.num_tv)
    TextView numTv;
    /**
     * selectList is handed to the adapter, which shows it; a pick replaces it with a new list, so
     * the adapter is given the new reference again.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Starts at 1, so an empty selection is treated as photos.
     */
    private int type=1;

    @Override
    protected View onCreateView() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_publish, null);
        ButterKnife.bind(this, view);
        initView();
        iniRv();
        return view;
    }

    private void iniRv() {
        picRv.setLayoutManager(new GridLayoutManager(getContext(), 3));//每行3个
        adapter = new GridImageAdapter(getContext(), this);
        adapter.setList(selectList);
        picRv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The grid's cap of 6 matches maxSelectNum(6) in the photo picker.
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
                // setText calls this watcher again with 200 characters, and this check then fails,
                // so the truncation runs only once; pasting up to 205 characters leaves 200 and
                // shows "200/200".
                if (contentEd.getText().toString().length() > 200) {
                    contentEd.setText(s.toString().substring(0, 200));
                }
                numTv.setText(contentEd.getText().toString().length() + "/200");


            }
        });
    }

    @Override
    public void onAddPicClick() {
        // Only the storage group is requested here; the picker opens only when all of it is
        // granted.
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            new QMUIBottomSheet.BottomListSheetBuilder(getContext())
                                    .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                            dialog.dismiss();
                                            // Position 0 is the first item added, the photo
                                            // option. Any other position opens the video picker.
                                            // type changes only when a pick comes back.
                                            if (position==0){
                                                // Both pickers use CHOOSE_REQUEST, so
                                                // onActivityResult handles photos and video through
                                                // one branch.
                                                PictureSelector.create(FRT_publish.this)
                                                        .openGallery(PictureMimeType.ofImage())
                                                        .theme(R.style.picture_default_style)
                                                        .compress(true)
                                                        .maxSelectNum(6)
                                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                                            }else {
                                                // The video picker allows one item and records for
                                                // at most 15 seconds.
                                                PictureSelector.create(FRT_publish.this)
                                                        .openGallery(PictureMimeType.ofVideo())
                                                        .theme(R.style.picture_default_style)
                                                        .recordVideoSecond(15)
                                                        .previewVideo(true)
                                                        .compress(true)
                                                        .maxSelectNum(1)
                                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                                            }


                                        }
                                    })
                                    .addItem("照片")
                                    .addItem("视频")
                                    .build()
                                    .show();

                        } else {
                            ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick is true when the permission was denied for good, so the app's
                        // settings page is opened for the user to grant it by hand.
                        if (quick) {
                            ToastManage.s(getContext(), "被永久拒绝授权，请手动授予权限");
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
        // For photos the tapped position indexes the preview; for video the first item plays
        // whatever position was tapped.
        if (type==1){
            PictureSelector.create(this).externalPicturePreview(position, selectList);
        }else {
            PictureSelector.create(this).externalPictureVideo(selectList.get(0).getPath());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous selection and its type as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first item decides the kind: one video gives type 2, photos or an
                    // empty result give 1.
                    type = selectList.size() > 0 && selectList.get(0).getMimeType() == PictureMimeType.ofVideo() ? 2 : 1;
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    private void initView() {
        topbar.setTitle("发表图文");
        // The back arrow pops this fragment off the back stack without submitting.
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> {
            popBackStack();
        });
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));


        View rightView = View.inflate(getContext(), R.layout.title_right_btn, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(0, 20, 50, 0);//数值看着改
        // The submit label is a custom view added on the right of the top bar, found by
        // title_submit_tv just below.
        topbar.addRightView(rightView, R.id.title_submit_tv, layoutParams);//添加右方自定义View
        TextView titleSubtitTv = rightView.findViewById(R.id.title_submit_tv);
        titleSubtitTv.setText("提交");
        titleSubtitTv.setOnClickListener(v -> {
            // The API is chosen by the last pick's type, not by what is in the text box.
            if (type==1){
                // On success the server message is shown and the screen closes; on failure only
                // the message is shown and the input stays.
                PublishEVAApi publishEVAApi=new PublishEVAApi(new BaseDialogCallback<PublishEVAApi.Data>(getContext()) {
                    @Override
                    public void onSuccess(String str, int code, PublishEVAApi.Data data) throws Exception {
                        super.onSuccess(str, code, data);
                        ToastManage.s(FRT_publish.this.getContext(),str);
                        popBackStack();
                    }

                    @Override
                    public void onFail(String str, int code, Object data) throws Exception {
                        super.onFail(str, code, data);
                        ToastManage.s(FRT_publish.this.getContext(),str);
                    }
                });
                // uid comes from Hawk storage; stage_node_id needs arguments holding "id", since
                // getArguments() is dereferenced directly.
                publishEVAApi.uid=(String) Hawk.get("uid");
                // type is sent as text, here "1".
                publishEVAApi.type=""+type;
                publishEVAApi.stage_node_id=getArguments().getString("id");
                publishEVAApi.content=contentEd.getText().toString();
                // Only image items are encoded, each read from its compressed path; picArr is a
                // JSON array of Base64 strings and stays unset when nothing was picked.
                if (selectList!=null&&selectList.size()>0) {
                    List<String> imgList=new ArrayList<>();
                    for (int i=0;i<selectList.size();i++){
                        if (selectList.get(i).getMimeType()== PictureMimeType.ofImage()){
                            imgList.add(UtiBase64.encodeBase64File(selectList.get(i).getCompressPath()));
                        }
                    }

                    publishEVAApi.picArr = new Gson().toJson(imgList);
                }
                // The empty check runs after encoding, so the photos are encoded even when submit
                // is then refused; text made only of spaces counts as content.
                if (TextUtils.isEmpty(contentEd.getText().toString())&&selectList.size()==0){
                    ToastManage.s(getContext(),"内容，图片，视频不可均为空!");
                    return;
                }
                publishEVAApi.execute(getContext(),false);

            }else {

                // The video branch fills the same fields, but it sends a file instead of encoded
                // text.
                PublishEVAVideoApi publishEVAApi=new PublishEVAVideoApi(new BaseDialogCallback<PublishEVAVideoApi.Data>(getContext()) {
                    @Override
                    public void onSuccess(String str, int code, PublishEVAVideoApi.Data data) throws Exception {
                        super.onSuccess(str, code, data);
                        ToastManage.s(FRT_publish.this.getContext(),str);
                        popBackStack();
                    }

                    @Override
                    public void onFail(String str, int code, Object data) throws Exception {
                        super.onFail(str, code, data);
                        ToastManage.s(FRT_publish.this.getContext(),str);
                    }
                });
                publishEVAApi.uid=(String) Hawk.get("uid");
                publishEVAApi.type=""+type;
                publishEVAApi.stage_node_id=getArguments().getString("id");
                publishEVAApi.content=contentEd.getText().toString();
                if (selectList!=null&&selectList.size()>0) {
                    // Only the first item is sent, as a File on its original path rather than its
                    // compressed one.
                    publishEVAApi.picArr=new File(selectList.get(0).getPath());

                }
                // Same rule as the photo branch: text, photos or a video must be present.
                if (TextUtils.isEmpty(contentEd.getText().toString())&&selectList.size()==0){
                    ToastManage.s(getContext(),"内容，图片，视频不可均为空!");
                    return;
                }
                publishEVAApi.execute(getContext(),false);
            }

        });
    }


    /**
     * Asks for storage and camera, then opens a single-image picker with the camera and cropping
     * at quality 90; its result comes back as CHOOSE_REQUEST and replaces selectList as any pick
     * does.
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

                            PictureSelector.create(FRT_publish.this)
                                    .openGallery(PictureMimeType.ofImage())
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
                            XXPermissions.gotoPermissionSettings(getContext());
                        } else {
                            ToastManage.s(getContext(), "获取权限失败");
                        }
                    }
                });
    }
}
