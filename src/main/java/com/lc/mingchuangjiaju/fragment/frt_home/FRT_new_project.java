/*
 * Runs the first page of a project form and submits it, either to create a project or, when the
 * "again" argument is true, to submit it again. The form starts blank or is prefilled from a
 * ProjectBean passed in the arguments. onCreateView binds the views and registers for EventBus. It
 * then calls initView, which reads the arguments and builds the pickers and the next-step handler;
 * iniData, which starts four list requests and copies the bean into the views; and iniRv, which
 * attaches the carousel image grid. Picker choices, image selector results and address events
 * write into the views and a few fields, and the submit methods read them all back into one
 * request. When the request succeeds, the next step fragment opens with the bean, the again flag
 * and the chosen template id.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lc.mingchuangjiaju.EventBean.EventSelectAddr;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.adapter.GridImageAdapter;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.bean.ProjectBean;
import com.lc.mingchuangjiaju.bean.TemplateBean;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.ChooseTemplateApi;
import com.lc.mingchuangjiaju.conn.CreatProjectAgainApi;
import com.lc.mingchuangjiaju.conn.CreatProjectApi;
import com.lc.mingchuangjiaju.conn.StyleApi;
import com.lc.mingchuangjiaju.util.GlideLoder;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is also the image grid's listener: tapping the add tile opens the gallery, and
 * tapping an image opens a preview of it.
 */
