/*
 * Shows one project's detail page and switches its content by the "tag" argument and the "grade"
 * value stored in Hawk. iniData runs from onResume, pull-to-refresh and any EventAll event, and
 * picks one of three detail requests. Their callbacks fill the header, contacts, address and
 * horizontal stage strip, and choose the current stage in the shared fields ingId, nowId, nodeId,
 * po, ingStr and ingMoneyType. That stage drives the vertical list: WorkAdapter with nested node
 * rows from requestNodeList, or OwenrAdapter with nested evaluations from requestEvaList. It also
 * drives the payment panels. nowId "-1" marks the all-stages view.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lc.mingchuangjiaju.EventBean.EventAll;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.bean.EvaBean;
import com.lc.mingchuangjiaju.bean.ProjectBean;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.DetNodeListApi;
import com.lc.mingchuangjiaju.conn.EndNodeApi;
import com.lc.mingchuangjiaju.conn.GongRenDetApi;
import com.lc.mingchuangjiaju.conn.GongzhangDetApi;
import com.lc.mingchuangjiaju.conn.StageEvaListApi;
import com.lc.mingchuangjiaju.conn.YezhuDetApi;
import com.lc.mingchuangjiaju.dialog.ExitDialog;
import com.lc.mingchuangjiaju.dialog.TipsDialog;
import com.lc.mingchuangjiaju.dialog.VideoDialog;
import com.lc.mingchuangjiaju.fragment.frt_my.FRT_webview;
import com.lc.mingchuangjiaju.util.GlideLoder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.ZoomOutPageTransformer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FRT_project_det extends BaseFrt {

    /**
     * Status row and its divider. The payment branches below hide both whenever a finance panel
     * takes their place and show them again for ordinary stages. WorkAdapter rows also toggle them
     * while binding, so the last bound row can change what is shown.
     */
    @BindView(R.id.tag_ll)
    LinearLayout tagLl;
    @BindView(R.id.tag_line)
    View tagLine;
    /**
     * Its border color follows the project's types in requestWorkerDet and requestWorkDet. Types 2
     * and 3 each get their own warning color and anything else gets the default, the same three
     * colors used for timeTv and totalTimeTv.
     */
    @BindView(R.id.circle_iv)
    QMUIRadiusImageView circleIv;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    /**
     * Pull-to-refresh only. initView disables load-more, and each refresh reruns iniData.
     */
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.quan_ll)
    LinearLayout quanLl;
    @BindView(R.id.banner_ll)
    LinearLayout bannerLl;
    @BindView(R.id.header_iv_1)
    ImageView header1;
    @BindView(R.id.type_tv_1)
    TextView typeTv1;
    @BindView(R.id.name_tv_1)
    TextView nameTv1;
    @BindView(R.id.header_iv_2)
    ImageView header2;
    @BindView(R.id.type_tv_2)
    TextView typeTv2;
    @BindView(R.id.name_tv_2)
    TextView nameTv2;
    /**
     * Dial buttons for the two contact slots. Each detail callback sets their listeners to the
     * phone of whichever person that role branch shows in the matching header slot, so the targets
     * change with tag and grade.
     */
    @BindView(R.id.tel_ll_1)
    QMUIRelativeLayout telLLl1;
    @BindView(R.id.tel_ll_2)
    QMUIRelativeLayout telLLl2;
    @BindView(R.id.scroll_rv)
    RecyclerView scrollRv;
    @BindView(R.id.node_rv)
    RecyclerView nodeRv;
    @BindView(R.id.main_line)
    View vIndicator;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tag_tv_1)
    TextView tagTv1;
    @BindView(R.id.gone_ll)
    LinearLayout gongLl;
    @BindView(R.id.tag_tv_2)
    TextView tagTv2;
    /**
     * Bound from tag_tv_3. Tapping it runs onClick, which opens the node editor. requstDet hides
     * it. requestNodeList shows it only for a single non-payment stage, and the strip's tag "0"
     * tap shows it for non-payment stages.
     */
    @BindView(R.id.tag_tv_3)
    TextView nodeSetTv;
    @BindView(R.id.house_name_tv)
    TextView houserNameTv;
    @BindView(R.id.project_size_tv)
    TextView sizeTv;
    @BindView(R.id.project_style_tv)
    TextView styleTv;
    @BindView(R.id.project_house_tv)
    TextView houseTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.all_money_tv)
    TextView allMoneyTv;
    @BindView(R.id.hetong_tv)
    TextView hetongTv;
    @BindView(R.id.gongqi_tv1)
    TextView gongqiTv1;
    @BindView(R.id.gongqi_tv2)
    TextView gongqiTv2;
    @BindView(R.id.owner_ll)
    LinearLayout ownerLl;
    @BindView(R.id.msg_ll)
    LinearLayout msgLl;
    @BindView(R.id.fl_bar)
    FrameLayout barFl;
    @BindView(R.id.node_ll)
    LinearLayout nodeLl;
    @BindView(R.id.msg_tv)
    TextView msgTv;
    @BindView(R.id.all_node_tv)
    TextView allNodeTv;
    @BindView(R.id.loc_tv)
    TextView locTv;
    @BindView(R.id.addr_det_ed)
    TextView addrDetTv;
    @BindView(R.id.total_time_tv)
    TextView totalTimeTv;
    /**
     * Finance confirmation panel (finaceIv with finaceTv). It tells whether finance has confirmed
     * the current payment stage, and for the final payment whether the project is completed.
     * Grades "5" and "7" use it in requstDet and in the strip tap; requestNodeList uses it for
     * every grade.
     */
    @BindView(R.id.finace_ll)
    LinearLayout finaceLl;
    /**
     * Amount panel (finaceIv2, finaceTypeTv1, finaceTv2, finaceTypeTv2). It shows the first,
     * mid-term or final payment sum and whether it is still due or already paid. In requstDet and
     * the strip tap it serves every grade except "5" and "7".
     */
    @BindView(R.id.finace_ll_2)
    LinearLayout finaceLl2;
    @BindView(R.id.finace_tv)
    TextView finaceTv;
    @BindView(R.id.finace_iv)
    ImageView finaceIv;
    @BindView(R.id.finace_iv_2)
    ImageView finaceIv2;
    @BindView(R.id.finace_tv_type1)
    TextView finaceTypeTv1;
    @BindView(R.id.finace_tv_2)
    TextView finaceTv2;
    @BindView(R.id.finace_tv_type2)
    TextView finaceTypeTv2;
    /**
     * Created once in initView, and its only button just dismisses it. CWorkAdapter shows it
     * instead of ending a node or opening the contact book when the parent stage has types 0. The
     * isShowing check prevents stacking it on repeated taps.
     */
    TipsDialog tipsDialog;
    /**
     * Made visible only in the branches for grades other than "0", "5" and "7". Those branches
     * also toggle tvChange, tvJieShao and tvBackMoney and call newChangeAndBackMoney.
     */
    @BindView(R.id.ll_add_change)
    LinearLayout AddChangeLl;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_jieshao)
    TextView tvJieShao;
    @BindView(R.id.tv_back_money)
    TextView tvBackMoney;
    /**
     * Copied from the "tag" argument in initView, and it must be present because many equals calls
     * run on it. "0" gives the strip-driven node view with WorkAdapter. "1" gives the YezhuDetApi
     * detail with evaluations. Other values fall to the grade checks in iniData.
     */
    private String tag = "";

    /**
     * Stage data that WorkAdapter shows. requestNodeList replaces it with the server's stage list,
     * and requestWorkerDet replaces it with a one-stage list built locally; neither appends.
     */
    private List<ProjectBean.StageBean> list = new ArrayList<>();

    /**
     * Horizontal stage strip in scrollRv. requstDet always fills it from stage_list, but
     * requestWorkDet fills it only for tag "0" with grade "5" or "7".
     */
    private Adapter adapter;

    /**
     * Order matters here. Views must be bound before initView touches them, and initView must set
     * tag before iniRv picks the list adapter by it. No data is loaded here because onResume calls
     * iniData right after creation. onDestroy undoes the EventBus registration.
     */
    @Override
    protected View onCreateView() {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.frt_project_det, null);
        ButterKnife.bind(this, root);
        EventBus.getDefault().register(this);
        initView();
        iniRv();
        iniScroll();
        return root;
    }

    /**
     * Opens FRT_modify_node for node nowId of project id. A fresh ProjectBean carries the foreman
     * name and id saved by requestWorkDet, the jgmain fields of projectBeanfrom and the stage list
     * last stored by requestNodeList. term and isKuan (passed as "show") also come from those
     * loads, so the editor receives empty defaults if neither request has finished yet.
     */
    @OnClick(R.id.tag_tv_3)
    void onClick() {
        FRT_modify_node fragment = new FRT_modify_node();
        Bundle bundle = new Bundle();
        bundle.putInt("tag", 1);
        bundle.putString("nodeId", nowId);
        bundle.putString("id", id);
        ProjectBean bean = new ProjectBean();
        bean.foreman_nickname = forname;
        bean.foreman_id = forid;
        bean.jgmain_nickname = projectBeanfrom.jgmain_nickname;
        bean.jgmain_id = projectBeanfrom.jgmain_id;
        bean.stage_list = nodeBean;
        bundle.putSerializable("nodeBean", bean);
        bundle.putString("term", term);
        bundle.putBoolean("show", isKuan);
        fragment.setArguments(bundle);
        startFragment(fragment);
    }

    /**
     * Holds only the node adapter created for the most recently bound WorkAdapter row. Each stage
     * row owns its own CWorkAdapter, so this field is not a handle to all of them.
     */
    private CWorkAdapter cWorkAdapter;

    /**
     * Total horizontal scroll of scrollRv in pixels, clamped at the scrollable maximum. The
     * listener in iniScroll uses it to place the indicator bar.
     */
    float endX = 0;

    /**
     * Project id from the "id" argument. Every request sends it as id or project_id, and it is
     * passed on to the contact book, change and explanation pages.
     */
    private String id = "";

    /**
     * Index of the current stage in stage_list. It starts from the "po" argument for tag "0" with
     * grade "5"/"7" and for tags other than "0", and the detail callbacks overwrite it. It scrolls
     * the strip and selects the stage whose ishk and types drive the payment panels in requstDet.
     */
    private int po = 0;

    /**
     * Moves the strip to the current stage and registers one scroll listener that keeps the
     * indicator bar in step with the strip.
     */
    private void iniScroll() {
        scrollRv.scrollToPosition(po);
        vIndicator.animate().translationX(po).start();
        scrollRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Maps scroll progress to indicator offset. Example: a 1500 px range on a 1080 px
            // screen gives max 420. After 210 px of scrolling, rate is 0.5. With a 100 px track
            // and a 40 px bar, the bar sits at 60 × 0.5 = 30 px.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //内容可横向滚动的距离
                float max = scrollRv.computeHorizontalScrollRange() -
                        QMUIDisplayHelper.getScreenWidth(getContext());
                // dx is only the delta of this callback, so endX sums the deltas. Clamping at max
                // keeps rate at most 1 once the strip reaches its end.
                endX += dx;
                if (endX > max) {
                    endX = max;
                }
                float rate = endX / max;
                // The track is the indicator's parent view, and its free width (parent minus bar)
                // is the farthest the bar may move.
                int maxOffset = ((ViewGroup) vIndicator.getParent()).getWidth()
                        - vIndicator.getWidth();
                vIndicator.setTranslationX(maxOffset * rate);
            }
        });
    }

    /**
     * Sets the list adapters by tag. "0" starts with WorkAdapter and hides the house name and
     * owner rows. Any other tag starts with OwenrAdapter and shows them. Later code may swap
     * nodeRv's adapter, for example to WorkAdapter when the all-stages view opens, or to a fresh
     * OwenrAdapter in requestEvaList.
     */
    private void iniRv() {
        scrollRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        scrollRv.setAdapter(adapter = new Adapter());
        nodeRv.setLayoutManager(new LinearLayoutManager(getContext()));
        if (tag.equals("0")) {
            nodeRv.setAdapter(workAdapter = new WorkAdapter());
            houserNameTv.setVisibility(View.GONE);
            ownerLl.setVisibility(View.GONE);
        } else {
            nodeRv.setAdapter(owenrAdapter = new OwenrAdapter());
            houserNameTv.setVisibility(View.VISIBLE);
            ownerLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Last full project bean. For tag "1" it starts as the "bean" argument, and the YezhuDetApi or
     * GongzhangDetApi result replaces it. onClick reads its jgmain fields.
     */
    private ProjectBean projectBeanfrom = new ProjectBean();

    /**
     * Picks the detail request. tag "1" loads via requstDet. Otherwise grade "5" or "7" loads via
     * requestWorkDet, and any other grade loads via requestWorkerDet with the messages row hidden.
     * It runs on every resume, refresh and EventAll, so it must stay repeatable; the all-nodes
     * listener is simply set again each time. Hawk must hold "grade" for tags other than "1".
     */
    private void iniData() {
        if (tag.equals("1")) {
            projectBeanfrom = (ProjectBean) getArguments().getSerializable("bean");
            requstDet();
            // Switches to the all-stages view. WorkAdapter replaces OwenrAdapter, and ingId and
            // nowId become "-1", so requestNodeList sends id "-1" and the adapters' nowId checks
            // enable the expand toggle. The message, finance and status rows are hidden.
            allNodeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nodeRv.setAdapter(workAdapter = new WorkAdapter());
                    ingId = "-1";
                    nowId = "-1";
                    requestNodeList();
                    msgLl.setVisibility(View.GONE);
                    finaceLl.setVisibility(View.GONE);
                    finaceLl2.setVisibility(View.GONE);
                    tagLl.setVisibility(View.GONE);
                    tagLine.setVisibility(View.GONE);
                }
            });
        } else if (Hawk.get("grade").equals("5") || Hawk.get("grade").equals("7")) {
            requestWorkDet();
            // Same all-stages switch as for tag "1", except that nodeRv keeps its current adapter
            // and ingId is left unchanged.
            allNodeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nowId = "-1";
                    requestNodeList();
                    msgLl.setVisibility(View.GONE);
                    finaceLl.setVisibility(View.GONE);
                    finaceLl2.setVisibility(View.GONE);
                    tagLl.setVisibility(View.GONE);
                    tagLine.setVisibility(View.GONE);
                }
            });

            // Opens the j_nodeId node's picture-and-text page once per fragment instance. Clearing
            // isOne after the jump stops later resumes and refreshes from reopening it. isAdded
            // keeps it from starting a fragment while detached.
            if (getArguments().getString("j_nodeId") != null && !TextUtils.isEmpty(getArguments().getString("j_nodeId")) && isAdded() && isOne) {
                FRT_publish_list fragment = new FRT_publish_list();
                Bundle bundle = new Bundle();
                bundle.putString("title", "图文详情");
                bundle.putString("id", getArguments().getString("j_nodeId"));
                fragment.setArguments(bundle);
                startFragment(fragment);
                isOne = false;
            }
        } else {
            // Remaining grades get the single-node worker view without a messages row.
            msgLl.setVisibility(View.GONE);
            requestWorkerDet();
        }
    }

    /**
     * Opens the message list for nodeId, the stage chosen by the latest detail load or strip tap.
     */
    @OnClick(R.id.msg_ll)
    void onMsg() {
        FRT_msg fragment = new FRT_msg();
        Bundle bundle = new Bundle();
        bundle.putString("nodeId", nodeId);
        fragment.setArguments(bundle);
        startFragment(fragment);
    }

    /**
     * Stage id whose unread count msgTv shows and that FRT_msg receives. Whichever code last chose
     * the stage keeps it equal to ingId or nowId.
     */
    private String nodeId = "";
    /**
     * Stays true until the j_nodeId jump in iniData has happened.
     */
    private boolean isOne = true;

    /**
     * YezhuDetApi bean. Its stage_list is indexed with po to read ishk and types for the payment
     * panels and action row.
     */
    private ProjectBean mbean = new ProjectBean();

    /**
     * Loads the YezhuDetApi detail for project id with uid and the new_type argument. The success
     * callback first fills the header, then chooses the current stage. It next either opens the
     * all-stages view or loads that stage's evaluations, and finally sets the finance panels and
     * action row by grade.
     */
    private void requstDet() {
        YezhuDetApi api = new YezhuDetApi(new BaseDialogCallback<YezhuDetApi.Data>(getContext()) {
            @Override
            public void onSuccess(String msg, int code, YezhuDetApi.Data data) throws Exception {
                super.onSuccess(msg, code, data);
                ProjectBean bean = data.data;
                projectBeanfrom = data.data;
                mbean = data.data;
                // setBanner builds a new banner adapter from picArr on every load.
                setBanner(bean.picArr);
                // Kept in fields so the strip tap handler can show the same amounts later without
                // reloading.
                first_price = bean.first_price;
                inPrice = bean.in_price;
                tailPrice = bean.tail_price;
                houserNameTv.setText(bean.title);
                titleTv.setText(bean.title);
                sizeTv.setText(bean.measure + "㎡");
                styleTv.setText(bean.style);
                houseTv.setText(bean.house_type);
                timeTv.setText(bean.actual_term);
                totalTimeTv.setText("工期" + bean.term + "天");

                locTv.setText("位置：" + bean.addr);
                // Only records the navigation target on locTv. Locating and routing start when the
                // row is tapped.
                location(bean.lat, bean.lng, bean.addr + bean.addr_detailed);
                addrDetTv.setText("详细位置：" + bean.addr + bean.addr_detailed);
                allMoneyTv.setText(bean.price);
                // contract_type "1" shows 整包 and any other value shows 半包. A null contract_type
                // throws inside this callback.
                hetongTv.setText("合同类型：" + (bean.contract_type.equals("1") ? "整包" : "半包"));
                gongqiTv1.setText(bean.term);
                gongqiTv2.setText(bean.to_term);

                // Contact slots depend on tag and grade. For tag "0", grade "6" shows business and
                // foreman, and grades "5"/"7" show business and owner. For other tags, grade "0"
                // shows business and foreman, and every other grade shows owner and foreman. Each
                // dial listener captures this response's bean.
                if (tag.equals("0")) {
                    if (Hawk.get("grade").toString().equals("6")) {
                        GlideLoder.setImg(getContext(), bean.business_avatar, header1, 0);
                        typeTv1.setText(bean.grade_name);
                        nameTv1.setText(bean.business_nickname);
                        GlideLoder.setImg(getContext(), bean.foreman_avatar, header2, 0);
                        typeTv2.setText("施工工长");
                        nameTv2.setText(bean.foreman_nickname);

                        telLLl1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TelCall(bean.business_phone);
                            }
                        });
                        telLLl2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TelCall(bean.foreman_phone);
                            }
                        });
                    }
                    if (Hawk.get("grade").toString().equals("5") || Hawk.get("grade").toString().equals("7")) {
                        GlideLoder.setImg(getContext(), bean.business_avatar, header1, 0);
                        typeTv1.setText(bean.grade_name);
                        nameTv1.setText(bean.business_nickname);
                        GlideLoder.setImg(getContext(), bean.member_avatar, header2, 0);
                        typeTv2.setText("业主");
                        nameTv2.setText(bean.member_nickname);

                        telLLl1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TelCall(bean.business_phone);
                            }
                        });
                        telLLl2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TelCall(bean.member_phone);
                            }
                        });
                    }
                } else {
                    if (Hawk.get("grade").toString().equals("0")) {
                        GlideLoder.setImg(getContext(), bean.business_avatar, header1, 0);
                        typeTv1.setText(bean.grade_name);
                        nameTv1.setText(bean.business_nickname);
                        GlideLoder.setImg(getContext(), bean.foreman_avatar, header2, 0);
                        typeTv2.setText("施工工长");
                        nameTv2.setText(bean.foreman_nickname);

                        telLLl1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TelCall(bean.business_phone);
                            }
                        });
                        telLLl2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TelCall(bean.foreman_phone);
                            }
                        });
                    } else {
                        GlideLoder.setImg(getContext(), bean.member_avatar, header1, 0);
                        typeTv1.setText("业主");
                        nameTv1.setText(bean.member_nickname);
                        GlideLoder.setImg(getContext(), bean.foreman_avatar, header2, 0);
                        typeTv2.setText("施工工长");
                        nameTv2.setText(bean.foreman_nickname);

                        telLLl1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TelCall(bean.member_phone);
                            }
                        });
                        telLLl2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TelCall(bean.foreman_phone);
                            }
                        });
                    }
                }
                // The strip lists every stage. The status row is shown and the edit label hidden
                // here, before the payment logic below may hide the row again.
                adapter.setNewData(bean.stage_list);
                gongLl.setVisibility(View.VISIBLE);
                tagLl.setVisibility(View.VISIBLE);
                tagLine.setVisibility(View.VISIBLE);
                tagTv1.setVisibility(View.VISIBLE);
                nodeSetTv.setVisibility(View.GONE);

                //取第一个未完成的阶段作为当前阶段
                ingId = "-1";
                // Example: types [4, 4, 1, 0] stops at index 2, so po is 2 and ingType becomes the
                // label for 1. Stages with types 4, or any value outside 0 to 3, are skipped.
                for (int i = 0; i < bean.stage_list.size(); i++) {
                    int types = bean.stage_list.get(i).types;
                    if (types == 1 || types == 2 || types == 3 || types == 0) {
                        ingId = bean.stage_list.get(i).id + "";
                        ingType = getIngCase(types);
                        ingStr = bean.stage_list.get(i).title;
                        ingMoneyType = bean.stage_list.get(i).type + "";
                        po = i;
                        break;
                    }
                }
                // nodeId follows the chosen stage. If none qualified it is "-1", and the unread
                // lookup below finds no match and leaves 0.
                nodeId = ingId;
                scrollRv.scrollToPosition(po);
                vIndicator.animate().translationX(po).start();
                int unread = 0;
                for (int i = 0; i < bean.stage_list.size(); i++) {
                    if (("" + bean.stage_list.get(i).id).equals(nodeId)) {
                        unread = bean.stage_list.get(i).stage_status_count;
                        break;
                    }
                }
                // Grade "6" never gets the messages row here. Other grades get it, though the
                // all-stages branch below may hide it again.
                if (Hawk.get("grade").equals("6")) {
                    msgLl.setVisibility(View.GONE);
                } else {
                    msgLl.setVisibility(View.VISIBLE);
                }
                msgTv.setText("查看消息（" + unread + "）");
                Log.e("---???nodeid", nodeId + "//" + unread + "/////" + ingMoneyType);
                // ingId is "-1" only when no stage qualified above (every stage finished). The
                // page then switches to the expandable all-stages list instead of loading
                // evaluations.
                if (ingId.equals("-1")) {
                    nodeRv.setAdapter(workAdapter = new WorkAdapter());
                    ingId = "-1";
                    nowId = "-1";
                    requestNodeList();
                    msgLl.setVisibility(View.GONE);
                    finaceLl.setVisibility(View.GONE);
                    finaceLl2.setVisibility(View.GONE);
                    tagLl.setVisibility(View.GONE);
                    tagLine.setVisibility(View.GONE);
                } else {
                    // This call runs before the grade blocks below. Their panel visibility
                    // therefore wins over the narrower title-only rule inside requestEvaList.
                    requestEvaList();
                }
                // tagTv1 uses ingStr and ingType from the loop above. If no stage qualified, both
                // keep their earlier values, which may have come from the arguments.
                tagTv1.setText(ingStr + ":" + ingType);
                tagTv2.setText("工期：" + bean.actual_term + "/" + bean.term + "(天)");
                Log.e("---????ingStr", ingStr + "///");
                Log.e("---inprice", inPrice + "//" + tailPrice + "//" + mbean.stage_list.get(0).tail_price_type);
                // inNodel is read from the first stage, not the current one. If that read fails,
                // the previous value stays.
                try {
                    inNodel = bean.stage_list.get(0).nodel;
                } catch (Exception e) {
                }

                // Grade "0" view. A payment stage is one with title 首款, 收中期款 or 收尾款, or with type
                // 1, 3 or 4. For such a stage finaceLl2 replaces the status row, and the checks
                // below fill it with the owner's own amount.
                if (Hawk.get("grade").equals("0")) {
                    finaceLl.setVisibility(View.GONE);
                    if (ingStr.equals("首款") || ingStr.equals("收中期款") || ingStr.equals("收尾款") || ingMoneyType.equals("1") || ingMoneyType.equals("3") || ingMoneyType.equals("4")) {
                        finaceLl2.setVisibility(View.VISIBLE);
                        tagLl.setVisibility(View.GONE);
                        tagLine.setVisibility(View.GONE);
                    } else {
                        finaceLl2.setVisibility(View.GONE);
                        tagLl.setVisibility(View.VISIBLE);
                        tagLine.setVisibility(View.VISIBLE);
                    }
                    try {
                        // 首款 or type 4 maps to the first payment, 收中期款 or type 1 to the mid-term
                        // payment, and 收尾款 or type 3 to the final payment. ishk 2 shows the paid
                        // icon and text, while 0, 1 and 3 show the amount as due. Any other ishk
                        // leaves the panel as it was. Failures inside the try are only logged.
                        if (ingStr.equals("首款") || ingMoneyType.equals("4")) {
                            switch (mbean.stage_list.get(po).ishk) {
                                case 0:
                                case 1:
                                case 3:
                                    finaceIv2.setImageResource(R.mipmap.ic_light);
                                    finaceTypeTv1.setText("您需支付");
                                    finaceTv2.setText(first_price + "元");
                                    finaceTypeTv2.setText("首款");
                                    break;
                                case 2:
                                    finaceIv2.setImageResource(R.mipmap.ic_finace_ok);
                                    finaceTypeTv1.setText("您已支付");
                                    finaceTv2.setText(first_price + "元");
                                    finaceTypeTv2.setText("首款");
                                    break;
                            }
                        }
                        if (ingStr.equals("收中期款") || ingMoneyType.equals("1")) {
                            switch (mbean.stage_list.get(po).ishk) {
                                case 0:
                                case 1:
                                case 3:
                                    finaceIv2.setImageResource(R.mipmap.ic_light);
                                    finaceTypeTv1.setText("您需支付");
                                    finaceTv2.setText(inPrice + "元");
                                    finaceTypeTv2.setText("中期款");
                                    break;
                                case 2:
                                    finaceIv2.setImageResource(R.mipmap.ic_finace_ok);
                                    finaceTypeTv1.setText("您已支付");
                                    finaceTv2.setText(inPrice + "元");
                                    finaceTypeTv2.setText("中期款");
                                    break;
                            }
                        }
                        if (ingStr.equals("收尾款") || ingMoneyType.equals("3")) {
                            switch (mbean.stage_list.get(po).ishk) {
                                case 0:
                                case 1:
                                case 3:
                                    finaceIv2.setImageResource(R.mipmap.ic_light);
                                    finaceTypeTv1.setText("您需支付");
                                    finaceTv2.setText(tailPrice + "元");
                                    finaceTypeTv2.setText("尾款");
                                    break;
                                case 2:
                                    finaceIv2.setImageResource(R.mipmap.ic_finace_ok);
                                    finaceTypeTv1.setText("您已支付");
                                    finaceTv2.setText(tailPrice + "元");
                                    finaceTypeTv2.setText("尾款");
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        Log.e("钱的展示", e.toString());
                    }
                } else if (!Hawk.get("grade").equals("5") && !Hawk.get("grade").equals("7")) {
                    // Grades other than "0", "5" and "7" use the same payment mapping with
                    // owner-facing wording, and any ishk other than 2 counts as unpaid. This part
                    // has no try around it, so po must be a valid index into mbean.stage_list.
                    Log.e("dev", "-----yewuyuan");
                    finaceLl.setVisibility(View.GONE);
                    if (ingStr.equals("首款") || ingStr.equals("收中期款") || ingStr.equals("收尾款") || ingMoneyType.equals("1") || ingMoneyType.equals("3") || ingMoneyType.equals("4")) {
                        finaceLl2.setVisibility(View.VISIBLE);
                        tagLl.setVisibility(View.GONE);
                        tagLine.setVisibility(View.GONE);
                    } else {
                        finaceLl2.setVisibility(View.GONE);
                        tagLl.setVisibility(View.VISIBLE);
                        tagLine.setVisibility(View.VISIBLE);
                    }
                    Log.e("----aiai业务员???", mbean.stage_list.get(0).in_price_type + "//");
                    Log.e("----dev yiyi", ingStr + "//" + ingMoneyType);
                    if (ingStr.equals("首款") || ingMoneyType.equals("4")) {
                        if (mbean.stage_list.get(po).ishk != 2) {
                            finaceIv2.setImageResource(R.mipmap.ic_light);
                            finaceTypeTv1.setText("业主需支付");
                            finaceTv2.setText(first_price + "元");
                            finaceTypeTv2.setText("首款");
                        } else {
                            finaceIv2.setImageResource(R.mipmap.ic_finace_ok);
                            finaceTypeTv1.setText("业主已支付");
                            finaceTv2.setText(first_price + "元");
                            finaceTypeTv2.setText("首款");
                        }
                    }
                    if (ingStr.equals("收中期款") || ingMoneyType.equals("1")) {
                        if (mbean.stage_list.get(po).ishk != 2) {
                            finaceIv2.setImageResource(R.mipmap.ic_light);
                            finaceTypeTv1.setText("业主需支付");
                            finaceTv2.setText(inPrice + "元");
                            finaceTypeTv2.setText("中期款");
                        } else {
                            finaceIv2.setImageResource(R.mipmap.ic_finace_ok);
                            finaceTypeTv1.setText("业主已支付");
                            finaceTv2.setText(inPrice + "元");
                            finaceTypeTv2.setText("中期款");
                        }
                    }
                    if (ingStr.equals("收尾款") || ingMoneyType.equals("3")) {
                        if (mbean.stage_list.get(po).ishk != 2) {
                            finaceIv2.setImageResource(R.mipmap.ic_light);
                            finaceTypeTv1.setText("业主需支付");
                            finaceTv2.setText(tailPrice + "元");
                            finaceTypeTv2.setText("尾款");
                        } else {
                            finaceIv2.setImageResource(R.mipmap.ic_finace_ok);
                            finaceTypeTv1.setText("业主已支付");
                            finaceTv2.setText(tailPrice + "元");
                            finaceTypeTv2.setText("尾款");
                        }
                    }

                    Log.e("dev ffffff", ingMoneyType + "///");
                    // The extra action row. A type "2" stage shows tvJieShao and hides
                    // tvBackMoney. tvChange shows only when the stage's types is 0. Any other stage
                    // shows tvBackMoney, unless the stage is paid (ishk 2) or inNodel is 1 on a
                    // type "4" stage.
                    AddChangeLl.setVisibility(View.VISIBLE);
                    if (ingMoneyType.equals("2")) {
                        if (mbean.stage_list.get(po).types == 0) {
                            tvChange.setVisibility(View.VISIBLE);
                        } else {
                            tvChange.setVisibility(View.GONE);
                        }
                        tvJieShao.setVisibility(View.VISIBLE);
                        tvBackMoney.setVisibility(View.GONE);
                    } else {
                        tvChange.setVisibility(View.GONE);
                        tvJieShao.setVisibility(View.GONE);
                        Log.e("dev chifu", mbean.stage_list.get(po).ishk + "///" + po);
                        if (mbean.stage_list.get(po).ishk == 2) {
                            tvBackMoney.setVisibility(View.GONE);
                        } else if (inNodel == 1 && ingMoneyType.equals("4")) {
                            tvBackMoney.setVisibility(View.GONE);
                        } else {
                            tvBackMoney.setVisibility(View.VISIBLE);
                        }
                    }
                    // Wires the three action buttons. Their handlers read ingId when tapped, so a
                    // later strip tap redirects them as well.
                    newChangeAndBackMoney();
                } else {
                    // Grades "5" and "7" use finaceLl, which shows finance confirmation instead of
                    // amounts. For the first and mid-term payments, ishk 2 reads as confirmed and
                    // 0, 1 or 3 as pending. For the final payment, any ishk but 2 is pending and 2
                    // reads as project completed.
                    finaceLl2.setVisibility(View.GONE);
                    if (ingStr.equals("首款") || ingStr.equals("收中期款") || ingStr.equals("收尾款") || ingMoneyType.equals("1") || ingMoneyType.equals("3") || ingMoneyType.equals("4")) {
                        finaceLl.setVisibility(View.VISIBLE);
                        tagLl.setVisibility(View.GONE);
                        tagLine.setVisibility(View.GONE);
                    } else {
                        finaceLl.setVisibility(View.GONE);
                        tagLl.setVisibility(View.VISIBLE);
                        tagLine.setVisibility(View.VISIBLE);
                    }
                    if (ingStr.equals("首款") || ingMoneyType.equals("4")) {
                        switch (mbean.stage_list.get(po).ishk) {
                            case 0:
                            case 1:
                                finaceIv.setImageResource(R.mipmap.ic_finace_no);
                                finaceTv.setText("待财务确认");
                                break;
                            case 2:
                                finaceIv.setImageResource(R.mipmap.ic_finace_ok);
                                finaceTv.setText("财务已确认，可进行下一个环节");
                                break;
                            case 3:
                                finaceIv.setImageResource(R.mipmap.ic_finace_no);
                                finaceTv.setText("待财务确认");
                                break;
                        }
                    }
                    if (ingStr.equals("收中期款") || ingMoneyType.equals("1")) {
                        switch (mbean.stage_list.get(po).ishk) {
                            case 0:
                            case 1:
                                finaceIv.setImageResource(R.mipmap.ic_finace_no);
                                finaceTv.setText("待财务确认");
                                break;
                            case 2:
                                finaceIv.setImageResource(R.mipmap.ic_finace_ok);
                                finaceTv.setText("财务已确认，可进行下一个环节");
                                break;
                            case 3:
                                finaceIv.setImageResource(R.mipmap.ic_finace_no);
                                finaceTv.setText("待财务确认");
                                break;
                        }
                    }
                    if (ingStr.equals("收尾款") || ingMoneyType.equals("3")) {
                        Log.e("---aiaiai收尾款", mbean.stage_list.get(0).tail_price_type + "//");
                        if (mbean.stage_list.get(po).ishk != 2) {
                            finaceIv.setImageResource(R.mipmap.ic_finace_no);
                            finaceTv.setText("待财务确认");
                        } else {
                            finaceIv.setImageResource(R.mipmap.ic_finace_ok);
                            finaceTv.setText("项目已竣工");
                        }
                    }
                }
            }

            // Failures rely only on BaseDialogCallback, and the page keeps whatever it showed
            // before.
            @Override
            public void onFail(String msg, int code, Object data) throws Exception {
                super.onFail(msg, code, data);
            }
        });
        // uid is cast straight from Hawk. new_type passes through from the arguments, and
        // Bundle.getString gives null if the key is absent.
        api.uid = (String) Hawk.get("uid");
        api.id = id + "";
        api.new_type = getArguments().getString("new_type");
        Log.e("---工人new_type", getArguments().getString("new_type") + "//");
        api.execute(getContext(), false);
    }

    /**
     * Evaluation list adapter. requestEvaList creates a new one on each call, so an older
     * reference held elsewhere no longer feeds the list.
     */
    private OwenrAdapter owenrAdapter;

    /**
     * Shows the evaluations of stage ingId. It installs a new OwenrAdapter and sets the finance
     * panels from ingStr alone: only 收中期款 and 收尾款 count as payment stages here, while 首款 and the
     * type codes do not. Grades "5", "6" and "7" use finaceLl and all others use finaceLl2.
     */
    private void requestEvaList() {
        Log.e("---ings", ingStr + "//");
        nodeRv.setAdapter(owenrAdapter = new OwenrAdapter());
        if (Hawk.get("grade").equals("0")) {
            finaceLl.setVisibility(View.GONE);
            if (ingStr.equals("收中期款") || ingStr.equals("收尾款")) {
                finaceLl2.setVisibility(View.VISIBLE);
                tagLl.setVisibility(View.GONE);
                tagLine.setVisibility(View.GONE);
            } else {
                finaceLl2.setVisibility(View.GONE);
                tagLl.setVisibility(View.VISIBLE);
                tagLine.setVisibility(View.VISIBLE);
            }
        } else if (Hawk.get("grade").equals("5") || Hawk.get("grade").equals("6") || Hawk.get("grade").equals("7")) {
            finaceLl2.setVisibility(View.GONE);
            if (ingStr.equals("收中期款") || ingStr.equals("收尾款")) {
                finaceLl.setVisibility(View.VISIBLE);
                tagLl.setVisibility(View.GONE);
                tagLine.setVisibility(View.GONE);
            } else {
                finaceLl.setVisibility(View.GONE);
                tagLl.setVisibility(View.VISIBLE);
                tagLine.setVisibility(View.VISIBLE);
            }
        } else {
            finaceLl.setVisibility(View.GONE);
            if (ingStr.equals("收中期款") || ingStr.equals("收尾款")) {
                finaceLl2.setVisibility(View.VISIBLE);
                tagLl.setVisibility(View.GONE);
                tagLine.setVisibility(View.GONE);
            } else {
                finaceLl2.setVisibility(View.GONE);
                tagLl.setVisibility(View.VISIBLE);
                tagLine.setVisibility(View.VISIBLE);
            }
        }
        StageEvaListApi api = new StageEvaListApi(new BaseDialogCallback<StageEvaListApi.Data>(getContext()) {
            @Override
            public void onSuccess(String msg, int code, StageEvaListApi.Data data) throws Exception {
                super.onSuccess(msg, code, data);
                // Each item is one node with its evaluation list. OwenrAdapter nests a CAdapter
                // per node.
                owenrAdapter.setNewData(data.data.stage_node_list);
            }

            @Override
            public void onFail(String msg, int code, Object data) throws Exception {
                super.onFail(msg, code, data);
                ToastManage.s(getContext(), msg);
            }
        });
        api.uid = (String) Hawk.get("uid");
        api.project_id = id + "";
        api.stage_id = ingId + "";
        api.execute(getContext(), false);
    }

    /**
     * Loads GongRenDetApi for a single node and hides the strip block, bar area and gong row. The
     * response is flat, so the callback builds a one-stage, one-node list for WorkAdapter.
     */
    private void requestWorkerDet() {
        GongRenDetApi api = new GongRenDetApi(new BaseDialogCallback<GongRenDetApi.Data>(getContext()) {
            @Override
            public void onSuccess(String msg, int code, GongRenDetApi.Data data) throws Exception {
                super.onSuccess(msg, code, data);
                nodeLl.setVisibility(View.GONE);
                barFl.setVisibility(View.GONE);
                gongLl.setVisibility(View.GONE);
                GongRenDetApi.Data.Bean bean = data.data;
                houserNameTv.setText(bean.project_title);
                titleTv.setText(bean.project_title);
                sizeTv.setText(bean.measure + "㎡");
                styleTv.setText(bean.style);
                houseTv.setText(bean.house_type);
                timeTv.setText(bean.to_term);
                // types becomes text for the switch. "2" and "3" pick the two warning colors and
                // anything else the default. The choice applies to the date text, circle border
                // and duration text alike.
                switch (bean.types + "") {
                    case "2":
                        timeTv.setTextColor(Color.parseColor("#FA8A09"));
                        circleIv.setBorderColor(Color.parseColor("#FA8A09"));
                        totalTimeTv.setTextColor(Color.parseColor("#FA8A09"));
                        break;
                    case "3":
                        timeTv.setTextColor(Color.parseColor("#F40E19"));
                        circleIv.setBorderColor(Color.parseColor("#F40E19"));
                        totalTimeTv.setTextColor(Color.parseColor("#F40E19"));
                        break;
                    default:
                        timeTv.setTextColor(Color.parseColor("#36C1BA"));
                        circleIv.setBorderColor(Color.parseColor("#36C1BA"));
                        totalTimeTv.setTextColor(Color.parseColor("#36C1BA"));
                        break;
                }
                totalTimeTv.setText("工期" + bean.term + "天");

                locTv.setText("位置：" + bean.addr);
                location(bean.lat, bean.lng, bean.addr + bean.addr_detailed);
                addrDetTv.setText("详细位置：" + bean.addr + bean.addr_detailed);

                GlideLoder.setImg(getContext(), bean.business_avatar, header1, 0);
                typeTv1.setText(bean.grade_name);
                nameTv1.setText(bean.business_nickname);
                GlideLoder.setImg(getContext(), bean.foreman_avatar, header2, 0);
                typeTv2.setText("施工工长");
                nameTv2.setText(bean.foreman_nickname);

                // This view shows the business and foreman contacts whatever the grade.
                telLLl1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TelCall(bean.business_phone);
                    }
                });
                telLLl2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TelCall(bean.foreman_phone);
                    }
                });

                // The one stage starts open (isOpen true), so its node row is visible without a
                // tap. Node types is stored as text because CWorkAdapter compares strings.
                ProjectBean.StageBean stageBean = new ProjectBean.StageBean();
                stageBean.title = bean.stage_title;
                stageBean.isOpen = true;
                stageBean.types = bean.stage_types;
                stageBean.picUrl = bean.picUrl;
                stageBean.stage_node_list = new ArrayList<>();
                ProjectBean.NodeBean nodeBean = new ProjectBean.NodeBean();
                nodeBean.id = bean.id;
                nodeBean.title = bean.title;
                nodeBean.term = bean.term;
                nodeBean.actual_term = bean.actual_term;
                nodeBean.remarks = bean.remarks;
                nodeBean.foreman_remarks = bean.foreman_remarks;
                nodeBean.foreman_picUrl = bean.foreman_picUrl;
                nodeBean.types = bean.types + "";
                nodeBean.worker_status = bean.worker_status;
                nodeBean.worker_name = bean.worker_name;
                stageBean.stage_node_list.add(nodeBean);
                list = new ArrayList<>();
                list.add(stageBean);
                // workAdapter is set only after iniRv chose it for tag "0" or an all-stages switch
                // created it, so this path depends on one of those having run.
                workAdapter.setNewData(list);
            }

            @Override
            public void onFail(String msg, int code, Object data) throws Exception {
                super.onFail(msg, code, data);
            }

        });
        api.uid = (String) Hawk.get("uid");
        api.id = id;
        api.new_type = getArguments().getString("new_type");
        Log.e("---工人new_type", getArguments().getString("new_type") + "//");
        api.execute(getContext(), false);
    }

    /**
     * nodel of the first stage from the last requstDet. When it is 1 and the current stage type is
     * "4", tvBackMoney stays hidden.
     */
    int inNodel = 0;

    /**
     * Fetches stages for nowId in project id; nowId is "-1" in the all-stages view. The result
     * goes into list, nodeBean and WorkAdapter. With exactly one stage it opens it and chooses
     * between finaceLl and the status row with the edit label. With several stages it hides the
     * status row.
     */
    private void requestNodeList() {
        DetNodeListApi api = new DetNodeListApi(new BaseDialogCallback<DetNodeListApi.Data>(getContext()) {
            @Override
            public void onSuccess(String msg, int code, DetNodeListApi.Data data) throws Exception {
                super.onSuccess(msg, code, data);
                list = data.data.stage_list;
                nodeBean = list;
                if (list.size() == 1) {
                    list.get(0).isOpen = true;
                    tagLl.setVisibility(View.VISIBLE);
                    tagLine.setVisibility(View.VISIBLE);
                    if (list.get(0).title.equals("首款") || list.get(0).title.equals("收中期款") || list.get(0).title.equals("收尾款") || list.get(0).type == 1 || list.get(0).type == 3 || list.get(0).type == 4) {
                        finaceLl.setVisibility(View.VISIBLE);
                        nodeSetTv.setVisibility(View.GONE);
                        tagLl.setVisibility(View.GONE);
                        tagLine.setVisibility(View.GONE);
                    } else {
                        finaceLl.setVisibility(View.GONE);
                        nodeSetTv.setVisibility(View.VISIBLE);
                        tagLl.setVisibility(View.VISIBLE);
                        tagLine.setVisibility(View.VISIBLE);
                    }
                    // For the first and mid-term payments, ishk 2 reads as confirmed and 0, 1 or 3
                    // as pending. For the final payment, 2 reads as project completed. ishk values
                    // outside 0 to 3 leave finaceLl unchanged.
                    if (list.get(0).title.equals("首款") || list.get(0).type == 4) {
                        switch (list.get(0).ishk) {
                            case 0:
                            case 1:
                                finaceIv.setImageResource(R.mipmap.ic_finace_no);
                                finaceTv.setText("待财务确认");
                                break;
                            case 2:
                                finaceIv.setImageResource(R.mipmap.ic_finace_ok);
                                finaceTv.setText("财务已确认，可进行下一个环节");
                                break;
                            case 3:
                                finaceIv.setImageResource(R.mipmap.ic_finace_no);
                                finaceTv.setText("待财务确认");
                                break;
                        }
                    }
                    if (list.get(0).title.equals("收中期款") || list.get(0).type == 1) {
                        switch (list.get(0).ishk) {
                            case 0:
                            case 1:
                                finaceIv.setImageResource(R.mipmap.ic_finace_no);
                                finaceTv.setText("待财务确认");
                                break;
                            case 2:
                                finaceIv.setImageResource(R.mipmap.ic_finace_ok);
                                finaceTv.setText("财务已确认，可进行下一个环节");
                                break;
                            case 3:
                                finaceIv.setImageResource(R.mipmap.ic_finace_no);
                                finaceTv.setText("待财务确认");
                                break;
                        }
                    }
                    if (list.get(0).title.equals("收尾款") || list.get(0).type == 3) {
                        switch (list.get(0).ishk) {
                            case 0:
                            case 1:
                                finaceIv.setImageResource(R.mipmap.ic_finace_no);
                                finaceTv.setText("待财务确认");
                                break;
                            case 2:
                                finaceIv.setImageResource(R.mipmap.ic_finace_ok);
                                finaceTv.setText("项目已竣工");
                                break;
                            case 3:
                                finaceIv.setImageResource(R.mipmap.ic_finace_no);
                                finaceTv.setText("待财务确认");
                                break;
                        }
                    }
                } else {
                    tagLl.setVisibility(View.GONE);
                    tagLine.setVisibility(View.GONE);
                }
                // Binding can toggle the status row again, because each WorkAdapter row sets it
                // from its own stage. With several stages, the last bound row decides.
                workAdapter.setNewData(list);

                // The ishk test runs after the in_price_type switch and sets isKuan in every case.
                // isKuan therefore ends true only if the last mid-term stage (title 收中期款 or type
                // 1) has ishk 2. With no such stage it keeps its previous value.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).title.equals("收中期款") || list.get(i).type == 1) {
                        switch (list.get(i).in_price_type) {
                            case "0":
                            case "3":
                                isKuan = false;
                                break;
                            case "1":
                                isKuan = true;
                                break;
                        }
                        if (list.get(i).ishk != 2) {
                            isKuan = false;
                        } else {
                            isKuan = true;
                        }
                    }
                }
            }

            @Override
            public void onFail(String msg, int code, Object data) throws Exception {
                super.onFail(msg, code, data);
            }
        });
        // nowId decides the scope: one stage id, or "-1" for all of them.
        api.uid = (String) Hawk.get("uid");
        api.id = nowId;
        api.project_id = id + "";
        api.execute(getContext(), false);
    }

    /**
     * 拨打电话
     *
     * @param phoneNum 电话号码
     */
    private void TelCall(String phoneNum) {
        // ACTION_DIAL only fills in the dialer and places no call, so no call permission is
        // needed. An empty or null number shows a toast instead.
        if (!TextUtils.isEmpty(phoneNum)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        } else {
            ToastManage.s(getContext(), "暂无电话");
        }
    }

    //获取正在处于施工中的节点的id
    private int getIngId(ProjectBean bean) {
        int id = bean.stage_list.get(0).id;
        ingStr = bean.stage_list.get(0).title;
        ingType = "未开始";
        for (int i = 0; i < bean.stage_list.size(); i++) {
            if (bean.stage_list.get(i).types == 1) {
                id = bean.stage_list.get(i).id;
                ingStr = bean.stage_list.get(i).title;
                ingType = getCase(bean.stage_list.get(i).types);
                break;
            }
        }
        return id;
    }

    /**
     * Stage list adapter. It stays null until iniRv picks it for tag "0" or an all-stages switch
     * creates it.
     */
    private WorkAdapter workAdapter;

    /**
     * Unregisters from EventBus to match onCreateView, and releases the AMap client when initView
     * created one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * Loads GongzhangDetApi, chooses nowId and po from its stages, then loads that stage's nodes
     * and fills the header. The foreman name and id and the term are kept for onClick.
     */
    private void requestWorkDet() {
        GongzhangDetApi api = new GongzhangDetApi(new BaseDialogCallback<GongzhangDetApi.Data>(getContext()) {
            @Override
            public void onSuccess(String msg, int code, GongzhangDetApi.Data data) throws Exception {
                super.onSuccess(msg, code, data);
                ProjectBean bean = data.data;
                projectBeanfrom = data.data;
                // The loop has no break, so the last stage with types 1, 2 or 3 wins. Example:
                // types [4, 1, 2, 0] gives po 2. If none match, nowId keeps its previous value,
                // which may be the "nodeId" argument, a strip tap, or "-1".
                for (int i = 0; i < bean.stage_list.size(); i++) {
                    if (bean.stage_list.get(i).types == 1 || bean.stage_list.get(i).types == 2 || bean.stage_list.get(i).types == 3) {
                        nowId = bean.stage_list.get(i).id + "";
                        po = i;
                        ingId = bean.stage_list.get(i).id + "";
                        ingMoneyType = bean.stage_list.get(i).type + "";
                    }
                }
                nodeId = nowId;
                scrollRv.scrollToPosition(po);
                vIndicator.animate().translationX(po).start();
                Log.e("---nodeId", nowId + "//" + nodeId);
                // requestNodeList reads nowId when it builds the request, so nowId must be set
                // before this call.
                requestNodeList();
                // With no current stage, the page looks like the all-stages view.
                if (nowId.equals("-1")) {
                    msgLl.setVisibility(View.GONE);
                    finaceLl.setVisibility(View.GONE);
                    finaceLl2.setVisibility(View.GONE);
                    tagLl.setVisibility(View.GONE);
                    tagLine.setVisibility(View.GONE);
                }
                int unread = 0;
                for (int i = 0; i < bean.stage_list.size(); i++) {
                    if (("" + bean.stage_list.get(i).id).equals(nodeId)) {
                        Log.e("------bean", bean.stage_list.get(i).id + "//");
                        unread = bean.stage_list.get(i).stage_status_count;
                        break;
                    }
                }
                msgTv.setText("查看消息（" + unread + ")");

                houserNameTv.setText(bean.title);
                titleTv.setText(bean.title);
                sizeTv.setText(bean.measure + "㎡");
                styleTv.setText(bean.style);
                houseTv.setText(bean.house_type);
                timeTv.setText(bean.to_term);
                // bean.types is an int here rather than the string switch of requestWorkerDet, but
                // it maps to the same three colors.
                switch (bean.types) {
                    case 2:
                        timeTv.setTextColor(Color.parseColor("#FA8A09"));
                        circleIv.setBorderColor(Color.parseColor("#FA8A09"));
                        totalTimeTv.setTextColor(Color.parseColor("#FA8A09"));
                        break;
                    case 3:
                        timeTv.setTextColor(Color.parseColor("#F40E19"));
                        circleIv.setBorderColor(Color.parseColor("#F40E19"));
                        totalTimeTv.setTextColor(Color.parseColor("#F40E19"));
                        break;
                    default:
                        timeTv.setTextColor(Color.parseColor("#36C1BA"));
                        circleIv.setBorderColor(Color.parseColor("#36C1BA"));
                        totalTimeTv.setTextColor(Color.parseColor("#36C1BA"));
                        break;
                }
                totalTimeTv.setText("工期" + bean.term + "天");
                term = bean.term;
                forname = bean.foreman_nickname;
                forid = bean.foreman_id;

                locTv.setText("位置：" + bean.addr);
                location(bean.lat, bean.lng, bean.addr + bean.addr_detailed);
                addrDetTv.setText("详细位置：" + bean.addr + bean.addr_detailed);

                tagTv2.setText("工期：" + bean.actual_term + "/" + bean.term + "(天)");
                // Same contact rules as requstDet. The stage strip is filled only in the tag "0",
                // grade "5"/"7" branch.
                if (tag.equals("0")) {
                    if (Hawk.get("grade").toString().equals("6")) {
                        GlideLoder.setImg(getContext(), bean.business_avatar, header1, 0);
                        typeTv1.setText(bean.grade_name);
                        nameTv1.setText(bean.business_nickname);
                        GlideLoder.setImg(getContext(), bean.foreman_avatar, header2, 0);
                        typeTv2.setText("施工工长");
                        nameTv2.setText(bean.foreman_nickname);

                        telLLl1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TelCall(bean.business_phone);
                            }
                        });
                        telLLl2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TelCall(bean.foreman_phone);
                            }
                        });
                    }
                    if (Hawk.get("grade").toString().equals("5") || Hawk.get("grade").toString().equals("7")) {
                        GlideLoder.setImg(getContext(), bean.business_avatar, header1, 0);
                        typeTv1.setText(bean.grade_name);
                        nameTv1.setText(bean.business_nickname);
                        GlideLoder.setImg(getContext(), bean.member_avatar, header2, 0);
                        typeTv2.setText("业主");
                        nameTv2.setText(bean.member_nickname);

                        telLLl1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TelCall(bean.business_phone);
                            }
                        });
                        telLLl2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TelCall(bean.member_phone);
                            }
                        });

                        adapter.setNewData(bean.stage_list);
                    }
                } else {
                    if (Hawk.get("grade").toString().equals("0")) {
                        GlideLoder.setImg(getContext(), bean.business_avatar, header1, 0);
                        typeTv1.setText(bean.grade_name);
                        nameTv1.setText(bean.business_nickname);
                        GlideLoder.setImg(getContext(), bean.foreman_avatar, header2, 0);
                        typeTv2.setText("施工工长");
                        nameTv2.setText(bean.foreman_nickname);

                        telLLl1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TelCall(bean.business_phone);
                            }
                        });
                        telLLl2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TelCall(bean.foreman_phone);
                            }
                        });
                    } else {
                        GlideLoder.setImg(getContext(), bean.member_avatar, header1, 0);
                        typeTv1.setText("业主");
                        nameTv1.setText(bean.member_nickname);
                        GlideLoder.setImg(getContext(), bean.foreman_avatar, header2, 0);
                        typeTv2.setText("施工工长");
                        nameTv2.setText(bean.foreman_nickname);

                        telLLl1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TelCall(bean.member_phone);
                            }
                        });
                        telLLl2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TelCall(bean.foreman_phone);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(String msg, int code, Object data) throws Exception {
                super.onFail(msg, code, data);
            }
        });
        api.uid = (String) Hawk.get("uid");
        api.id = id + "";
        api.new_type = getArguments().getString("new_type");
        Log.e("---工长new_type", getArguments().getString("new_type") + "//");
        api.execute(getContext(), false);
    }


    /**
     * Reads the arguments and sets per-tag defaults before any request runs. Nothing here depends
     * on server data, so it runs once from onCreateView, while iniData repeats.
     */
    private void initView() {
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid)
                .setOnClickListener(v -> popBackStack());
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));
        tag = getArguments().getString("tag");
        tipsDialog = new TipsDialog(getContext());
        tipsDialog.setOnBClickListener(new TipsDialog.OnBClickListener() {
            @Override
            public void sure() {
                tipsDialog.dismiss();
            }
        });

        try {
            // AMap's privacy flags are set before the client is constructed. Any exception is only
            // printed, which can leave mLocationClient or mLocationOption null.
            AMapLocationClient.updatePrivacyShow(getContext(), true, true);
            AMapLocationClient.updatePrivacyAgree(getContext(), true);
            mLocationClient = new AMapLocationClient(getContext());
            mLocationClient.setLocationListener(mLocationListener);
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // tag "0" shows the quan row and no banner. Grades "5" and "7" take nowId, nodeId and po
        // from the arguments, so the strip and node list start at the stage the caller chose.
        if (tag.equals("0")) {
            topbar.setTitle("项目详情");
            quanLl.setVisibility(View.VISIBLE);
            bannerLl.setVisibility(View.GONE);
            typeTv2.setText("业主");
            gongLl.setVisibility(View.VISIBLE);
            if (Hawk.get("grade").equals("6")) {
                msgLl.setVisibility(View.GONE);
            }
            if (Hawk.get("grade").equals("5") || Hawk.get("grade").equals("7")) {
                nowId = getArguments().getString("nodeId");
                nodeId = nowId;
                po = getArguments().getInt("po");
            }
        } else {
            // Grade "0" uses the caller's title for the top bar, and other grades use the fixed
            // project-detail title.
            if (Hawk.get("grade").equals("0")) {
                topbar.setTitle(getArguments().getString("title"));
                msgLl.setVisibility(View.VISIBLE);
            } else {
                topbar.setTitle("项目详情");
                msgLl.setVisibility(View.VISIBLE);
            }
            quanLl.setVisibility(View.GONE);
            bannerLl.setVisibility(View.VISIBLE);
            typeTv2.setText("施工工长");
            gongLl.setVisibility(View.GONE);

            // The current stage arrives through the arguments: ingId as an int, plus its title,
            // status label and money type. This lets panels and buttons use it before requstDet
            // recomputes it.
            ingId = getArguments().getInt("ingId") + "";
            ingStr = getArguments().getString("ingStr");
            ingType = getArguments().getString("ingType");
            ingMoneyType = getArguments().getString("ingMoneyType");
            nodeId = ingId;
            po = getArguments().getInt("po");
        }
        // id must be present, because every request and child page uses it.
        id = getArguments().getString("id");

        pull.setEnableLoadMore(false);
        // A refresh reloads through iniData and stops the spinner at once. The requests finish
        // later in their own callbacks.
        pull.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                iniData();
                pull.finishRefresh();
            }
        });
    }

    /**
     * Last stage list from requestNodeList. onClick passes it to the node editor.
     */
    private List<ProjectBean.StageBean> nodeBean = new ArrayList<>();

    /**
     * Builds a new ImageAdapter over picArr on each call. It sets a circle indicator 10 dp above
     * the bottom and a zoom-out page transform, then starts the banner.
     */
    private void setBanner(List<String> picArr) {
        IndicatorConfig.Margins margins = new IndicatorConfig.Margins();
        margins.bottomMargin = QMUIDisplayHelper.dp2px(getContext(), 10);
        banner.setAdapter(new ImageAdapter(picArr))
                .setOrientation(Banner.HORIZONTAL)
                .setIndicator(new CircleIndicator(getContext()))
                .setUserInputEnabled(false)
                .setIndicatorMargins(margins)
                .setUserInputEnabled(true)
                .setPageTransformer(new ZoomOutPageTransformer())
                .start();
    }

    /**
     * Status label for a node code as text: "0" not started, "1" in progress, "2" due soon, "3"
     * overdue, "4" completed. Any other value gives an empty label.
     */
    private String getTypeStr(String type) {
        switch (type) {
            case "0":
                return "未开工";
            case "1":
                return "施工中";
            case "2":
                return "即将到期";
            case "3":
                return "已超期";
            case "4":
                return "已竣工";
            default:
                return "";
        }
    }

    /**
     * The download runs on a separate thread, and the dialog cannot be dismissed by touching
     * outside it. A failed download closes the dialog and says so.
     */
    private void downMp4(String src) {
        final ProgressDialog pd; // 进度条对话框
        pd = new ProgressDialog(getContext());
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("下载中...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        // pd.setProgress is called from this worker thread. Only the failure toast is posted to
        // the main looper.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(src, pd);
                    // Asks the media scanner to index the saved file so galleries can list it.
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
                    sleep(1000);
                    pd.dismiss(); // 结束掉进度条对话框
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    new Handler(Looper.getMainLooper()).post(() -> ToastManage.s(pd.getContext(), "下载失败"));
                }
            }
        }.start();
    }

    /**
     * All three timestamps are set to time, so the caller decides their unit. The MIME type is
     * fixed to "video/3gp" whatever the file holds.
     */
    public static ContentValues getVideoContentValues(Context context, File file, long time) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/3gp");
        values.put(MediaStore.Video.Media.DATE_TAKEN, time);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, time);
        values.put(MediaStore.MediaColumns.DATE_ADDED, time);
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return values;
    }

    /**
     * Throws when external storage is not mounted. Each download is written to the same file
     * name in the same folder, replacing the previous one. mkdir creates only the last folder
     * level.
     */
    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            String savepath = Environment.getExternalStorageDirectory().getPath() + "/lfmf";
            File file = new File(savepath);
            if (!file.exists()) {
                file.mkdir();
            }
            File videoFile = new File(file, "lfmf.mp4");
            FileOutputStream fos = new FileOutputStream(videoFile);
            // count sums the bytes written and drives the progress bar. The bar's max is the
            // response's Content-Length, which getContentLength reports as -1 when the server
            // sends none.
            int count = 0;
            byte[] buffer = new byte[1024];
            BufferedInputStream bis = new BufferedInputStream(is);
            int len;
            // The finally block closes the streams and connection even if a read or write fails.
            // The exception still reaches downMp4, which closes the dialog.
            try {
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    count += len;
                    //获取当前下载量
                    pd.setProgress(count);
                }
            } finally {
                fos.close();
                bis.close();
                is.close();
                conn.disconnect();
            }
            return videoFile;
        } else {
            throw new IOException("external storage not mounted");
        }
    }

    /**
     * Planned duration from requestWorkDet, passed to the node editor.
     */
    private String term = "";

    /**
     * Set by requestNodeList from the mid-term payment stage and passed to the node editor as
     * "show".
     */
    private boolean isKuan = false;

    /**
     * Chooses a stage icon by status and title. types 0 to 4 select the gray_, green_, orange_,
     * red_ or alpha_ resource set, and one of thirteen fixed stage titles selects the icon within
     * it. Other titles or statuses leave the image unchanged. Callers then ask Glide to load
     * picUrl into the same view.
     */
    private void NowIcon(int types, String title, ImageView view) {
        switch (types) {
            case 0:
                switch (title) {
                    case "开工准备":
                        view.setImageResource(R.mipmap.gray_0);
                        break;
                    case "水电改造":
                        view.setImageResource(R.mipmap.gray_1);
                        break;
                    case "材料进场":
                        view.setImageResource(R.mipmap.gray_2);
                        break;
                    case "泥水阶段":
                        view.setImageResource(R.mipmap.gray_3);
                        break;
                    case "木工阶段":
                        view.setImageResource(R.mipmap.gray_4);
                        break;
                    case "收中期款":
                        view.setImageResource(R.mipmap.gray_5);
                        break;
                    case "成品定制":
                        view.setImageResource(R.mipmap.gray_6);
                        break;
                    case "油漆阶段":
                        view.setImageResource(R.mipmap.gray_7);
                        break;
                    case "成品安装":
                        view.setImageResource(R.mipmap.gray_8);
                        break;
                    case "铺木地板":
                        view.setImageResource(R.mipmap.gray_9);
                        break;
                    case "尾活处理":
                        view.setImageResource(R.mipmap.gray_10);
                        break;
                    case "完工验收":
                        view.setImageResource(R.mipmap.gray_11);
                        break;
                    case "收尾款":
                        view.setImageResource(R.mipmap.gray_12);
                        break;
                }
                break;
            case 1:
                switch (title) {
                    case "开工准备":
                        view.setImageResource(R.mipmap.green_0);
                        break;
                    case "水电改造":
                        view.setImageResource(R.mipmap.green_1);
                        break;
                    case "材料进场":
                        view.setImageResource(R.mipmap.green_2);
                        break;
                    case "泥水阶段":
                        view.setImageResource(R.mipmap.green_3);
                        break;
                    case "木工阶段":
                        view.setImageResource(R.mipmap.green_4);
                        break;
                    case "收中期款":
                        view.setImageResource(R.mipmap.green_5);
                        break;
                    case "成品定制":
                        view.setImageResource(R.mipmap.green_6);
                        break;
                    case "油漆阶段":
                        view.setImageResource(R.mipmap.green_7);
                        break;
                    case "成品安装":
                        view.setImageResource(R.mipmap.green_8);
                        break;
                    case "铺木地板":
                        view.setImageResource(R.mipmap.green_9);
                        break;
                    case "尾活处理":
                        view.setImageResource(R.mipmap.green_10);
                        break;
                    case "完工验收":
                        view.setImageResource(R.mipmap.green_11);
                        break;
                    case "收尾款":
                        view.setImageResource(R.mipmap.green_12);
                        break;
                }
                break;
            case 2:
                switch (title) {
                    case "开工准备":
                        view.setImageResource(R.mipmap.orange_0);
                        break;
                    case "水电改造":
                        view.setImageResource(R.mipmap.orange_1);
                        break;
                    case "材料进场":
                        view.setImageResource(R.mipmap.orange_2);
                        break;
                    case "泥水阶段":
                        view.setImageResource(R.mipmap.orange_3);
                        break;
                    case "木工阶段":
                        view.setImageResource(R.mipmap.orange_4);
                        break;
                    case "收中期款":
                        view.setImageResource(R.mipmap.orange_5);
                        break;
                    case "成品定制":
                        view.setImageResource(R.mipmap.orange_6);
                        break;
                    case "油漆阶段":
                        view.setImageResource(R.mipmap.orange_7);
                        break;
                    case "成品安装":
                        view.setImageResource(R.mipmap.orange_8);
                        break;
                    case "铺木地板":
                        view.setImageResource(R.mipmap.orange_9);
                        break;
                    case "尾活处理":
                        view.setImageResource(R.mipmap.orange_10);
                        break;
                    case "完工验收":
                        view.setImageResource(R.mipmap.orange_11);
                        break;
                    case "收尾款":
                        view.setImageResource(R.mipmap.orange_12);
                        break;
                }
                break;
            case 3:
                switch (title) {
                    case "开工准备":
                        view.setImageResource(R.mipmap.red_0);
                        break;
                    case "水电改造":
                        view.setImageResource(R.mipmap.red_1);
                        break;
                    case "材料进场":
                        view.setImageResource(R.mipmap.red_2);
                        break;
                    case "泥水阶段":
                        view.setImageResource(R.mipmap.red_3);
                        break;
                    case "木工阶段":
                        view.setImageResource(R.mipmap.red_4);
                        break;
                    case "收中期款":
                        view.setImageResource(R.mipmap.red_5);
                        break;
                    case "成品定制":
                        view.setImageResource(R.mipmap.red_6);
                        break;
                    case "油漆阶段":
                        view.setImageResource(R.mipmap.red_7);
                        break;
                    case "成品安装":
                        view.setImageResource(R.mipmap.red_8);
                        break;
                    case "铺木地板":
                        view.setImageResource(R.mipmap.red_9);
                        break;
                    case "尾活处理":
                        view.setImageResource(R.mipmap.red_10);
                        break;
                    case "完工验收":
                        view.setImageResource(R.mipmap.red_11);
                        break;
                    case "收尾款":
                        view.setImageResource(R.mipmap.red_12);
                        break;
                }
                break;
            case 4:
                switch (title) {
                    case "开工准备":
                        view.setImageResource(R.mipmap.alpha_0);
                        break;
                    case "水电改造":
                        view.setImageResource(R.mipmap.alpha_1);
                        break;
                    case "材料进场":
                        view.setImageResource(R.mipmap.alpha_2);
                        break;
                    case "泥水阶段":
                        view.setImageResource(R.mipmap.alpha_3);
                        break;
                    case "木工阶段":
                        view.setImageResource(R.mipmap.alpha_4);
                        break;
                    case "收中期款":
                        view.setImageResource(R.mipmap.alpha_5);
                        break;
                    case "成品定制":
                        view.setImageResource(R.mipmap.alpha_6);
                        break;
                    case "油漆阶段":
                        view.setImageResource(R.mipmap.alpha_7);
                        break;
                    case "成品安装":
                        view.setImageResource(R.mipmap.alpha_8);
                        break;
                    case "铺木地板":
                        view.setImageResource(R.mipmap.alpha_9);
                        break;
                    case "尾活处理":
                        view.setImageResource(R.mipmap.alpha_10);
                        break;
                    case "完工验收":
                        view.setImageResource(R.mipmap.alpha_11);
                        break;
                    case "收尾款":
                        view.setImageResource(R.mipmap.alpha_12);
                        break;
                }
                break;
        }
    }

    /**
     * Foreman nickname and id from requestWorkDet, handed to the node editor.
     */
    private String forname = "";
    private String forid = "";

    /**
     * Reloads each time the page comes back to the front, so changes made in pages opened from
     * here appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        iniData();
    }

    /**
     * Any EventAll reloads this page on the main thread. The event's content is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventAll eventAll) {
        iniData();
    }

    /**
     * Status label for an int stage code. Values outside 0 to 4 give an empty string.
     */
    private String getCase(int types) {
        switch (types) {
            case 0:
                return "未开始";
            case 1:
                return "施工中";
            case 2:
                return "即将超期";
            case 3:
                return "已超期";
            case 4:
                return "完成";
            default:
                return "";
        }
    }

    /**
     * Gives the same labels as getCase. requstDet uses it to set ingType for the chosen stage.
     */
    private String getIngCase(int types) {
        switch (types) {
            case 0:
                return "未开始";
            case 1:
                return "施工中";
            case 2:
                return "即将超期";
            case 3:
                return "已超期";
            case 4:
                return "完成";
            default:
                return "";
        }
    }

    /**
     * Thumbnail grid for one evaluation. type 1 treats the list as images, and a tap previews all
     * of them starting at the tapped one. Any other type shows a video mark, and a tap opens
     * VideoDialog, whose download action saves the file through downMp4.
     */
    public class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        List<String> list;
        int type;

        public PicAdapter(List<String> list, int type) {
            super(R.layout.item_pic_1);
            this.list = list;
            this.type = type;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            Glide.with(getContext()).load(item).into((ImageView) helper.getView(R.id.pic_iv));
            if (type == 1) {
                helper.getView(R.id.video_iv).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.video_iv).setVisibility(View.VISIBLE);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap checks the list given to the constructor, and an empty one hides the
                    // tapped item.
                    if (list.size() > 0) {
                        helper.itemView.setVisibility(View.VISIBLE);
                        if (type == 1) {
                            List<LocalMedia> medias = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(list.get(i));
                                medias.add(localMedia);
                            }
                            PictureSelector.create(FRT_project_det.this)
                                    .themeStyle(R.style.picture_default_style)
                                    .openExternalPreview(helper.getAdapterPosition(), medias);
                        } else {
                            VideoDialog dialog = new VideoDialog(getActivity(), getContext(), item);
                            dialog.setOnExitLisner(new VideoDialog.OnExitLisner() {
                                @Override
                                public void onCancel() {
                                    // Restores the translucent status bar with light mode when the
                                    // video dialog is closed.
                                    QMUIStatusBarHelper.translucent(getActivity());
                                    QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
                                }

                                @Override
                                public void onDownLoad() {
                                    downMp4(item);
                                }

                                @Override
                                public void onSure() {
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        helper.itemView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * One evaluation: avatar, name, time, content, an amount row shown only for fbtype 1 or 2, and
     * a three-column PicAdapter grid when picArr is not null. The picList and picAdapter fields
     * keep only the last bound item's values.
     */
    private class CAdapter extends BaseQuickAdapter<EvaBean, BaseViewHolder> {
        public CAdapter() {
            super(R.layout.item_det_pic);
        }

        @Override
        protected void convert(BaseViewHolder helper, EvaBean item) {
            GlideLoder.setImg(getContext(), item.avatar, (ImageView) helper.getView(R.id.pic_iv), 0);
            helper.setText(R.id.name_tv, item.nickname)
                    .setText(R.id.time_tv, item.time)
                    .setText(R.id.content_tv, item.content);
            helper.getView(R.id.ll_money).setVisibility(item.fbtype == 1 || item.fbtype == 2 ? View.VISIBLE : View.GONE);
            helper.setText(R.id.money_tv, item.price);
            picList = item.picArr;
            if (picList != null) {
                Log.e("---piclist size", picList.size() + "//");
                RecyclerView rv = helper.getView(R.id.pic_rv);
                rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
                picAdapter = new PicAdapter(picList, item.type);
                rv.setAdapter(picAdapter);
                picAdapter.setNewData(picList);
            }
        }
    }

    private PicAdapter picAdapter;

    private List<String> picList = new ArrayList<>();

    /**
     * One node per row, with its evaluations in a nested CAdapter. Each bind creates a new inner
     * adapter.
     */
    private class OwenrAdapter extends BaseQuickAdapter<StageEvaListApi.Data.DataBean.Bean, BaseViewHolder> {

        public OwenrAdapter() {
            super(R.layout.item_det_project_owner_1);
        }

        @Override
        protected void convert(BaseViewHolder helper, StageEvaListApi.Data.DataBean.Bean item) {
            RecyclerView rv = helper.getView(R.id.rv);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            CAdapter cAdapter = new CAdapter();
            rv.setAdapter(cAdapter);
            cAdapter.setNewData(item.evaluate_list);
            helper.setText(R.id.node_tv, item.title);
        }
    }

    /**
     * Node rows inside a stage. po is the parent stage's adapter position. The end and contact
     * buttons read list.get(po).types, and a parent stage with types 0 shows tipsDialog instead of
     * acting. This lines up with the parent only while list holds the data WorkAdapter was given
     * by requestNodeList or requestWorkerDet.
     */
    private class CWorkAdapter extends BaseQuickAdapter<ProjectBean.NodeBean, BaseViewHolder> {

        /**
         * Adapter position of the parent stage row when it was bound. It stays fixed for this
         * inner adapter.
         */
        int po;

        public CWorkAdapter(int po) {
            super(R.layout.item_det_project_work_c);
            this.po = po;
        }

        @Override
        protected void convert(BaseViewHolder helper, ProjectBean.NodeBean item) {
            // Status color by the node's types text. "2" and "3" get the warning colors and
            // anything else the default.
            TextView timeTv = helper.getView(R.id.time_tv);
            String type = "";
            if (Hawk.get("grade").equals("6")) {
                type = item.types;
            } else {
                type = item.types;
            }
            switch (type) {
                case "2":
                    timeTv.setTextColor(Color.parseColor("#FA8A09"));
                    break;
                case "3":
                    timeTv.setTextColor(Color.parseColor("#F40E19"));
                    break;
                default:
                    timeTv.setTextColor(Color.parseColor("#36C1BA"));
                    break;
            }
            // In the tag "1" all-stages view, node rows are read-only summaries without remarks,
            // foreman block, worker or buttons. Tapping a completed node (types "4") opens its
            // picture-and-text page, and any other node shows a toast.
            if (tag.equals("1") && nowId.equals("-1")) {
                helper.getView(R.id.remark_tv_1).setVisibility(View.GONE);
                helper.getView(R.id.gongzhang_ll).setVisibility(View.GONE);
                helper.getView(R.id.worker_tv).setVisibility(View.GONE);
                helper.getView(R.id.btn_line).setVisibility(View.GONE);
                helper.getView(R.id.btn_ll).setVisibility(View.GONE);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.types.equals("4")) {
                            FRT_publish_list fragment = new FRT_publish_list();
                            Bundle bundle = new Bundle();
                            bundle.putString("title", item.title);
                            bundle.putString("id", item.id + "");
                            Log.e("---???", item.id + "");
                            fragment.setArguments(bundle);
                            startFragment(fragment);
                        } else {
                            ToastManage.s(getContext(), "暂无图文详情");
                        }
                    }
                });
            } else {
                helper.getView(R.id.remark_tv_1).setVisibility(View.VISIBLE);
                helper.getView(R.id.gongzhang_ll).setVisibility(View.VISIBLE);
                helper.getView(R.id.worker_tv).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_line).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_ll).setVisibility(View.VISIBLE);
            }
            helper.setText(R.id.name_tv, item.title)
                    .setText(R.id.time_tv, "(" + item.actual_term + "/" + item.term + "天)")
                    .setText(R.id.type_tv, getTypeStr(item.types))
                    .setText(R.id.remark_tv_1, "业务员备注：" + item.remarks)
                    .setText(R.id.remark_tv_2, item.foreman_remarks + "")
                    .setText(R.id.worker_tv, "工人：" + item.worker_name);
            // examine 1 relabels an unfinished node as completed, overriding the getTypeStr label.
            if (!item.types.equals("4")) {
                if (item.examine == 1) {
                    helper.setText(R.id.type_tv, "已完成");
                }
            }

            ImageView picIv2 = helper.getView(R.id.work_iv);
            // Only when a foreman picture exists; tapping it previews that single image.
            if (!TextUtils.isEmpty(item.foreman_picUrl)) {
                GlideLoder.setImg(getContext(), item.foreman_picUrl, picIv2, 1);
                picIv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<LocalMedia> pic = new ArrayList<>();
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(item.foreman_picUrl);
                        pic.add(localMedia);
                        PictureSelector.create(FRT_project_det.this)
                                .openGallery(PictureMimeType.ofImage())
                                .theme(R.style.picture_default_style);
                        PictureSelector.create(FRT_project_det.this)
                                .externalPicturePreview(0, pic);
                    }
                });
            }

            // Grade "6" hides the end and contact buttons and the status label, and btn_tv_3
            // becomes labor settlement. Other grades see expense reimbursement. For them both
            // buttons hide on completed nodes, and on unfinished nodes the end button shows only
            // when examine is 1.
            if (Hawk.get("grade").equals("6")) {
                helper.getView(R.id.btn_tv_0).setVisibility(View.GONE);
                helper.getView(R.id.btn_tv_1).setVisibility(View.GONE);
                helper.getView(R.id.type_tv).setVisibility(View.GONE);
                helper.setText(R.id.btn_tv_3, "工费结算");
            } else {
                helper.getView(R.id.btn_tv_0).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_tv_1).setVisibility(View.VISIBLE);
                helper.getView(R.id.type_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.btn_tv_3, "费用报销");
                if (item.types.equals("4")) {
                    helper.getView(R.id.btn_tv_0).setVisibility(View.GONE);
                    helper.getView(R.id.btn_tv_1).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.btn_tv_0).setVisibility(View.VISIBLE);
                    helper.getView(R.id.btn_tv_1).setVisibility(View.VISIBLE);
                }
                if (!item.types.equals("4")) {
                    if (item.examine == 1) {
                        helper.getView(R.id.btn_tv_0).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.btn_tv_0).setVisibility(View.GONE);
                    }
                }
            }

            // Ending a node asks for confirmation, then sends EndNodeApi with the node and project
            // ids. Success toasts and reloads the whole page through iniData, and failure only
            // toasts the message.
            helper.getView(R.id.btn_tv_0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(po).types == 0) {
                        if (tipsDialog != null && !tipsDialog.isShowing()) {
                            tipsDialog.show();
                        }
                    } else {
                        ExitDialog dialog = new ExitDialog(getContext());
                        dialog.setContentTv("该节点确定要竣工吗？");
                        dialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                            @Override
                            public void onSure() {
                                dialog.dismiss();
                                EndNodeApi api = new EndNodeApi(new BaseDialogCallback<EndNodeApi.Data>(getContext()) {
                                    @Override
                                    public void onSuccess(String msg, int code, EndNodeApi.Data data) throws Exception {
                                        super.onSuccess(msg, code, data);
                                        ToastManage.s(getContext(), msg);
                                        iniData();
                                    }

                                    @Override
                                    public void onFail(String msg, int code, Object data) throws Exception {
                                        super.onFail(msg, code, data);
                                        ToastManage.s(getContext(), msg);
                                    }
                                });
                                api.uid = (String) Hawk.get("uid");
                                api.id = item.id + "";
                                api.project_id = id + "";
                                api.execute(getContext(), false);
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            });

            // Opens the contact book with tag 1 for this node of project id.
            helper.getView(R.id.btn_tv_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(po).types == 0) {
                        if (tipsDialog != null && !tipsDialog.isShowing()) {
                            tipsDialog.show();
                        }
                    } else {
                        FRT_contact_book fragment = new FRT_contact_book();
                        Bundle bundle = new Bundle();
                        bundle.putInt("tag", 1);
                        bundle.putString("projectId", id);
                        bundle.putString("nodeId", item.id + "");
                        fragment.setArguments(bundle);
                        startFragment(fragment);
                    }
                }
            });

            // Always available: opens the node's picture-and-text page titled with the node name.
            helper.getView(R.id.btn_tv_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FRT_publish_list fragment = new FRT_publish_list();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", item.title);
                    bundle.putString("id", item.id + "");
                    Log.e("---???", item.id + "");
                    fragment.setArguments(bundle);
                    startFragment(fragment);
                }
            });

            // FRT_fee receives "2" under "title" for grade "6" and "1" for the others, plus the
            // node id.
            helper.getView(R.id.btn_tv_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FRT_fee fragment = new FRT_fee();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", Hawk.get("grade").equals("6") ? "2" : "1");
                    bundle.putString("id", item.id + "");
                    fragment.setArguments(bundle);
                    startFragment(fragment);
                }
            });
        }
    }

    /**
     * One stage per row: a status-colored duration, the icon and picUrl, and its nodes in a nested
     * CWorkAdapter. Binding a row also sets the fragment's status row from that row's stage. Only
     * in the all-stages view does tapping the header toggle isOpen.
     */
    private class WorkAdapter extends BaseQuickAdapter<ProjectBean.StageBean, BaseViewHolder> {

        public WorkAdapter() {
            super(R.layout.item_det_project_work);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProjectBean.StageBean item) {
            ImageView picIv = helper.getView(R.id.pic_iv);
            TextView timeTv = helper.getView(R.id.time_tv);

            switch (item.types) {
                case 2:
                    timeTv.setTextColor(Color.parseColor("#FA8A09"));
                    break;
                case 3:
                    timeTv.setTextColor(Color.parseColor("#F40E19"));
                    break;
                default:
                    timeTv.setTextColor(Color.parseColor("#36C1BA"));
                    break;
            }

            // Payment stages hide their duration: titles 收中期款 and 收尾款, or type 1, 3 or 4. 首款 by
            // title alone does not count here.
            if (item.title.equals("收中期款") || item.title.equals("收尾款") || item.type == 1 || item.type == 3 || item.type == 4) {
                helper.getView(R.id.time_tv).setVisibility(View.GONE);
                tagLl.setVisibility(View.GONE);
                tagLine.setVisibility(View.GONE);
            } else {
                helper.getView(R.id.time_tv).setVisibility(View.VISIBLE);
                tagLl.setVisibility(View.VISIBLE);
                tagLine.setVisibility(View.VISIBLE);
            }
            helper.setText(R.id.title_tv, item.title)
                    .setText(R.id.time_tv, "(" + item.actual_term + "/" + item.term + "天)");

            NowIcon(item.types, item.title, picIv);
            Glide.with(getContext()).load(item.picUrl).into(picIv);

            RecyclerView rv = helper.getView(R.id.rv);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            // The inner adapter gets this row's position so its buttons can look up the parent
            // stage in list.
            rv.setAdapter(cWorkAdapter = new CWorkAdapter(helper.getAdapterPosition()));
            cWorkAdapter.setNewData(item.stage_node_list);

            // Grade "6" hides the duration for every stage. Other grades show it again, but
            // payment stages get alpha 0, which keeps its space while making it invisible.
            if (Hawk.get("grade").equals("6")) {
                helper.getView(R.id.time_tv).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.time_tv).setVisibility(View.VISIBLE);
                if (item.title.equals("收中期款") || item.title.equals("收尾款") || item.type == 1 || item.type == 3 || item.type == 4) {
                    helper.getView(R.id.time_tv).setAlpha(0);
                    tagLl.setVisibility(View.GONE);
                    tagLine.setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.time_tv).setAlpha(1);
                    tagLl.setVisibility(View.VISIBLE);
                    tagLine.setVisibility(View.VISIBLE);
                }
            }

            ImageView iconIv = helper.getView(R.id.jiantou_iv);
            // The expand arrow and header toggle exist only in the all-stages view.
            // notifyDataSetChanged rebinds every row, which also reruns the status-row checks
            // above.
            if (nowId.equals("-1")) {
                iconIv.setVisibility(View.VISIBLE);
                helper.getView(R.id.header_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.isOpen = !item.isOpen;
                        notifyDataSetChanged();
                    }
                });
            } else {
                iconIv.setVisibility(View.GONE);
            }

            // Grade "6" never sees the arrow, but the header toggle set above still works.
            if (Hawk.get("grade").equals("6")) {
                iconIv.setVisibility(View.GONE);
            }

            // isOpen lives on the stage bean, so it survives rebinds until requestNodeList
            // replaces the beans.
            if (item.isOpen) {
                rv.setVisibility(View.VISIBLE);
                iconIv.setImageResource(R.mipmap.ic_down);
            } else {
                rv.setVisibility(View.GONE);
                iconIv.setImageResource(R.mipmap.ic_up);
            }
        }
    }

    /**
     * Id of the current stage as text, "-1" when none. requestEvaList and the three action buttons
     * send it as stage_id.
     */
    private String ingId = "";
    /**
     * Title of the current stage. The panel code compares it with the payment titles.
     */
    private String ingStr = "";
    /**
     * Status label shown after ingStr in tagTv1.
     */
    private String ingType = "";
    /**
     * The current stage's type code as text. "1", "3" and "4" count as payment stages in the panel
     * checks, and "2" selects tvJieShao in the action row.
     */
    private String ingMoneyType = "";
    /**
     * Amounts from requstDet, shown in finaceTv2 with a 元 suffix. first_price is null until that
     * load, so concatenation would print "null".
     */
    private String first_price;
    private String inPrice = "";
    private String tailPrice = "";

    /**
     * Banner pages. Each is a full-size, center-cropped ImageView loaded through GlideLoder.
     */
    public class ImageAdapter extends BannerAdapter<String, ImageAdapter.BannerViewHolder> {
        public ImageAdapter(List<String> mDatas) {
            super(mDatas);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BannerViewHolder(imageView);
        }

        @Override
        public void onBindView(BannerViewHolder holder, String data, int position, int size) {
            GlideLoder.setImg(getContext(), data, holder.imageView, 2);
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public BannerViewHolder(@NonNull ImageView view) {
                super(view);
                this.imageView = view;
            }
        }
    }

    /**
     * Strip item: title, status icon then picUrl, and a warning mark when stage_status_count is
     * non-zero. Tapping an item makes it the current stage.
     */
    private class Adapter extends BaseQuickAdapter<ProjectBean.StageBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_c_ciu);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProjectBean.StageBean item) {
            helper.setText(R.id.name_tv, item.title);
            ImageView picIv = helper.getView(R.id.pic_iv);

            NowIcon(item.types, item.title, picIv);
            Glide.with(getContext()).load(item.picUrl).into(picIv);
            if (item.stage_status_count == 0) {
                helper.getView(R.id.warn_iv).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.warn_iv).setVisibility(View.VISIBLE);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With tag "0", the tapped stage becomes nowId and nodeId and its nodes are
                    // fetched. Payment stages get finaceLl; other stages get the status row and
                    // edit label.
                    if (tag.equals("0")) {
                        nowId = item.id + "";
                        nodeId = nowId;
                        requestNodeList();
                        tagTv2.setText("工期：" + item.actual_term + "/" + item.term + "(天)");
                        if (item.title.equals("收中期款") || item.title.equals("收尾款") || item.type == 1 || item.type == 3 || item.type == 4) {
                            finaceLl.setVisibility(View.VISIBLE);
                            nodeSetTv.setVisibility(View.GONE);
                            tagLl.setVisibility(View.GONE);
                            tagLine.setVisibility(View.GONE);
                        } else {
                            finaceLl.setVisibility(View.GONE);
                            nodeSetTv.setVisibility(View.VISIBLE);
                            tagLl.setVisibility(View.VISIBLE);
                            tagLine.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // For other tags, requestEvaList is called before ingStr is set from this
                        // item. The grade blocks below are what leave the panels matching the
                        // tapped stage, read from this item instead of mbean.
                        ingId = item.id + "";
                        nodeId = ingId;
                        requestEvaList();
                        tagTv1.setText(item.title + ":" + getTypeStr(item.types + ""));
                        tagTv2.setText("工期：" + item.actual_term + "/" + item.term + "(天)");
                        ingStr = item.title;
                        ingType = getTypeStr(item.types + "");
                        ingMoneyType = item.type + "";
                        if (Hawk.get("grade").equals("0")) {
                            finaceLl.setVisibility(View.GONE);
                            if (item.title.equals("收中期款") || item.title.equals("收尾款") || item.type == 1 || item.type == 3 || item.type == 4) {
                                finaceLl2.setVisibility(View.VISIBLE);
                                tagLl.setVisibility(View.GONE);
                                tagLine.setVisibility(View.GONE);
                            } else {
                                finaceLl2.setVisibility(View.GONE);
                                tagLl.setVisibility(View.VISIBLE);
                                tagLine.setVisibility(View.VISIBLE);
                            }
                            Log.e("----xxxxxxx", inPrice + "//" + item.in_price_type);
                            // In this grade "0" branch the paid state of 首款 comes from ishk, as in
                            // requstDet; the other two rows read in_price_type and tail_price_type,
                            // where "1" means paid and "0" or "2" means unpaid.
                            if (item.title.equals("首款") || item.type == 4) {
                                finaceIv2.setImageResource(item.ishk == 2 ? R.mipmap.ic_finace_ok : R.mipmap.ic_light);
                                finaceTypeTv1.setText(item.ishk == 2 ? "您已支付" : "您需支付");
                                finaceTv2.setText(first_price + "元");
                                finaceTypeTv2.setText("首款");
                            }
                            if (item.title.equals("收中期款") || item.type == 1) {
                                switch (item.in_price_type) {
                                    case "0":
                                    case "2":
                                        finaceIv2.setImageResource(R.mipmap.ic_light);
                                        finaceTypeTv1.setText("您需支付");
                                        finaceTv2.setText(inPrice + "元");
                                        finaceTypeTv2.setText("中期款");
                                        break;
                                    case "1":
                                        finaceIv2.setImageResource(R.mipmap.ic_finace_ok);
                                        finaceTypeTv1.setText("您已支付");
                                        finaceTv2.setText(inPrice + "元");
                                        finaceTypeTv2.setText("中期款");
                                        break;
                                }
                            }
                            // Only the title selects the final payment here; type 3 alone does
                            // not.
                            if (item.title.equals("收尾款")) {
                                switch (item.tail_price_type) {
                                    case "0":
                                    case "2":
                                        finaceIv2.setImageResource(R.mipmap.ic_light);
                                        finaceTypeTv1.setText("您需支付");
                                        finaceTv2.setText(tailPrice + "元");
                                        finaceTypeTv2.setText("尾款");
                                        break;
                                    case "1":
                                        finaceIv2.setImageResource(R.mipmap.ic_finace_ok);
                                        finaceTypeTv1.setText("您已支付");
                                        finaceTv2.setText(tailPrice + "元");
                                        finaceTypeTv2.setText("尾款");
                                        break;
                                }
                            }

                        } else if (!Hawk.get("grade").equals("5") && !Hawk.get("grade").equals("7")) {
                            // Grades other than "0", "5" and "7" show owner-facing amounts by ishk
                            // as in requstDet. ishk 3 is listed explicitly as unpaid, and other
                            // values leave the panel unchanged.
                            finaceLl.setVisibility(View.GONE);
                            if (item.title.equals("收中期款") || item.title.equals("收尾款") || item.type == 1 || item.type == 3 || item.type == 4) {
                                finaceLl2.setVisibility(View.VISIBLE);
                                tagLl.setVisibility(View.GONE);
                                tagLine.setVisibility(View.GONE);
                            } else {
                                finaceLl2.setVisibility(View.GONE);
                                tagLl.setVisibility(View.VISIBLE);
                                tagLine.setVisibility(View.VISIBLE);
                            }
                            if (item.title.equals("首款") || item.type == 4) {
                                switch (item.ishk) {
                                    case 0:
                                    case 1:
                                        finaceIv2.setImageResource(R.mipmap.ic_light);
                                        finaceTypeTv1.setText("业主需支付");
                                        finaceTv2.setText(first_price + "元");
                                        finaceTypeTv2.setText("首款");
                                        break;
                                    case 2:
                                        finaceIv2.setImageResource(R.mipmap.ic_finace_ok);
                                        finaceTypeTv1.setText("业主已支付");
                                        finaceTv2.setText(first_price + "元");
                                        finaceTypeTv2.setText("首款");
                                        break;
                                    case 3:
                                        finaceIv2.setImageResource(R.mipmap.ic_light);
                                        finaceTypeTv1.setText("业主需支付");
                                        finaceTv2.setText(first_price + "元");
                                        finaceTypeTv2.setText("首款");
                                        break;
                                }
                            }
                            if (item.title.equals("收中期款") || item.type == 1) {
                                switch (item.ishk) {
                                    case 0:
                                    case 1:
                                        finaceIv2.setImageResource(R.mipmap.ic_light);
                                        finaceTypeTv1.setText("业主需支付");
                                        finaceTv2.setText(inPrice + "元");
                                        finaceTypeTv2.setText("中期款");
                                        break;
                                    case 2:
                                        finaceIv2.setImageResource(R.mipmap.ic_finace_ok);
                                        finaceTypeTv1.setText("业主已支付");
                                        finaceTv2.setText(inPrice + "元");
                                        finaceTypeTv2.setText("中期款");
                                        break;
                                    case 3:
                                        finaceIv2.setImageResource(R.mipmap.ic_light);
                                        finaceTypeTv1.setText("业主需支付");
                                        finaceTv2.setText(inPrice + "元");
                                        finaceTypeTv2.setText("中期款");
                                        break;
                                }
                            }
                            if (item.title.equals("收尾款") || item.type == 3) {
                                switch (item.ishk) {
                                    case 0:
                                    case 1:
                                        finaceIv2.setImageResource(R.mipmap.ic_light);
                                        finaceTypeTv1.setText("业主需支付");
                                        finaceTv2.setText(tailPrice + "元");
                                        finaceTypeTv2.setText("尾款");
                                        break;
                                    case 2:
                                        finaceIv2.setImageResource(R.mipmap.ic_finace_ok);
                                        finaceTypeTv1.setText("业主已支付");
                                        finaceTv2.setText(tailPrice + "元");
                                        finaceTypeTv2.setText("尾款");
                                        break;
                                    case 3:
                                        finaceIv2.setImageResource(R.mipmap.ic_light);
                                        finaceTypeTv1.setText("业主需支付");
                                        finaceTv2.setText(tailPrice + "元");
                                        finaceTypeTv2.setText("尾款");
                                        break;
                                }
                            }
                            Log.e("devxx", ingMoneyType + "///" + inNodel + "///");
                            // Same action-row rules as in requstDet, but read from this item's own
                            // type, types, ishk and nodel instead of mbean and inNodel.
                            AddChangeLl.setVisibility(View.VISIBLE);
                            if (item.type == 2) {
                                if (item.types == 0) {
                                    tvChange.setVisibility(View.VISIBLE);
                                } else {
                                    tvChange.setVisibility(View.GONE);
                                }
                                tvJieShao.setVisibility(View.VISIBLE);
                                tvBackMoney.setVisibility(View.GONE);
                            } else {
                                tvChange.setVisibility(View.GONE);
                                tvJieShao.setVisibility(View.GONE);
                                if (item.ishk == 2) {
                                    tvBackMoney.setVisibility(View.GONE);
                                } else if (item.type == 4 && item.nodel == 1) {
                                    tvBackMoney.setVisibility(View.GONE);
                                } else {
                                    tvBackMoney.setVisibility(View.VISIBLE);
                                }
                            }
                            newChangeAndBackMoney();

                        } else {
                            // Grades "5" and "7" get finance confirmation.
                            finaceLl2.setVisibility(View.GONE);
                            if (item.title.equals("收中期款") || item.title.equals("收尾款") || item.type == 1 || item.type == 3 || item.type == 4) {
                                finaceLl.setVisibility(View.VISIBLE);
                                tagLl.setVisibility(View.GONE);
                                tagLine.setVisibility(View.GONE);
                            } else {
                                finaceLl.setVisibility(View.GONE);
                                tagLl.setVisibility(View.VISIBLE);
                                tagLine.setVisibility(View.VISIBLE);
                            }
                            // Type 4 shares the mid-term block here, and 首款 by title alone sets
                            // nothing.
                            if (item.title.equals("收中期款") || item.type == 1 || item.type == 4) {
                                switch (item.ishk) {
                                    case 0:
                                    case 1:
                                        finaceIv.setImageResource(R.mipmap.ic_finace_no);
                                        finaceTv.setText("待财务确认");
                                        Log.e("----xxxxxxx", "待财务确认");
                                        break;
                                    case 2:
                                        finaceIv.setImageResource(R.mipmap.ic_finace_ok);
                                        finaceTv.setText("财务已确认，可进行下一个环节");
                                        break;
                                    case 3:
                                        finaceIv.setImageResource(R.mipmap.ic_finace_no);
                                        finaceTv.setText("待财务确认");
                                        Log.e("----xxxxxxx", "待财务确认");
                                        break;
                                }
                            }
                            if (item.title.equals("收尾款") || item.type == 3) {
                                switch (item.ishk) {
                                    case 0:
                                    case 1:
                                        finaceIv.setImageResource(R.mipmap.ic_finace_no);
                                        finaceTv.setText("待财务确认");
                                        break;
                                    case 2:
                                        finaceIv.setImageResource(R.mipmap.ic_finace_ok);
                                        finaceTv.setText("项目已竣工");
                                        break;
                                    case 3:
                                        finaceIv.setImageResource(R.mipmap.ic_finace_no);
                                        finaceTv.setText("待财务确认");
                                        break;
                                }
                            }
                        }
                    }
                    // The messages row and its count follow the tapped stage for every grade
                    // except "6".
                    if (Hawk.get("grade").equals("6")) {
                        msgLl.setVisibility(View.GONE);
                    } else {
                        msgLl.setVisibility(View.VISIBLE);
                        msgTv.setText("查看消息（" + item.stage_status_count + "）");
                    }
                }
            });
        }
    }

    /**
     * tvChange opens FRT_add_change and tvJieShao opens FRT_jieshao_fee, both with stage_id and
     * project_id. tvBackMoney opens FRT_add_back_money with stage_id only. Each handler reads
     * ingId when tapped.
     */
    private void newChangeAndBackMoney() {
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FRT_add_change fragment = new FRT_add_change();
                Bundle bundle = new Bundle();
                bundle.putString("stage_id", ingId);
                bundle.putString("project_id", id);
                fragment.setArguments(bundle);
                startFragment(fragment);
            }
        });
        tvJieShao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FRT_jieshao_fee fragment = new FRT_jieshao_fee();
                Bundle bundle = new Bundle();
                bundle.putString("stage_id", ingId);
                bundle.putString("project_id", id);
                fragment.setArguments(bundle);
                startFragment(fragment);
            }
        });
        tvBackMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FRT_add_back_money fragment = new FRT_add_back_money();
                Bundle bundle = new Bundle();
                bundle.putString("stage_id", ingId);
                fragment.setArguments(bundle);
                startFragment(fragment);
            }
        });
    }

    /**
     * Asks for the location permission group. When all are granted it restarts the AMap location,
     * and its listener then routes to the target the caller already stored in LAT, LNG and DET.
     * Stopping before starting makes a repeat tap begin a fresh fix.
     */
    private void requestXXPermission(String lat, String lng, String det) {
        Log.e("--???clikc", "777");
        XXPermissions.with(getActivity())
                .constantRequest() //可设置被拒绝后继续申请，直到用户授权或者永久拒绝
                .permission(Permission.Group.LOCATION)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            Log.e("--???clikc", "8888");
                            // If initView's setup failed before the option was made, nothing
                            // starts.
                            if (mLocationOption != null) {
                                mLocationClient.setLocationOption(mLocationOption);
                                //启动定位
                                mLocationClient.stopLocation();
                                mLocationClient.startLocation();
                            }
                        } else {
                            ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // never means the permission is permanently denied, so the app settings
                        // page opens for a manual grant.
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
     * Wires the location row to the given target. A tap with no cached position (Hawk "lng")
     * stores the target and asks for a fix first; once a position is cached, taps route directly.
     */
    private void location(String lat, String lng, String det) {
        locTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("--???clikc", "555555555555555");
                if (Hawk.get("lng") == null || TextUtils.isEmpty(Hawk.get("lng") + "")) {
                    requestXXPermission(LAT = lat, LNG = lng, DET = det);
                } else {
                    LocationAddr(lat, lng, det);
                    Log.e("--???clikc", "66666");
                }
            }
        });
    }

    /**
     * Routes from the user's position to the target named det.
     */
    private void LocationAddr(String lat, String lng, String det) {
        Log.e("--???clikc", "hhhhhhhhhhhhhhhh");
        // If the AMap app package is installed, an amapuri route-plan intent opens there; a
        // malformed URI is only printed.
        if (isNavigationApk(getActivity(), "com.autonavi.minimap")) {
            try {
                Intent intent = Intent.getIntent("amapuri://route/plan/?sid=BGVIS1&slat=&slon=&sname=我的位置&did=BGVIS2&dlat=" + lat + "&dlon=" + lng + "&dname=" + det + "&dev=0&t=0");
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            // The web route writes both ends as lng,lat. It starts from the cached Hawk position
            // and district and opens in FRT_webview.
            String url = "http://uri.amap.com/navigation?from=" + Hawk.get("lng") + "," + Hawk.get("lat") + "," + Hawk.get("address") + "&to=" + lng + "," + lat + "," + det + "&mode=car&policy=0&src=mypage&coordinate=gaode&callnative=0";
            FRT_webview fragment = new FRT_webview();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", "简装通");
            fragment.setArguments(bundle);
            startFragment(fragment);
        }
    }

    /**
     * Scans installed packages for an exact package-name match. A null list counts as not
     * installed.
     */
    public static boolean isNavigationApk(Activity context, String apkName) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String name = packageInfos.get(i).packageName;
                if (name.equals(apkName)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Created in initView, started from requestXXPermission, stopped by the listener after a fix,
     * and released in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * High-accuracy option, applied again on each permission grant before locating.
     */
    public AMapLocationClientOption mLocationOption = null;
    /**
     * An error code of 0 means a fix. The position, district and city code are cached in Hawk, so
     * later taps on the location row skip locating. The first fix stops the location and navigates
     * to the stored target.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    Hawk.put("lat", location.getLatitude() + "");
                    Hawk.put("lng", location.getLongitude() + "");
                    Hawk.put("address", location.getDistrict() + "");
                    Hawk.put("code", location.getCityCode());
                    String address = location.getAddress();
                    String country = location.getCountry();//国家信息
                    String province = location.getProvince();//省信息
                    String city = location.getCity();//城市信息
                    String district = location.getDistrict();//城区信息
                    String street = location.getStreet();//街道信息
                    String streetNum = location.getStreetNum();//街道门牌号信息
                    Log.e("---ddddddddddddd", "9999999999");
                    mLocationClient.stopLocation();
                    LocationAddr(LAT, LNG, DET);
                } else {
                    // A failed fix is only logged and no routing starts. With no lng cached, the
                    // next tap asks for a fix again.
                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        }
    };

    /**
     * Navigation target held between the location tap and the location callback.
     */
    public String LAT = "";
    public String LNG = "";
    public String DET = "";
    /**
     * Node or stage id for requestNodeList. "-1" is the all-stages view, which WorkAdapter and
     * CWorkAdapter check to enable the expand toggle and the read-only node rows.
     */
    private String nowId = "-1";
}
