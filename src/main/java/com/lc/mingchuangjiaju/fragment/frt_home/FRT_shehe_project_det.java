/*
 * Shows one project's review details and lets the reviewer pass or reject it. onCreateView binds
 * the views, initView reads tag, state and id from the arguments, iniRv prepares the image grids
 * and the stage list, and requestDet fetches the detail. Its success callback fills the text
 * fields, the three image lists and the checked stages, then calls setState. setState uses tag and
 * the returned status to choose the stamp image and whether the pass/reject buttons show. Passing
 * or rejecting asks for confirmation, sends IsShenheApi with status "1" or "2", posts EventRerash
 * and pops the fragment on success.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.mingchuangjiaju.EventBean.EventRerash;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.bean.ProjectBean;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.IsShenheApi;
import com.lc.mingchuangjiaju.conn.ShenheDetApi;
import com.lc.mingchuangjiaju.dialog.ExitDialog;
import com.lc.mingchuangjiaju.util.GlideLoder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 项目审核
 */
public class FRT_shehe_project_det extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tel_tv)
    TextView telTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.share_tel_tv)
    TextView shareTelTv;
    @BindView(R.id.share_name_tv)
    TextView shareNameTv;
    @BindView(R.id.code_tv)
    TextView codeTv;
    @BindView(R.id.company_tv)
    TextView companyTv;
    @BindView(R.id.name_ed)
    TextView nameEd;
    @BindView(R.id.state_iv)
    ImageView stateIv;
    @BindView(R.id.addr_ed)
    TextView addrEd;
    @BindView(R.id.size_ed)
    TextView sizeEd;
    @BindView(R.id.style_ed)
    TextView styleEd;
    @BindView(R.id.house_tv)
    TextView houseTv;
    @BindView(R.id.standard_tv)
    TextView biaozhuanTv;
    @BindView(R.id.leixing_tv)
    TextView leixingTv;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.add_money_tv)
    TextView addMoneyTv;
    @BindView(R.id.money_introduce_tv)
    TextView introduceMoneyTv;
    @BindView(R.id.pay_type_tv)
    TextView payTv;
    @BindView(R.id.jianli_name_tv)
    TextView jianliNameTv;
    @BindView(R.id.thumb_iv)
    ImageView thumbIv;
    @BindView(R.id.rv)
    RecyclerView picRv;
    /**
     * Replaced by a new instance on every successful detail response, so it stays null until
     * requestDet succeeds.
     */
    private PicAdapter picAdapter;
    private List<String> picList = new ArrayList<>();
    private List<LocalMedia> selectList = new ArrayList<>();
    @BindView(R.id.type_tv)
    TextView hetongTypeTv;
    @BindView(R.id.money_ed)
    TextView moneyEd;
    @BindView(R.id.money_ed_1)
    TextView moneyEd1;
    @BindView(R.id.money_ed_2)
    TextView moneyEd2;
    @BindView(R.id.money_ed_3)
    TextView moneyEd3;
    @BindView(R.id.hetong_rv)
    RecyclerView hetongRv;
    private PicAdapter hetongPicAdapter;

    @BindView(R.id.fukuan_rv)
    RecyclerView fukuanRv;
    private PicAdapter fukuanPicAdapter;
    @BindView(R.id.yezhu_name_tv)
    TextView yezhuNameTv;
    @BindView(R.id.time_rv)
    RecyclerView timeRv;
    private TimeAdapter timeAdapter;
    @BindView(R.id.total_time_tv)
    TextView totalTimeTv;
    @BindView(R.id.work_name_tv)
    TextView workNameTv;
    @BindView(R.id.loc_tv)
    TextView locTv;

    @BindView(R.id.btn_ll)
    LinearLayout btnLl;
    /**
     * Argument-supplied mode for setState: "1" is the only value under which the pass/reject
     * buttons can become visible.
     */
    private String tag = "";
    /**
     * Seeded from the "state" argument in initView but overwritten by the response status before
     * setState ever reads it.
     */
    private int state = 0;
    /**
     * Holds the full, unfiltered stage list from the response; TimeAdapter displays only the
     * stages whose ischeck is "1".
     */
    private List<ProjectBean.StageBean> timeList = new ArrayList<>();
    /**
     * Project id from the arguments, sent both when fetching the detail and when passing or
     * rejecting.
     */
    private String id = "";


    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_shenhe_project_det, null);
        // Binding must come before initView, which touches topbar, and before the request callback
        // writes into the bound views.
        ButterKnife.bind(this, view);
        initView();
        // iniRv has to create timeAdapter before requestDet, because the success callback calls
        // timeAdapter.setNewData.
        iniRv();
        requestDet();
        return view;
    }

    /**
     * Both buttons open the same confirmation dialog shape and differ only in the prompt text and
     * the status value sent.
     */
    @OnClick({R.id.btn_tv_1, R.id.btn_tv_2})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tv_1:
                ExitDialog passDialog = new ExitDialog(getContext());
                passDialog.setContentTv("确定要通过该项目吗？");
                passDialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                    @Override
                    public void onSure() {
                        // The dialog is closed before the request starts, so a failed request
                        // leaves only the toast from onFail.
                        passDialog.dismiss();
                        IsShenheApi api = new IsShenheApi(new BaseDialogCallback<IsShenheApi.Data>(getContext()) {

                            @Override
                            public void onSuccess(String message, int code, IsShenheApi.Data data) throws Exception {
                                super.onSuccess(message, code, data);
                                ToastManage.s(getContext(), message);
                                // EventRerash is posted before leaving so subscribers can reload
                                // their data, then the fragment pops itself off the back stack.
                                EventBus.getDefault().post(new EventRerash());
                                popBackStack();
                            }

                            @Override
                            public void onFail(String message, int code, Object o) throws Exception {
                                super.onFail(message, code, o);
                                ToastManage.s(getContext(), message);
                            }
                        });
                        // uid comes from Hawk storage. status "1" marks the project as passed, and
                        // new_type is fixed at "0" here, unlike requestDet, which takes new_type
                        // from the arguments.
                        api.uid = Hawk.get("uid");
                        api.id = id;
                        api.status = "1";
                        api.new_type = "0";
                        api.execute(getContext(), false);
                    }

                    @Override
                    public void onCancel() {
                        passDialog.dismiss();
                    }
                });
                passDialog.show();
                break;
            case R.id.btn_tv_2:
                ExitDialog rejectDialog = new ExitDialog(getContext());
                rejectDialog.setContentTv("确定要拒绝该项目吗？");
                rejectDialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                    @Override
                    public void onSure() {
                        rejectDialog.dismiss();
                        IsShenheApi api = new IsShenheApi(new BaseDialogCallback<IsShenheApi.Data>(getContext()) {
                            @Override
                            public void onSuccess(String message, int code, IsShenheApi.Data data) throws Exception {
                                super.onSuccess(message, code, data);
                                ToastManage.s(getContext(), message);
                                EventBus.getDefault().post(new EventRerash());
                                popBackStack();
                            }

                            @Override
                            public void onFail(String message, int code, Object o) throws Exception {
                                super.onFail(message, code, o);
                                ToastManage.s(getContext(), message);
                            }
                        });
                        api.uid = Hawk.get("uid");
                        api.id = id;
                        // Same request as the pass branch except status "2", which marks the
                        // project as rejected.
                        api.status = "2";
                        api.new_type = "0";
                        api.execute(getContext(), false);
                    }

                    @Override
                    public void onCancel() {
                        rejectDialog.dismiss();
                    }
                });
                rejectDialog.show();
                break;
        }
    }

    /**
     * Fetches the project detail for id with the uid from Hawk, then fills every section of the
     * screen and calls setState with the returned status. onFail only defers to the base callback.
     */
    private void requestDet() {
        ShenheDetApi api = new ShenheDetApi(new BaseDialogCallback<ShenheDetApi.Data>(getContext()) {

            @Override
            public void onSuccess(String message, int code, ShenheDetApi.Data data) throws Exception {
                super.onSuccess(message, code, data);
                ProjectBean data1 = data.data;
                telTv.setText(data1.member_phone);
                nameTv.setText(data1.member_name);

                shareTelTv.setText(data1.jtel);
                shareNameTv.setText(data1.jname);
                codeTv.setText(data1.ybm);
                companyTv.setText(data1.yname);
                nameEd.setText(data1.title);
                locTv.setText(data1.addr);
                addrEd.setText(data1.addr_detailed);
                sizeEd.setText(data1.measure);
                styleEd.setText(data1.style);
                houseTv.setText(data1.house_type);
                biaozhuanTv.setText(data1.zxbz);
                leixingTv.setText(data1.xmlx);
                startTimeTv.setText(data1.qdtime);
                endTimeTv.setText(data1.wgtime);
                addMoneyTv.setText(data1.zx_price);
                introduceMoneyTv.setText(data1.js_price);
                payTv.setText(data1.fktype);
                jianliNameTv.setText(data1.jgmain_nickname);
                // The thumbnail tap opens an external preview holding just this one image,
                // starting at index 0.
                GlideLoder.setImg(getContext(), data1.picUrl, thumbIv, 1);
                thumbIv.setOnClickListener(v -> {
                    List<LocalMedia> localMediaList = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(data1.picUrl);
                    localMediaList.add(media);
                    PictureSelector.create(FRT_shehe_project_det.this)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(0, localMediaList);
                });

                // picList1 is a copy of picArr that PicAdapter uses for its full-screen preview,
                // while setNewData hands it picArr itself to display; both hold the same paths at
                // this point.
                List<String> picList1 = new ArrayList<>();
                for (int i = 0; i < data1.picArr.size(); i++) {
                    picList1.add(data1.picArr.get(i));
                }
                picAdapter = new PicAdapter(picList1);
                picRv.setAdapter(picAdapter);
                picAdapter.setNewData(data1.picArr);
                // Only contract_type "1" shows 整包; any other value shows 半包.
                hetongTypeTv.setText(data1.contract_type.equals("1") ? "整包" : "半包");
                moneyEd.setText(data1.price);
                moneyEd1.setText(data1.first_price);
                moneyEd2.setText(data1.in_price);
                moneyEd3.setText(data1.tail_price);
                // Same pattern as the project pictures: copy the contract picture paths, build a
                // fresh adapter and display the copy.
                List<String> hetongList = new ArrayList<>();
                for (int i = 0; i < data1.contract_picArr.size(); i++) {
                    hetongList.add(data1.contract_picArr.get(i));
                }
                hetongPicAdapter = new PicAdapter(hetongList);
                hetongRv.setAdapter(hetongPicAdapter);
                hetongPicAdapter.setNewData(hetongList);

                // Payment picture paths follow the same copy-then-display pattern.
                List<String> fukuanList = new ArrayList<>();
                for (int i = 0; i < data1.fk_picArr.size(); i++) {
                    fukuanList.add(data1.fk_picArr.get(i));
                }
                fukuanPicAdapter = new PicAdapter(fukuanList);
                fukuanRv.setAdapter(fukuanPicAdapter);
                fukuanPicAdapter.setNewData(fukuanList);
                // Owner nickname and phone are joined with two spaces into one label.
                yezhuNameTv.setText(data1.member_nickname + "  " + data1.member_phone);
                // timeList keeps every stage; only the filtered result of getCheck reaches the
                // adapter.
                timeList = data.data.stage_list;
                timeAdapter.setNewData(getCheck(timeList));

                // Appending an empty string makes setText receive text whatever type term has.
                totalTimeTv.setText(data1.term + "");
                workNameTv.setText(data1.foreman_nickname);
                // The server status replaces the argument value, so the stamp and buttons always
                // reflect the fetched data.
                state = data1.status;
                setState();
            }

            @Override
            public void onFail(String message, int code, Object o) throws Exception {
                super.onFail(message, code, o);
            }
        });

        api.uid = Hawk.get("uid");
        api.id = id;
        // new_type is read from the arguments and logged, so the caller decides which kind of
        // review record is fetched.
        api.new_type = getArguments().getString("new_type");
        Log.e("---0new_type 审核详情", getArguments().getString("new_type") + "//");
        api.execute(getContext(), false);
    }

    /**
     * Returns a new list of the stages whose ischeck equals "1", keeping their order. For example,
     * stages with ischeck "1", "0", "1" yield the first and third. An empty input gives an empty
     * list, and the input list is left unchanged.
     */
    private List<ProjectBean.StageBean> getCheck(List<ProjectBean.StageBean> list) {
        List<ProjectBean.StageBean> stageBeanList1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).ischeck.equals("1")) {
                stageBeanList1.add(list.get(i));
            }
        }
        return stageBeanList1;
    }

    private void iniRv() {
        // picRv and hetongRv lay out four images per row. The stage list is a plain vertical list.
        picRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        hetongRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        timeRv.setLayoutManager(new LinearLayoutManager(getContext()));
        timeAdapter = new TimeAdapter();
        timeRv.setAdapter(timeAdapter);
    }

    /**
     * Sets up the title and back button and copies tag, state and id out of the arguments;
     * requestDet depends on id being set here first.
     */
    private void initView() {
        topbar.setTitle("项目审核");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> {
           popBackStack();
        });
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));
        tag = getArguments().getString("tag");
        state = getArguments().getInt("state");
        id = getArguments().getString("id");
    }

    /**
     * With tag "1": status 0 hides the stamp and shows the buttons, 19 hides both, 1 or 18 shows
     * the approved stamp, and any other status shows the rejected stamp. With any other tag the
     * buttons stay hidden: 0 or 19 shows the in-review stamp, 1 or 18 the approved stamp, anything
     * else the not-passed stamp. For example, tag "1" with status 0 is the only case that shows
     * the buttons.
     */
    private void setState() {
        if (tag.equals("1")) {
            btnLl.setVisibility(View.GONE);
            switch (state) {
                case 0:
                case 19:
                    stateIv.setVisibility(View.GONE);
                    if (state == 19) {
                        btnLl.setVisibility(View.GONE);
                    } else {
                        btnLl.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                case 18:
                    stateIv.setVisibility(View.VISIBLE);
                    stateIv.setImageResource(R.mipmap.shenhe_yes);
                    break;
                default:
                    stateIv.setVisibility(View.VISIBLE);
                    stateIv.setImageResource(R.mipmap.shenhe_no);
                    break;
            }
        } else {
            btnLl.setVisibility(View.GONE);
            switch (state) {
                case 0:
                case 19:
                    stateIv.setVisibility(View.VISIBLE);
                    stateIv.setImageResource(R.mipmap.shenhe_ing);
                    break;
                case 1:
                case 18:
                    stateIv.setVisibility(View.VISIBLE);
                    stateIv.setImageResource(R.mipmap.shenhe_yes);
                    break;
                default:
                    stateIv.setVisibility(View.VISIBLE);
                    stateIv.setImageResource(R.mipmap.shenhe_pass_no);
                    break;
            }
        }


    }

    /**
     * Image grid adapter. The list passed to the constructor is what a tap previews, separate from
     * the data the adapter displays.
     */
    public class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        List<String> list;

        public PicAdapter(List<String> list) {
            super(R.layout.item_pic);
            this.list = list;
        }

        @Override
        protected void convert(BaseViewHolder helper, String s) {
            Log.e("---???", "//" + s);
            // Each path is loaded straight into the row's image view with Glide.
            Glide.with(getContext()).load(s).into((ImageView) helper.getView(R.id.pic_iv));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a non-empty preview list, a tap builds one LocalMedia per path and
                    // opens the preview at the tapped row's adapter position. With an empty list
                    // the tapped row is hidden instead.
                    if (list.size() > 0) {
                        helper.itemView.setVisibility(View.VISIBLE);
                        List<LocalMedia> localMediaList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(list.get(i));
                            localMediaList.add(localMedia);
                        }
                        PictureSelector.create(FRT_shehe_project_det.this)
                                .themeStyle(R.style.picture_default_style)
                                .openExternalPreview(helper.getAdapterPosition(), localMediaList);
                    } else {
                        helper.itemView.setVisibility(View.GONE);
                    }
                }
            });

        }
    }

    /**
     * Renders each checked stage with its title, a read-only value and a collapsible list of its
     * nodes.
     */
    public class TimeAdapter extends BaseQuickAdapter<ProjectBean.StageBean, BaseViewHolder> {

        public TimeAdapter() {
            super(R.layout.item_project_info);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProjectBean.StageBean item) {
            helper.setText(R.id.name_tv, item.title);
            ((EditText) helper.getView(R.id.time_ed)).setEnabled(false);
            ((EditText) helper.getView(R.id.time_ed)).setText(item.type == 2 ? item.term + "天" : item.price + "元");
            helper.getView(R.id.jiantou_iv).setVisibility(item.type == 2 ? View.VISIBLE : View.GONE);
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
            RecyclerView recyclerView = helper.getView(R.id.crv);
            // A fresh node adapter is built on every bind, so node rows always come from the bound
            // stage's stage_node_list.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            CAdapter cAdapter = new CAdapter();
            recyclerView.setAdapter(cAdapter);
            // the adapter holds only the checked stages, so use the bound item rather than an index into timeList
            cAdapter.setNewData(item.stage_node_list);
            ImageView iv = helper.getView(R.id.jiantou_iv);
            // Open/closed state lives on the stage object itself, so it survives rebinding.
            // Tapping total_ll flips it and refreshes the whole list, which rebinds the row with
            // the other arrow.
            if (item.isOpen) {
                recyclerView.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.ic_down);
            } else {
                recyclerView.setVisibility(View.GONE);
                iv.setImageResource(R.mipmap.ic_up);
            }
            // The per-stage button row is hidden, so this list is display-only on the review
            // screen.
            helper.getView(R.id.btn_ll).setVisibility(View.GONE);
            helper.getView(R.id.total_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.isOpen = !item.isOpen;
                    notifyDataSetChanged();
                }
            });

            // Appends an empty node to a stage in timeList, forces the row open and refreshes both
            // the stage list and the node list.
            helper.getView(R.id.btn_tv_1).setOnClickListener(v -> {
                ProjectBean.NodeBean nodeBean = new ProjectBean.NodeBean();

                timeList.get(item.id).nodeList.add(nodeBean);
                item.isOpen = true;
                notifyDataSetChanged();
                cAdapter.notifyDataSetChanged();

            });
        }
    }

    /**
     * Read-only node rows: the name and remark are shown disabled, and the time fields and delete
     * action are hidden.
     */
    public class CAdapter extends BaseQuickAdapter<ProjectBean.NodeBean, BaseViewHolder> {
        public CAdapter() {
            super(R.layout.item_project_info_c);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProjectBean.NodeBean item) {
            EditText nameEd = helper.getView(R.id.name_ed);
            EditText timeEd = helper.getView(R.id.time_ed);
            EditText remarkEd = helper.getView(R.id.remark_ed);
            nameEd.setText(item.title);
            nameEd.setEnabled(false);
            // The time row, its separator lines and the time field are all hidden, though the
            // field still receives the term text below.
            helper.getView(R.id.time_ll).setVisibility(View.GONE);
            helper.getView(R.id.remark_line).setVisibility(View.GONE);
            helper.getView(R.id.time_line).setVisibility(View.GONE);
            timeEd.setVisibility(View.GONE);

            timeEd.setText(item.term + "天");
            timeEd.setEnabled(false);

            remarkEd.setText(item.remarks);
            remarkEd.setEnabled(false);
            // Labels are numbered from 1 by layout position, so the first node reads 子节点1 and the
            // second 子节点2.
            helper.setText(R.id.name_tv_1, "子节点" + (helper.getLayoutPosition() + 1));
            // The delete control is hidden, though its listener would remove the row at the
            // current adapter position.
            helper.getView(R.id.del_tv).setVisibility(View.GONE);
            helper.getView(R.id.del_tv).setOnClickListener(v -> {
                remove(helper.getAdapterPosition());
            });
        }
    }
}