public class FRT_new_project extends BaseFrt implements GridImageAdapter.onAddPicClickListener, GridImageAdapter.OnItemClickListener{
    /**
     * Root view of the inflated layout, kept so the house-type picker can hide the soft keyboard
     * from it.
     */
    private View layout;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv_2)
    RecyclerView rv2;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.tel_ed)
    EditText telEd;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.share_tel_ed)
    EditText shareTelEd;
    @BindView(R.id.share_name_tv)
    TextView shareNameTv;
    @BindView(R.id.style_ed)
    TextView styleTv;
    @BindView(R.id.sign_time_tv)
    TextView startTimeTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.code_ed)
    EditText codeEd;
    @BindView(R.id.company_ed)
    EditText companyEd;
    @BindView(R.id.name_ed)
    EditText nameEd;
    @BindView(R.id.fhnum_ed)
    EditText fhnumEd;
    @BindView(R.id.loc_tv)
    TextView locTv;
    @BindView(R.id.addr_ed)
    TextView addrEd;
    @BindView(R.id.size_ed)
    EditText sizeEd;
    @BindView(R.id.house_tv)
    TextView houseTv;
    @BindView(R.id.zxbz_tv)
    TextView zxbzTv;
    @BindView(R.id.thumb_iv)
    ImageView thumbIv;
    @BindView(R.id.rv)
    RecyclerView picRv;
    @BindView(R.id.xmlx_tv)
    TextView xmlx_tv;

    /**
     * Carousel images shown by the grid adapter. Entries copied from the bean hold a URL as their
     * path, while picked entries hold local paths. A result with request code 190 replaces the
     * whole list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMedia> selectList_my = new ArrayList<>();
    private GridImageAdapter adapter2;
    /**
     * Replaced in initView by the "bean" argument, which may be null; iniData prefills the form
     * only when the bean and its picArr are both non-null.
     */
    private ProjectBean bean = new ProjectBean();
    /**
     * thumb holds the bean's picUrl URL, or the Base64 text of a newly picked cover, or "" when
     * neither exists. huose_style mirrors the house-type text and is the value checked on submit.
     */
    private String thumb = "", huose_style = "";
    /**
     * Read from the arguments; it chooses CreatProjectAgainApi over CreatProjectApi when the form
     * is submitted.
     */
    private boolean again = false;

    TimePickerView timePickerView;
    /**
     * One options picker shared by four lists; setPicker swaps in the list for whichever field was
     * tapped.
     */
    OptionsPickerView mubanPicker;
    /**
     * Records which list mubanPicker is showing (1 template, 2 style, 3 zxbz, 4 xmlx), so the
     * select callback indexes the same list that was displayed.
     */
    int mubanTag = 1;
    /**
     * These four lists start empty and are replaced when their requests return; until then,
     * tapping their fields only shows a toast.
     */
    List<TemplateBean> templateBeanList = new ArrayList<>();
    List<TemplateBean> styleList = new ArrayList<>();
    List<TemplateBean> biaozhunList = new ArrayList<>();
    List<TemplateBean> leixingList = new ArrayList<>();

    /**
     * Member ids for the main phone (mId) and the share phone (shareId). They are filled by
     * requestName or from the bean and sent as member_id and jid.
     */
    String shareId = "", mId = "";
    /**
     * 1 sends the shared time picker's result to the start date; any other value sends it to the
     * end date.
     */
    int timeTag = 1;
    /**
     * Id of the chosen template. It is set only by a tag 1 pick or from the bean, and it is the
     * first value checked on submit.
     */
    String mubanId = "";
    /**
     * Coordinates kept as strings; they come from the bean or from the latest address event.
     */
    private String lat = "", lng = "";

    @Override
    protected View onCreateView() {
        // Inflated without a parent; onCreateView returns this view as the fragment's root.
        layout = LayoutInflater.from(getActivity()).inflate(R.layout.frt_new_project, null);
        ButterKnife.bind(this, layout);
        // Paired with the unregister in onDestroy; while registered, event() receives
        // EventSelectAddr posts.
        EventBus.getDefault().register(this);
        // Order matters: initView loads the bean that iniData reads, and iniData fills selectList
        // before iniRv hands it to the adapter, so prefilled images appear at once.
        initView();
        iniData();
        iniRv();
        return layout;
    }

    /**
     * Starts four asynchronous list requests, then prefills the views from the bean. The prefill
     * runs at once and does not wait for the requests.
     */
    private void iniData() {
        // Requests the template list using the uid stored in Hawk. On success the whole list is
        // replaced, and onFail only defers to the base callback.
        new ChooseTemplateApi(new AsyCallBack<ChooseTemplateApi.Data>() {
            @Override
            public void onSuccess(String toast, int type, ChooseTemplateApi.Data data) throws Exception {
                super.onSuccess(toast, type, data);
                templateBeanList = data.data;
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }

        }, Hawk.get("uid")).execute(getContext());
        // The list requested with "6" feeds the style picker (mubanTag 2).
        new StyleApi(new AsyCallBack<StyleApi.Data>() {
            @Override
            public void onSuccess(String toast, int type, StyleApi.Data data) throws Exception {
                super.onSuccess(toast, type, data);
                styleList = data.data;
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }

        }, "6").execute(getContext());
        // The list requested with "7" feeds the zxbz picker (mubanTag 3).
        new StyleApi(new AsyCallBack<StyleApi.Data>() {
            @Override
            public void onSuccess(String toast, int type, StyleApi.Data data) throws Exception {
                super.onSuccess(toast, type, data);
                biaozhunList = data.data;
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }

        }, "7").execute(getContext());
        // The list requested with "8" feeds the xmlx picker (mubanTag 4).
        new StyleApi(new AsyCallBack<StyleApi.Data>() {
            @Override
            public void onSuccess(String toast, int type, StyleApi.Data data) throws Exception {
                super.onSuccess(toast, type, data);
                leixingList = data.data;
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }

        }, "8").execute(getContext());

        // Prefill runs only when the bean has a picArr, so a bean without one leaves the whole
        // form blank.
        if (bean != null && bean.picArr != null) {
            mubanId = bean.muid;
            typeTv.setText(bean.muname);
            telEd.setText(bean.member_phone);
            nameTv.setText(bean.member_name);
            shareTelEd.setText(bean.jtel);
            shareNameTv.setText(bean.jname);
            // Member ids are copied along with the names, so resubmitting without editing the
            // phones sends the same ids.
            shareId = bean.jid;
            mId = bean.member_id;
            styleTv.setText(bean.style);
            startTimeTv.setText(bean.qdtime);
            endTimeTv.setText(bean.wgtime);
            codeEd.setText(bean.ybm);
            companyEd.setText(bean.yname);
            nameEd.setText(bean.fhname);
            fhnumEd.setText(bean.fhnum);
            locTv.setText(bean.addr);
            addrEd.setText(bean.addr_detailed);
            // The coordinates are copied so a resubmission keeps the stored location unless a new
            // address event replaces them.
            lat = bean.lat;
            lng = bean.lng;
            sizeEd.setText(bean.measure);
            styleTv.setText(bean.style);
            houseTv.setText(bean.house_type);
            // huose_style is set as well as the view, because submit checks the field and not
            // houseTv.
            huose_style = bean.house_type;
            zxbzTv.setText(bean.zxbz);
            xmlx_tv.setText(bean.xmlx);

            // The cover URL goes into thumb unchanged, so it is sent back as a URL unless a new
            // cover (code 188) replaces it with Base64.
            GlideLoder.setImg(getContext(), bean.picUrl, thumbIv, 1);
            thumb = bean.picUrl;
            // Each stored image URL is wrapped in a LocalMedia whose path is the URL. The submit
            // loop finds "http" in that path and sends the URL back instead of encoding a file.
            for (int i = 0; i < bean.picArr.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(bean.picArr.get(i));
                localMedia.setMimeType(PictureMimeType.ofImage());
                selectList.add(localMedia);
            }
        }
    }

    private void iniRv() {
        // A four-column grid with at most five images, which matches maxSelectNum(5) in the
        // gallery request.
        picRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter2 = new GridImageAdapter(getContext(), this);
        // The adapter gets the current list instance. onActivityResult later assigns a new list to
        // selectList and calls setList again so the adapter sees it.
        adapter2.setList(selectList);
        picRv.setAdapter(adapter2);
        adapter2.setOnItemClickListener(this);
        adapter2.setSelectMax(5);
    }

    @Override
    public void onAddPicClick() {
        // Asks for storage permission before opening the gallery for carousel images.
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            // Opens the multi-image gallery with cropping at 342 by 750 and
                            // compression on, preselecting the current images, under request code
                            // 190. Compression is what fills getCompressPath, which submit encodes
                            // for local images.
                            PictureSelector.create(FRT_new_project.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .theme(R.style.picture_default_style)
                                    .enableCrop(true)
                                    .cropWH(342, 750)
                                    .compress(true)
                                    .maxSelectNum(5)
                                    .selectionMedia(selectList)
                                    .forResult(190);
                        } else {
                            // Only part of the permission was granted, so the gallery stays closed
                            // and a toast is shown.
                            ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // A permanent denial sends the user to the app's permission settings; a
                        // plain denial only shows a toast.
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

    @Override
    public void onItemClick(int position, View v) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style);
        // Shows a full-screen preview of selectList starting at the tapped position.
        PictureSelector.create(this)
                .externalPicturePreview(position, selectList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled selection leaves both the images and
        // the cover unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 190) {
                // Request 190 replaces the carousel list with the returned selection and refreshes
                // the grid.
                selectList = PictureSelector.obtainMultipleResult(data);
                adapter2.setList(selectList);
                adapter2.notifyDataSetChanged();
            } else if (requestCode == 188) {
                // Request 188 is the single cover image. Its compressed file is shown in thumbIv
                // and encoded to Base64 in thumb, which submit sends as picUrl.
                List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
                Glide.with(getContext()).load(media.get(0).getCompressPath()).into(thumbIv);
                thumb = UtiBase64.encodeBase64File(media.get(0).getCompressPath());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus no longer delivers address events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventSelectAddr addr) {
        PoiItem poiItem = addr.poiItem;
        // The detail text is the title followed directly by the snippet, with no separator.
        String addr_detail = poiItem.getTitle() + poiItem.getSnippet();
        String locStr = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName();

        // fall back to the stored region when the POI carries no province
        if (TextUtils.isEmpty(poiItem.getProvinceName())) {
            // Region parts stored in Hawk. String.valueOf turns each value into text before the
            // parts are joined.
            Object defProvince = Hawk.get("province");
            Object defCity = Hawk.get("city");
            Object defAdArea = Hawk.get("area");
            locStr = String.valueOf(defProvince) + String.valueOf(defCity) + String.valueOf(defAdArea);
        }

        // Coordinates are turned into strings by appending "", then stored for the next submit.
        lat = addr.poiItem.getLatLonPoint().getLatitude() + "";
        lng = addr.poiItem.getLatLonPoint().getLongitude() + "";
        // Replacing the "点击定位" placeholder in locTv is what lets the location check in the
        // next-step handler pass.
        locTv.setText(locStr);
        addrEd.setText(addr_detail);
    }

    @OnClick({R.id.sign_time_tv, R.id.end_time_tv, R.id.loc_tv, R.id.style_ed, R.id.house_tv, R.id.thumb_iv, R.id.type_tv, R.id.zxbz_tv, R.id.xmlx_tv})
    void onClickView(View view) {
        // Each picker branch sets its tag or state first and then shows the shared picker, so the
        // callback knows which field to fill.
        switch (view.getId()) {
            case R.id.loc_tv:
                // Opens the address selection screen with request code 78; event() is where an
                // EventSelectAddr updates the location fields.
                startFragmentForResult(new FRT_select_addr(), 78);
                break;
            case R.id.sign_time_tv:
                // Sets timeTag to 1 before the shared time picker opens, so the date picked goes
                // to the start field.
                timeTag = 1;
                timePickerView.show();
                break;
            case R.id.end_time_tv:
                timeTag = 2;
                timePickerView.show();
                break;
            case R.id.zxbz_tv:
                // Guards against a list that is still empty or has not loaded yet; a toast
                // replaces the picker.
                if (biaozhunList == null || biaozhunList.size() == 0) {
                    ToastManage.s(getContext(), "装修标准暂时没有数据");
                    return;
                }
                // The tag is set before setPicker so onOptionsSelect indexes biaozhunList.
                mubanTag = 3;
                mubanPicker.setPicker(biaozhunList);
                mubanPicker.show();
                break;
            case R.id.style_ed:
                if (styleList == null || styleList.size() == 0) {
                    ToastManage.s(getContext(), "装修风格暂时没有数据");
                    return;
                }
                mubanTag = 2;
                mubanPicker.setPicker(styleList);
                mubanPicker.show();
                break;
            case R.id.house_tv:
                // Hides the soft keyboard, using the root layout, before the house-type picker is
                // built and shown.
                QMUIKeyboardHelper.hideKeyboard(layout);
                // Three independent columns, written as Chinese numerals: rooms 0 to 5, halls 0 to
                // 2 and bathrooms 0 to 3. The picker is built again on every tap.
                List<String> list1 = new ArrayList<>();
                list1.add("零");
                list1.add("一");
                list1.add("二");
                list1.add("三");
                list1.add("四");
                list1.add("五");

                List<String> list2 = new ArrayList<>();
                list2.add("零");
                list2.add("一");
                list2.add("二");

                List<String> list3 = new ArrayList<>();
                list3.add("零");
                list3.add("一");
                list3.add("二");
                list3.add("三");

                OptionsPickerView customOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Rejects zero in all three columns. For example, indices 2, 1 and 1 give
                        // "二室一厅一卫", while 0, 0 and 0 only show a toast.
                        if (list1.get(options1).equals("零") && list2.get(options2).equals("零") && list3.get(options3).equals("零")) {
                            ToastManage.s(getContext(), "请重新选择");
                            return;
                        }

                        houseTv.setText(list1.get(options1) + "室" + list2.get(options2) + "厅" + list3.get(options3) + "卫");
                        // Copies the shown text into huose_style, the value that submit validates
                        // and sends as house_type.
                        huose_style = houseTv.getText().toString();
                    }
                })
                        .setSubmitColor(getResources().getColor(R.color.appColor))
                        .setCancelColor(getResources().getColor(R.color.appColor))
                        .setContentTextSize(15)
                        .setTitleSize(15)
                        .setLabels("室", "厅", "卫")
                        .isCenterLabel(true)
                        .build();
                // setNPicker gives three unlinked columns, so any combination of the three lists
                // can be chosen.
                customOptions.setNPicker(list1, list2, list3);
                customOptions.show();

                break;
            case R.id.thumb_iv:
                // Tapping the cover image asks for storage and camera permission, then opens the
                // single-image picker.
                requestXXPermission();
                break;
            case R.id.type_tv:
                if (templateBeanList == null || templateBeanList.size() == 0) {
                    ToastManage.s(getContext(), "项目模板暂时没有数据");
                    return;
                }
                // Template is the only one of the four lists whose choice also stores an id, in
                // mubanId.
                mubanTag = 1;
                mubanPicker.setPicker(templateBeanList);
                mubanPicker.show();
                break;
            case R.id.xmlx_tv:
                if (leixingList == null || leixingList.size() == 0) {
                    ToastManage.s(getContext(), "项目类型暂时没有数据");
                    return;
                }
                mubanTag = 4;
                mubanPicker.setPicker(leixingList);
                mubanPicker.show();
                break;

        }
    }


    private void initView() {
        // Expects arguments to be present. A missing "bean" key leaves bean null, and a missing
        // "again" key leaves again false.
        bean = (ProjectBean) getArguments().getSerializable("bean");
        again = getArguments().getBoolean("again");
        topbar.setTitle("填写项目信息");
        // The back button pops this fragment off the back stack.
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(view -> popBackStack());
        topbar.addRightTextButton("下一步", R.id.withText).setTextColor(Color.WHITE);
        // Next-step handler. The checks run in order, and the catch below toasts the message of
        // any exception thrown in this block, so the first failing check ends the handler before
        // any request is sent.
        topbar.findViewById(R.id.withText).setOnClickListener(view -> {
            try {
                RuleCheckUtils.checkEmpty(mubanId, "请填写项目模板");
                RuleCheckUtils.checkEmpty(telEd.getText().toString(), "请填写甲方电话");
                RuleCheckUtils.checkEmpty(nameEd.getText().toString(), "请填写项目名称");
                RuleCheckUtils.checkEmpty(fhnumEd.getText().toString(), "请填写房号信息");
                // The placeholder text means no location has been chosen yet; this check uses a
                // toast and an early return rather than an exception.
                if (locTv.getText().toString().equals("点击定位")) {
                    ToastManage.s(getContext(), "请选择项目定位");
                    return;
                }

                RuleCheckUtils.checkEmpty(addrEd.getText().toString(), "请填写详细位置");
                RuleCheckUtils.checkEmpty(sizeEd.getText().toString(), "请填写装修面积");
                RuleCheckUtils.checkEmpty(styleTv.getText().toString(), "请填写装修风格");
                // Checks huose_style rather than houseTv. A prefilled bean or a picker choice sets
                // it; the view text alone does not.
                RuleCheckUtils.checkEmpty(huose_style, "请选择户型");
                RuleCheckUtils.checkEmpty(startTimeTv.getText().toString(), "请填写签订日期");
                RuleCheckUtils.checkEmpty(endTimeTv.getText().toString(), "请填写完工日期");
                // At least one carousel image is required before a request is sent.
                if (selectList.size() == 0) {
                    ToastManage.s(getContext(), "请上传项目轮播图");
                    return;
                }

                if (again) {
                    requestCreatProjectAgain();
                } else {
                    requestCreatProject();
                }
            } catch (Exception e) {
                // Exception messages containing "Attempt to invoke" are kept out of the toast; all
                // other messages are shown.
                if (!e.getMessage().contains("Attempt to invoke")) {
                    ToastManage.s(getContext(), e.getMessage());
                }
            }
        });
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));
        // Disabled, so the detail address changes only through the bean prefill or an address
        // event.
        addrEd.setEnabled(false);

        // Shared picker for the template, style, zxbz and xmlx lists. mubanTag tells the callback
        // which list the chosen index belongs to.
        mubanPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only tag 1 stores an id. The other three choices live only in their views and
                // are read back as text on submit.
                if (mubanTag == 1) {
                    typeTv.setText(templateBeanList.get(options1).title);
                    mubanId = templateBeanList.get(options1).id;
                } else if (mubanTag == 2) {
                    styleTv.setText(styleList.get(options1).title);
                } else if (mubanTag == 3) {
                    zxbzTv.setText(biaozhunList.get(options1).title);
                } else if (mubanTag == 4) {
                    xmlx_tv.setText(leixingList.get(options1).title);
                }
            }
        }).setSubmitColor(getResources().getColor(R.color.appColor))
                .setCancelColor(getResources().getColor(R.color.appColor))
                .setContentTextSize(15)
                .setTitleSize(15)
                .isCenterLabel(true)
                .build();

        // One time picker serves both dates; timeTag, set just before show, picks the target view.
        timePickerView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (timeTag == 1) {
                    startTimeTv.setText(getTime(date));
                } else {
                    endTimeTv.setText(getTime(date));
                }
            }
        }).setCancelText("取消")
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.appColor))
                .setCancelColor(getResources().getColor(R.color.appColor))
                .build();

        // Looks up the member for the main phone field.
        telEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change that leaves more than 10 characters triggers a lookup, starting at
                // the eleventh character, with tag 1 for the main phone.
                if (s.length() > 10) {
                    requestName(1);
                }
                // Below 3 characters the shown name is cleared. Lengths from 3 to 10 leave it
                // unchanged.
                if (s.length() < 3) {
                    nameTv.setText("");
                }

            }
        });
        // Same rules for the share phone, using tag 2, which fills shareNameTv and shareId.
        shareTelEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 10) {
                    requestName(2);
                }
                if (s.length() < 3) {
                    shareNameTv.setText("");
                }
            }
        });

    }

    /**
     * Formats the picked date as zero-padded year-month-day in the default time zone. It also logs
     * the date's millisecond value.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Uses CreatProjectApi with steps 3 and only a phone number to look up a member. The
     * response's member_name and member_id go to the main fields for tag 1, or to the share fields
     * for any other tag.
     */
    private void requestName(int tag) {
        CreatProjectApi api = new CreatProjectApi(new BaseDialogCallback<CreatProjectApi.Data>(getContext()) {
            @Override
            public void onSuccess(String toast, int type, CreatProjectApi.Data data) throws Exception {
                super.onSuccess(toast, type, data);

                if (tag == 1) {
                    nameTv.setText(data.data.member_name);
                    mId = data.data.member_id;
                } else {
                    shareNameTv.setText(data.data.member_name);
                    shareId = data.data.member_id;
                }
            }

            @Override
            public void onFail(String toast, int type, Object data) throws Exception {
                super.onFail(toast, type, data);
                ToastManage.s(FRT_new_project.this.getContext(), toast);
            }

        });
        api.uid = Hawk.get("uid");
        api.steps = 3;
        // The phone is read from whichever field the tag points at, at the moment the request is
        // built.
        api.member_phone = tag == 1 ? telEd.getText().toString() : shareTelEd.getText().toString();
        api.execute(getContext(), false);
    }

    /**
     * Sends the form as step 1 of project creation. On success it opens FRT_new_project_1.
     */
    private void requestCreatProject() {
        CreatProjectApi api = new CreatProjectApi(new BaseDialogCallback<CreatProjectApi.Data>(getContext()) {
            @Override
            public void onSuccess(String toast, int type, CreatProjectApi.Data data) throws Exception {
                super.onSuccess(toast, type, data);
                // The next fragment gets the bean as received in the arguments, which may be null,
                // along with again set to false and the chosen template id as muid.
                FRT_new_project_1 frt_new_project_1 = new FRT_new_project_1();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", FRT_new_project.this.bean);
                bundle.putBoolean("again", false);
                bundle.putString("muid", FRT_new_project.this.mubanId);
                frt_new_project_1.setArguments(bundle);
                FRT_new_project.this.startFragment(frt_new_project_1);
            }

            @Override
            public void onFail(String toast, int type, Object data) throws Exception {
                super.onFail(toast, type, data);
                ToastManage.s(FRT_new_project.this.getContext(), toast);
            }
        });
        api.uid = Hawk.get("uid");
        api.steps = 1;
        api.fhname = nameEd.getText().toString();
        api.fhnum = fhnumEd.getText().toString();
        api.lng = lng;
        api.lat = lat;
        // addr is the region text shown in locTv, and addr_detailed is the detail text from the
        // address event or the bean.
        api.addr = locTv.getText().toString();
        api.addr_detailed = addrEd.getText().toString();
        api.measure = sizeEd.getText().toString();
        api.style = styleTv.getText().toString();
        api.house_type = huose_style;
        // picUrl is a URL for an unchanged prefilled cover, Base64 for a newly picked one, or ""
        // when no cover exists.
        api.picUrl = thumb;
        // remote images are sent as URLs, local ones as Base64
        List<String> imgList = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            // Any path containing "http" is sent as is. Other paths are read from their compressed
            // file and sent as Base64. For example, a stored URL stays a URL, while a fresh
            // gallery pick is encoded.
            if (selectList.get(i).getPath().contains("http")) {
                imgList.add(selectList.get(i).getPath());
            } else {
                imgList.add(UtiBase64.encodeBase64File(selectList.get(i).getCompressPath()));
            }
        }
        // The mixed URL and Base64 entries are sent as one JSON array string.
        api.picArr = new Gson().toJson(imgList);
        api.muid = mubanId;
        api.member_id = mId;
        api.member_phone = telEd.getText().toString();
        // Sends the names shown by the phone lookups or the prefill, not any text the user typed.
        api.member_name = nameTv.getText().toString();
        api.yname = companyEd.getText().toString();
        api.ybm = codeEd.getText().toString();
        api.zxbz = zxbzTv.getText().toString();
        api.xmlx = xmlx_tv.getText().toString();
        api.qdtime = startTimeTv.getText().toString();
        api.wgtime = endTimeTv.getText().toString();
        api.jid = shareId;
        api.jtel = shareTelEd.getText().toString();
        api.jname = shareNameTv.getText().toString();
        api.execute(getContext(), false);
    }

    /**
     * Sends the same step 1 fields as requestCreatProject, adds id and project_id taken from the
     * bean, and on success opens the next step with again set to true.
     */
    private void requestCreatProjectAgain() {
        CreatProjectAgainApi api = new CreatProjectAgainApi(new BaseDialogCallback<CreatProjectAgainApi.Data>(getContext()) {
            @Override
            public void onSuccess(String toast, int type, CreatProjectAgainApi.Data data) throws Exception {
                super.onSuccess(toast, type, data);
                FRT_new_project_1 frt_new_project_1 = new FRT_new_project_1();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", FRT_new_project.this.bean);
                bundle.putBoolean("again", true);
                bundle.putString("muid", FRT_new_project.this.mubanId);
                frt_new_project_1.setArguments(bundle);
                FRT_new_project.this.startFragment(frt_new_project_1);
            }

            @Override
            public void onFail(String toast, int type, Object data) throws Exception {
                super.onFail(toast, type, data);
                ToastManage.s(FRT_new_project.this.getContext(), toast);
            }
        });
        api.uid = Hawk.get("uid");
        // id is filled only for a bean with a non-empty id. project_id on the next line reads
        // bean.id directly, so this path needs the bean argument.
        if (bean != null && !TextUtils.isEmpty(bean.id)) {
            api.id = bean.id;
        }
        api.project_id = bean.id;
        api.steps = 1;
        api.fhname = nameEd.getText().toString();
        api.fhnum = fhnumEd.getText().toString();
        api.lng = lng;
        api.lat = lat;
        api.addr = locTv.getText().toString();
        api.addr_detailed = addrEd.getText().toString();
        api.measure = sizeEd.getText().toString();
        api.style = styleTv.getText().toString();
        api.house_type = huose_style;
        api.picUrl = thumb;
        // remote images are sent as URLs, local ones as Base64
        List<String> imgList = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i).getPath().contains("http")) {
                imgList.add(selectList.get(i).getPath());
            } else {
                imgList.add(UtiBase64.encodeBase64File(selectList.get(i).getCompressPath()));
            }
        }
        api.picArr = new Gson().toJson(imgList);
        api.muid = mubanId;
        api.member_id = mId;
        api.member_phone = telEd.getText().toString();
        api.member_name = nameTv.getText().toString();
        api.yname = companyEd.getText().toString();
        api.ybm = codeEd.getText().toString();
        api.zxbz = zxbzTv.getText().toString();
        api.xmlx = xmlx_tv.getText().toString();
        api.qdtime = startTimeTv.getText().toString();
        api.wgtime = endTimeTv.getText().toString();
        api.jid = shareId;
        api.jtel = shareTelEd.getText().toString();
        api.jname = shareNameTv.getText().toString();
        api.execute(getContext(), false);
    }

    /**
     * Asks for storage and camera permission, then opens a single-image picker with the camera
     * allowed, a 186 by 186 crop at compression quality 90, and request code 188, which
     * onActivityResult turns into the cover.
     */
    private void requestXXPermission() {
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Permission.Group.STORAGE)
                .permission(Permission.CAMERA)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            PictureSelector.create(FRT_new_project.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .isCamera(true)
                                    .compress(true)
                                    .cropCompressQuality(90)
                                    .enableCrop(true)
                                    .cropWH(186, 186)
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

}
