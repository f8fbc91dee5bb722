/*
 * Lets the user edit a project's stages and each stage's child nodes, pick two people, and send
 * the result to the server. onCreateView runs iniRv, initView and iniData in that order. iniRv
 * builds the stage adapter and the footer views, initView reads the "tag" argument and the source
 * bean, and iniData fills the shared `list` for the mode that tag picks (0, 1 or 2). Both adapters
 * write user input straight into `list` through text watchers, and CanAdd and TotalDay derive
 * durations from it. OnClick checks the checked stages and posts them, along with the ids queued
 * in delNode.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.adapter.DragAdapter;
import com.lc.mingchuangjiaju.adapter.MyItemDragAndSwipeCallback;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.bean.PersonBean;
import com.lc.mingchuangjiaju.bean.ProjectBean;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.DetNodeListApi;
import com.lc.mingchuangjiaju.conn.ModifyNodeApi;
import com.lc.mingchuangjiaju.conn.ModifyNodeWorkerApi;
import com.lc.mingchuangjiaju.conn.MsgListApi;
import com.lc.mingchuangjiaju.conn.MsgReadApi;
import com.lc.mingchuangjiaju.util.UtiBase64;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

//此处是点击项目后查看 工地工期的界面
public class FRT_modify_node extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.modify_tv)
    TextView modifyTv;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Shows the sum that TotalDay computes, except in tag 1, where iniData puts the "term"
     * argument here instead.
     */
    @BindView(R.id.total_day_tv)
    TextView totalTv;
    @BindView(R.id.tv_des_1)
    TextView tvdes1;
    @BindView(R.id.tv_des_2)
    TextView tvdes2;
    private Adapter adapter;
    /**
     * Holds the child adapter created by the most recent stage row bind; each bind replaces it
     * with a new one.
     */
    private CAdapter cAdapter;
    private LinearLayoutManager linearLayoutManager;

    private ProjectBean projectBean = new ProjectBean();
    /**
     * The model for the screen: one entry per stage row in display order. Each entry's
     * stage_node_list is the same list object as in the bean it was built from, so child edits
     * also reach that bean.
     */
    private List<ProjectBean.StageBean> list = new ArrayList<>();
    /**
     * Footer views found in iniRv; they stay null until iniRv has run, so initView and iniData
     * must come after it.
     */
    TextView tv1;
    LinearLayout timeLl;
    QMUIButton saveBtn;
    QMUIButton submitBtn;
    LinearLayout choseLl;
    TextView workTv;
    LinearLayout jianliLl;
    TextView jianliNameTv;
    /**
     * Mode taken from the "tag" argument in initView; it decides how iniData loads, how rows bind
     * and which API OnClick calls.
     */
    private int tag;

    /**
     * Source of the stages in tag 0; its id is sent as the id of the tag 0 save.
     */
    private ProjectBean bean = new ProjectBean();
    /**
     * Source of the stages in tags 1 and 2; the save for those tags sends the child list of its
     * first stage.
     */
    private ProjectBean nodeBean = new ProjectBean();
    private String delNode = "";
    // Stage positions whose keyboard listener is registered.
    private final Set<Integer> keyboardPos = new HashSet<>();
    /**
     * Sent as foreman_id in the tag 0 save; set from the loaded bean and then from the picker with
     * request code 857.
     */
    private String gongzhangId = "";
    private String jianliId = "";
    /**
     * Last sum computed by TotalDay; the tag 0 save sends it as term.
     */
    private int totalTime = 0;
    String jgmain_id = "";
    /**
     * Holds a stage's term from before the latest edit, so the stage watcher can put it back. It
     * is shared by all rows.
     */
    private int before = 0;
    //消息
    MsgListApi.Data.DataBean.MsgBean msgBean;

    @Override
    protected View onCreateView() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_project_info, null);
        ButterKnife.bind(this, view);
        iniRv();
        initView();
        iniData();
        return view;
    }

    /**
     * Fills list in one of three ways. Tag 0 copies it from bean, tag 1 from the "nodeBean"
     * argument, and tag 2 from a server response, so in tag 2 the list stays empty until the
     * callback runs.
     */
    private void iniData() {
        if (tag == 0) {
            for (int i = 0; i < bean.stage_list.size(); i++) {
                ProjectBean.StageBean stageBean = new ProjectBean.StageBean();
                stageBean.id = bean.stage_list.get(i).id;
                // ischeck "1" checks the stage. Any other value does not, and neither does null,
                // because the NullPointerException thrown by equals lands in the catch.
                try {
                    if (bean.stage_list.get(i).ischeck.equals("1")) {
                        stageBean.check = true;
                    } else {
                        stageBean.check = false;
                    }
                } catch (Exception e) {
                    stageBean.check = false;
                }
                stageBean.term = bean.stage_list.get(i).term;
                stageBean.type = bean.stage_list.get(i).type;
                stageBean.types = bean.stage_list.get(i).types;
                stageBean.title = bean.stage_list.get(i).title;
                stageBean.ids = bean.stage_list.get(i).ids;
                stageBean.nodel = bean.stage_list.get(i).nodel;
                stageBean.stage_node_list = new ArrayList<>();
                // Shares the bean's child list rather than copying it, and marks each child as
                // changeable.
                stageBean.stage_node_list = bean.stage_list.get(i).stage_node_list;
                for (int j = 0; j < stageBean.stage_node_list.size(); j++) {
                    stageBean.stage_node_list.get(j).isChange = true;
                }
                // Only the first stage starts expanded; the isOpen flag controls whether the row's
                // child list is visible.
                if (i == 0) {
                    stageBean.isOpen = true;
                } else {
                    stageBean.isOpen = false;
                }
                list.add(stageBean);
            }
            workTv.setText(bean.foreman_nickname);
            jianliNameTv.setText(bean.jgmain_nickname);
            gongzhangId = bean.foreman_id;
            jianliId = bean.jgmain_id;
            // getCheck hands back the same list unchanged, so checked and unchecked stages are
            // both shown.
            adapter.setNewData(getCheck(list));
            TotalDay();

        } else if (tag == 1) {
            nodeBean = (ProjectBean) getArguments().getSerializable("nodeBean");
            for (int i = 0; i < nodeBean.stage_list.size(); i++) {
                ProjectBean.StageBean stageBean = new ProjectBean.StageBean();
                stageBean.id = nodeBean.stage_list.get(i).id;
                // Same rule as in tag 0: only a non-null "1" checks the stage.
                stageBean.check = nodeBean.stage_list.get(i).ischeck != null && nodeBean.stage_list.get(i).ischeck.equals("1");
                stageBean.term = nodeBean.stage_list.get(i).term;
                stageBean.type = nodeBean.stage_list.get(i).type;
                stageBean.title = nodeBean.stage_list.get(i).title;
                stageBean.stage_node_list = new ArrayList<>();
                stageBean.stage_node_list = nodeBean.stage_list.get(i).stage_node_list;
                for (int j = 0; j < stageBean.stage_node_list.size(); j++) {
                    // In this mode only children whose types is "0" start out changeable; the
                    // others are locked.
                    if (stageBean.stage_node_list.get(j).types.equals("0")) {
                        stageBean.stage_node_list.get(j).isChange = true;
                    } else {
                        stageBean.stage_node_list.get(j).isChange = false;
                    }
                }
                if (i == 0) {
                    stageBean.isOpen = true;
                } else {
                    stageBean.isOpen = false;
                }
                list.add(stageBean);
            }
            workTv.setText(nodeBean.foreman_nickname + "");
            gongzhangId = nodeBean.foreman_id;
            jianliNameTv.setText(nodeBean.jgmain_nickname);
            jianliId = nodeBean.jgmain_id;

            adapter.setNewData(getCheck(list));
            // The total shown here comes from the "term" argument; TotalDay is not called in this
            // branch.
            totalTv.setText(getArguments().getString("term"));
        } else if (tag == 2) {
            // Loads the stages for the "proId" and "nodeId" arguments. Everything that follows
            // runs in the success callback.
            DetNodeListApi api = new DetNodeListApi(new BaseDialogCallback<DetNodeListApi.Data>(getContext()) {
                @Override
                public void onSuccess(String msg, int code, DetNodeListApi.Data data) throws Exception {
                    super.onSuccess(msg, code, data);
                    ProjectBean projectBean1 = new ProjectBean();
                    projectBean1.id = getArguments().getString("proId");
                    // The project term is taken from the first stage in the response.
                    projectBean1.term = data.data.stage_list.get(0).term;
                    projectBean1.stage_list = new ArrayList<>();
                    projectBean1.stage_list = data.data.stage_list;
                    // nodeBean becomes the loaded data, so the tag 2 save later reads its first
                    // stage's child list from here.
                    nodeBean = projectBean1;
                    for (int i = 0; i < data.data.stage_list.size(); i++) {
                        ProjectBean.StageBean stageBean = new ProjectBean.StageBean();
                        stageBean.id = data.data.stage_list.get(i).id;
                        stageBean.term = data.data.stage_list.get(i).term;
                        stageBean.type = data.data.stage_list.get(i).type;
                        stageBean.types = data.data.stage_list.get(i).types;
                        stageBean.title = data.data.stage_list.get(i).title;
                        stageBean.news = data.data.stage_list.get(i).news;
                        // ids and nodel are read through projectBean1, whose stage_list is the
                        // same response list.
                        stageBean.ids = projectBean1.stage_list.get(i).ids;
                        stageBean.nodel = projectBean1.stage_list.get(i).nodel;
                        stageBean.stage_node_list = new ArrayList<>();
                        stageBean.stage_node_list = data.data.stage_list.get(i).stage_node_list;
                        for (int j = 0; j < stageBean.stage_node_list.size(); j++) {
                            stageBean.stage_node_list.get(j).isChange = true;
                        }
                        if (i == 0) {
                            stageBean.isOpen = true;
                        } else {
                            stageBean.isOpen = false;
                        }
                        list.add(stageBean);
                    }
                    // The list goes in directly, without getCheck; it is the same object the
                    // adapter was built on.
                    adapter.setNewData(list);

                    // After the stages load, the message passed as the "bean" argument is marked
                    // as read. Status 3 sends stage_node_id as the id; any other status sends
                    // stage_id. The status goes as the type.
                    msgBean = (MsgListApi.Data.DataBean.MsgBean) getArguments().getSerializable("bean");
                    MsgReadApi api = new MsgReadApi(new BaseDialogCallback<MsgReadApi.Data>(getContext()) {
                        @Override
                        public void onSuccess(String msg, int code, MsgReadApi.Data data) throws Exception {
                            super.onSuccess(msg, code, data);
                        }

                        @Override
                        public void onFail(String msg, int code, Object o) throws Exception {
                            super.onFail(msg, code, o);
                        }
                    });
                    api.uid = Hawk.get("uid");
                    if (msgBean.status == 3) {
                        api.id = msgBean.stage_node_id;
                    } else {
                        api.id = msgBean.stage_id;
                    }
                    api.type = msgBean.status + "";
                    api.execute(getContext(), false);
                }

                @Override
                public void onFail(String msg, int code, Object o) throws Exception {
                    super.onFail(msg, code, o);
                }
            });
            api.uid = Hawk.get("uid");
            api.project_id = getArguments().getString("proId");
            api.id = getArguments().getString("nodeId");
            api.execute(getContext(), false);
        }
    }

    /**
     * Returns its argument as it is, so every stage in the list is displayed.
     */
    private List<ProjectBean.StageBean> getCheck(List<ProjectBean.StageBean> list) {
        List<ProjectBean.StageBean> list1 = new ArrayList<>();
        return list;
    }

    private void iniRv() {
        rv.setLayoutManager(linearLayoutManager = new LinearLayoutManager(getContext()));
        // The adapter wraps list itself, so changes made to list show up after a notify call.
        rv.setAdapter(adapter = new Adapter(list));
        linearLayoutManager.setStackFromEnd(false);
        linearLayoutManager.setSmoothScrollbarEnabled(false);


        // The footer carries the total row, two hidden buttons and the two person pickers. Its
        // views are kept in fields for initView and iniData.
        View view = View.inflate(getContext(), R.layout.modify_node_footer, null);
        adapter.addFooterView(view);
        timeLl = view.findViewById(R.id.time_ll);
        tv1 = view.findViewById(R.id.tv_1);
        saveBtn = view.findViewById(R.id.btn_save);
        submitBtn = view.findViewById(R.id.btn_submit);
        saveBtn.setVisibility(View.GONE);
        submitBtn.setVisibility(View.GONE);
        choseLl = view.findViewById(R.id.worker_chose_ll);
        workTv = view.findViewById(R.id.worker_name_tv);

        jianliLl = view.findViewById(R.id.jianli_chose_ll);
        jianliNameTv = view.findViewById(R.id.jianli_name_tv);
        choseLl.setVisibility(View.VISIBLE);
        jianliLl.setVisibility(View.VISIBLE);
        choseLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's result comes back through onFragmentResult with code 857, which
                // sets workTv and gongzhangId.
                startFragmentForResult(new FRT_chose_work(), 857);
            }
        });
        jianliLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FRT_chose_work frtchose = new FRT_chose_work();
                Bundle bundle = new Bundle();
                // Opens the same picker with isJL set; request code 857857 routes the result to
                // jianliNameTv and jianliId.
                bundle.putBoolean("isJL", true);
                frtchose.setArguments(bundle);
                startFragmentForResult(frtchose, 857857);
            }
        });

        //开启拖动
        MyItemDragAndSwipeCallback callback = new MyItemDragAndSwipeCallback(adapter);
        // The callback and helper give the stage rows drag support; the adapter's drag listener
        // below reacts to the moves.
        helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rv);
        adapter.enableDragItem(helper);
        adapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                Log.e("lxj", "move po:" + from + " --" + to);

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.e("lxj", "end po:" + pos);
                // The moved rows keep child adapters bound to their old stage positions: bind them anew.
                rv.post(() -> adapter.notifyDataSetChanged());
            }


        });
        adapter.setOnItemSwipeListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {

            }
        });
    }

    //保存按钮
    @OnClick(R.id.total_ll)
    void OnClick(View view) {
        // Tag 0 validation covers only checked stages of type 2. The stage term must be filled in.
        // Each child needs a title and a term that is neither empty nor "0". The child terms may
        // not add up to more than the stage term. Example: stage term "10" with children "4" and
        // "5" gives k = 9 and passes; children "4" and "7" give 11, so a toast is shown and
        // nothing is sent. The first failure stops the save.
        if (tag == 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).check) {
                    if (list.get(i).type == 2) {
                        if (list.get(i).term == null || TextUtils.isEmpty(list.get(i).term)) {
                            ToastManage.s(getContext(), "请填写" + list.get(i).title + "阶段工期");
                            return;
                        }
                        int k = 0;
                        //父阶段 的所有 子阶段工期之和
                        for (int j = 0; j < list.get(i).stage_node_list.size(); j++) {
                            if (list.get(i).stage_node_list.get(j).title == null || TextUtils.isEmpty(list.get(i).stage_node_list.get(j).title)) {
                                ToastManage.s(getContext(), "请填写" + list.get(i).title + "阶段下子节点" + (j + 1) + "名称");
                                return;
                            } else {
                                if (list.get(i).stage_node_list.get(j).term == null ||
                                        TextUtils.isEmpty(list.get(i).stage_node_list.get(j).term) || list.get(i).stage_node_list.get(j).term.equals("0")) {
                                    ToastManage.s(getContext(), "请填写" + list.get(i).title + "阶段下子节点" + (j + 1) + "工期");
                                    return;
                                } else {
                                    k += Integer.parseInt(list.get(i).stage_node_list.get(j).term);
                                }
                            }

                        }
                        if (k > Integer.parseInt(list.get(i).term)) {
                            ToastManage.s(getContext(), list.get(i).title + "阶段子节点工期不能大于阶段工期");
                            return;
                        }

                    }
                }
            }
            // On success the server message is toasted and the screen closes; on failure only the
            // message is shown, and the current edits stay.
            ModifyNodeApi api = new ModifyNodeApi(new BaseDialogCallback<ModifyNodeApi.Data>(getContext()) {
                @Override
                public void onSuccess(String msg, int code, ModifyNodeApi.Data data) throws Exception {
                    super.onSuccess(msg, code, data);
                    ToastManage.s(getContext(), msg);
                    popBackStack();
                }

                @Override
                public void onFail(String msg, int code, Object o) throws Exception {
                    super.onFail(msg, code, o);
                    ToastManage.s(getContext(), msg);
                }
            });
            api.id = bean.id;
            api.foreman_id = gongzhangId;
            api.jgmain_id = jianliId;
            api.uid = Hawk.get("uid") + "";
            // getSelectList also writes ischeck, the default terms and sort into the entries of
            // list before the checked ones are serialised.
            api.stage_list = new Gson().toJson(getSelectList(list));
            // delNode holds saved child node ids, each followed by a comma. For example "12,15,"
            // is sent trimmed to "12,15". The field keeps its comma, so a retry after a failure
            // sends the same ids.
            api.stage_node_del = delNode;
            if (!TextUtils.isEmpty(delNode)) {
                api.stage_node_del = delNode.substring(0, delNode.length() - 1);
            }
            // Recomputes the total just before sending, so the term sent matches the current
            // checks and stage terms.
            TotalDay();
            api.term = totalTime + "";
            api.execute(getContext(), false);
        } else if (tag == 1 || tag == 2) {
            // Same checks as in tag 0, run against the same list.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).check) {
                    if (list.get(i).type == 2) {
                        if (list.get(i).term == null || TextUtils.isEmpty(list.get(i).term)) {
                            ToastManage.s(getContext(), "请填写" + list.get(i).title + "阶段工期");
                            return;
                        }
                        int k = 0;
                        //父阶段 的所有 子阶段工期之和
                        for (int j = 0; j < list.get(i).stage_node_list.size(); j++) {
                            if (list.get(i).stage_node_list.get(j).title == null || TextUtils.isEmpty(list.get(i).stage_node_list.get(j).title)) {
                                ToastManage.s(getContext(), "请填写" + list.get(i).title + "阶段下子节点" + (j + 1) + "名称");
                                return;
                            } else {
                                if (list.get(i).stage_node_list.get(j).term == null ||
                                        TextUtils.isEmpty(list.get(i).stage_node_list.get(j).term) || list.get(i).stage_node_list.get(j).term.equals("0")) {
                                    ToastManage.s(getContext(), "请填写" + list.get(i).title + "阶段下子节点" + (j + 1) + "工期");
                                    return;
                                } else {
                                    k += Integer.parseInt(list.get(i).stage_node_list.get(j).term);
                                }
                            }

                        }
                        if (k > Integer.parseInt(list.get(i).term)) {
                            ToastManage.s(getContext(), list.get(i).title + "阶段子节点工期不能大于阶段工期");
                            return;
                        }

                    }
                }
            }

            ModifyNodeWorkerApi api = new ModifyNodeWorkerApi(new BaseDialogCallback<ModifyNodeWorkerApi.Data>(getContext()) {
                @Override
                public void onSuccess(String msg, int code, ModifyNodeWorkerApi.Data data) throws Exception {
                    super.onSuccess(msg, code, data);
                    ToastManage.s(getContext(), msg);
                    popBackStack();
                }

                @Override
                public void onFail(String msg, int code, Object o) throws Exception {
                    super.onFail(msg, code, o);
                    ToastManage.s(getContext(), msg);
                }
            });

            api.uid = Hawk.get("uid");
            // Tag 2 sends the same "proId" it loaded with; tag 1 sends the "id" argument.
            if (tag == 2) {
                api.project_id = getArguments().getString("proId");
            } else {
                api.project_id = getArguments().getString("id");
            }
            api.id = getArguments().getString("nodeId");
            // The term is passed through from the arguments and is not recomputed from list.
            api.term = getArguments().getString("term");
            // Same trimming as in the tag 0 branch: the trailing comma is cut off the accumulated
            // id list that is sent, and the field keeps it.
            api.stage_node_del = delNode;
            if (!TextUtils.isEmpty(delNode)) {
                api.stage_node_del = delNode.substring(0, delNode.length() - 1);
            }
            // Only the first stage's children of nodeBean are sent. That list is the same object
            // as the child list of the first row iniData built, so edits made in that row are
            // included.
            api.stage_node_list = new Gson().toJson(nodeBean.stage_list.get(0).stage_node_list);
            api.execute(getContext(), false);
        }

    }

    //阶段列表
    public class Adapter extends DragAdapter<ProjectBean.StageBean, BaseViewHolder> {

        public Adapter(List<ProjectBean.StageBean> list) {
            super(R.layout.item_project_info, list);
        }


        @Override
        protected int getDefItemViewType(int position) {
            if (list.get(position).types == 0) {
                return R.layout.item_project_info;
            } else {
                return R.layout.item_project_info_2;
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, ProjectBean.StageBean item) {
            // The stage checkbox only appears in tag 0; in the other modes the check values come
            // from the loaded data.
            helper.setVisible(R.id.name_cb, tag == 0 ? true : false);
            helper.setText(R.id.name_tv, item.title);
            EditText edit = helper.getView(R.id.time_ed);
            TextView tvBtn = helper.getView(R.id.btn_tv_2);
            // A rebound row still carries the watcher of its previous bind: drop it first.
            if (edit.getTag() instanceof TextWatcher) edit.removeTextChangedListener((TextWatcher) edit.getTag());

            // Type 2 stages show and edit their term; other types show price with no hint, and the
            // field is disabled. Each tag branch below may change the enabled state again.
            edit.setText(item.type == 2 ? item.term : item.price);
            edit.setHint(item.type == 2 ? "请填写工期" : "");
            edit.setEnabled(item.type == 2 ? true : false);
            helper.getView(R.id.name_cb).setEnabled(item.types == 0 ? true : false);
            helper.getView(R.id.jiantou_iv).setVisibility(item.type == 2 ? View.VISIBLE : View.GONE);
            helper.getView(R.id.btn_tv_1).setVisibility(item.type == 2 ? View.VISIBLE : View.GONE);
            helper.setChecked(R.id.name_cb, item.check);
            // A stage with types 4 keeps its old check state and only shows a toast. Otherwise the
            // new state is stored and the total is recomputed, because TotalDay counts checked
            // stages only.
            helper.getView(R.id.name_cb).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.types == 4) {
                        ToastManage.s(getContext(), "该节点已竣工");
                        ((CheckBox) helper.getView(R.id.name_cb)).setChecked(item.check);
                        return;
                    } else {
                        item.check = ((CheckBox) helper.getView(R.id.name_cb)).isChecked();
                        TotalDay();
                    }

                }
            });

            int i = helper.getAdapterPosition();

            // In tag 2 the stage title takes one of two colours, depending on whether news is 2.
            if (tag == 2) {
                Log.e("------newss", item.news + "///");
                if (item.news == 2) {
                    ((TextView) helper.getView(R.id.name_tv)).setTextColor(Color.parseColor("#fb182e"));

                } else {
                    ((TextView) helper.getView(R.id.name_tv)).setTextColor(Color.parseColor("#222222"));
                }


            }

            // Sets the label and style of the payment button from the stage type (1, 2 or 3); its
            // clickability is decided again at the end of convert.
            if (item.type == 1) {

                tvBtn.setText("中期款");
                tvBtn.setTextColor(Color.parseColor("#F98B0A"));
                tvBtn.setBackgroundResource(R.drawable.orange_hollow_bg_15);
                tvBtn.setClickable(true);
            } else if (item.type == 2) {
                tvBtn.setText("收中期款");
                tvBtn.setTextColor(getResources().getColor(R.color.appColor));
                tvBtn.setBackgroundResource(R.drawable.green_hollow_bg_15);
                tvBtn.setClickable(true);

            } else if (item.type == 3) {

                tvBtn.setText("尾款");
                tvBtn.setTextColor(getResources().getColor(R.color.appColor));
                tvBtn.setBackgroundResource(R.drawable.green_hollow_bg_15);
                tvBtn.setClickable(false);

            }

            // In tag 0 the term field is editable only for stages whose types is 0, whatever the
            // type.
            if (tag == 0) {
                if (item.types == 0) {
                    edit.setEnabled(true);
                } else {
                    edit.setEnabled(false);
                }

                // A new TextWatcher is added each time the row binds, in place of the previous one.
                // It looks the stage up by holder position rather than capturing item.
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Remembers the old term in before and stores the new text. It then adds
                        // up the child terms, with empty terms counting as 0. If the new stage
                        // term is below that sum, the old term is put back. Example: children 4
                        // and 5 give k = 9; typing "8" restores before, while typing "12" stores
                        // "12".
                        int num = 0;
                        if (!TextUtils.isEmpty(list.get(helper.getLayoutPosition()).term)) {
                            before = Integer.parseInt(list.get(helper.getLayoutPosition()).term);
                        }
                        list.get(helper.getLayoutPosition()).term = edit.getText().toString();

                        //父阶段 的所有 子阶段工期之和
                        int k = 0;
                        for (int j = 0; j < list.get(helper.getAdapterPosition()).stage_node_list.size(); j++) {
                            k += TextUtils.isEmpty(list.get(helper.getAdapterPosition()).stage_node_list.get(j).term) ? 0 :
                                    Integer.parseInt(list.get(helper.getAdapterPosition()).stage_node_list.get(j).term);
                        }
                        num = TextUtils.isEmpty(list.get(helper.getAdapterPosition()).term) ? 0 : Integer.parseInt(list.get(helper.getAdapterPosition()).term);
                        if (k > num) {

                            list.get(helper.getAdapterPosition()).term = before + "";
                        } else {
                            list.get(helper.getAdapterPosition()).term = num + "";
                        }
                        // The total follows every accepted or restored change.
                        TotalDay();
                    }
                };
                edit.addTextChangedListener(watcher);
                edit.setTag(watcher);
                edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean b) {
                    }
                });

                // A type 1 stage whose types is 4 keeps the orange style even though the tag 0
                // binding went through.
                if (item.type == 1) {
                    if (item.types == 4) {
                        tvBtn.setTextColor(Color.parseColor("#F98B0A"));
                        tvBtn.setBackgroundResource(R.drawable.orange_hollow_bg_15);
                    }
                }
            } else if (tag == 1) {
                // Tag 1 makes the stage term read-only and hides the payment button.
                edit.setEnabled(false);
                helper.getView(R.id.btn_tv_2).setVisibility(View.GONE);

            } else if (tag == 2) {
                // In tag 2 the stored "grade" decides the field: any value other than "5" makes
                // the term editable. The payment button is hidden either way.
                if (!Hawk.get("grade").equals("5")) {
                    edit.setEnabled(true);
                    helper.getView(R.id.btn_tv_2).setVisibility(View.GONE);
                } else {
                    edit.setEnabled(false);
                    helper.getView(R.id.btn_tv_2).setVisibility(View.GONE);
                }
            }


            // Each bind creates a new child adapter fixed to this row's adapter position and fills
            // it with that stage's own child list. Child edits therefore write into the stage.
            RecyclerView cRv = helper.getView(R.id.crv);
            LinearLayoutManager lm = new LinearLayoutManager(getContext());
            cRv.setLayoutManager(lm);
            cRv.setAdapter(cAdapter = new CAdapter(helper.getAdapterPosition()));
            lm.setStackFromEnd(false);
            lm.setSmoothScrollbarEnabled(false);
            cAdapter.setNewData(list.get(helper.getLayoutPosition()).stage_node_list);
            ImageView jtIv = helper.getView(R.id.jiantou_iv);
            // isOpen controls whether the child list is visible and which arrow icon is shown.
            if (item.isOpen) {
                cRv.setVisibility(View.VISIBLE);
                jtIv.setImageResource(R.mipmap.ic_down);
            } else {
                cRv.setVisibility(View.GONE);
                jtIv.setImageResource(R.mipmap.ic_up);
            }

            // Tapping the row header flips isOpen and redraws every row.
            helper.getView(R.id.total_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.isOpen = !item.isOpen;
                    notifyDataSetChanged();
                }
            });
            // Adds an empty child (types "0", changeable) only when CanAdd shows time left in the
            // stage. Example: stage term 10 with children 4 and 6 leaves 0, so a toast appears
            // instead. Stages with types 3 or 4 refuse the add. The row is expanded so the new
            // child is visible.
            helper.getView(R.id.btn_tv_1).setOnClickListener(v -> {
                if (item.types == 3) {
                    ToastManage.s(getContext(), "该节点已超期");
                    return;
                }
                if (item.types == 4) {
                    ToastManage.s(getContext(), "该节点已竣工");
                    return;
                }
                if (CanAdd(helper.getAdapterPosition()) > 0) {
                    ProjectBean.NodeBean nodeBean = new ProjectBean.NodeBean();
                    nodeBean.types = "0";
                    if (CanAdd(helper.getAdapterPosition()) > 0) {
                        nodeBean.isChange = true;
                    } else {
                        nodeBean.isChange = false;
                    }
                    list.get(helper.getAdapterPosition()).stage_node_list.add(nodeBean);
                    item.isOpen = true;
                    notifyDataSetChanged();
                    cAdapter.notifyDataSetChanged();
                } else {
                    ToastManage.s(getContext(), "子节点工期已超");
                }

            });
            // This button moves the mid-term payment mark to this stage. Every stage that is not a
            // payment (type 3 or 4) becomes type 2 and this one becomes type 1, and the total is
            // redone. The last row is ignored, and the change is refused once any type 1 stage has
            // types 4. Only the type 1 and 2 buttons take taps (set after the listener, which makes
            // the button clickable).
            helper.getView(R.id.btn_tv_2).setOnClickListener(v -> {
                if (helper.getAdapterPosition() == list.size() - 1) {
                    return;
                }
                if (item.types == 4) {
                    ToastManage.s(getContext(), "该节点已竣工");
                } else {
                    boolean check = false;
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).type == 1 && list.get(j).types == 4) {
                            check = true;
                            break;
                        }
                    }
                    if (check) {
                        ToastManage.s(getContext(), "不能修改中期款");
                        return;
                    }
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).type != 3 && list.get(j).type != 4) {
                            list.get(j).type = 2;
                        }

                    }
                    list.get(helper.getAdapterPosition()).type = 1;
                    TotalDay();
                }
                notifyDataSetChanged();
            });
            tvBtn.setClickable(item.type == 1 || item.type == 2);
        }

    }

    //点击加号后的子阶段
    public class CAdapter extends BaseQuickAdapter<ProjectBean.NodeBean, BaseViewHolder> {
        int stagePosition;

        public CAdapter(int stagePosition) {
            super(R.layout.item_project_info_c);
            this.stagePosition = stagePosition;
        }

        @Override
        protected void convert(BaseViewHolder helper, ProjectBean.NodeBean item) {
            // Children are labelled by position, starting at 1, so the labels renumber after a
            // delete.
            helper.setText(R.id.name_tv_1, "子节点" + (helper.getLayoutPosition() + 1));
            EditText edt = helper.getView(R.id.name_ed);
            EditText edtTime = helper.getView(R.id.time_ed);
            EditText edtRemark = helper.getView(R.id.remark_ed);
            EditText edtRemark1 = helper.getView(R.id.work_ed);
            ImageView picIv = helper.getView(R.id.add_pic_iv);
            helper.setText(R.id.name_ed, item.title);
            edtTime.setText(item.term);
            edtRemark.setText(item.remarks);
            edtRemark1.setText(item.foreman_remarks);
            // These enabled states from isChange are only a baseline: both tag branches below set
            // the fields again.
            edt.setEnabled(item.isChange);
            edtTime.setEnabled(item.isChange);
            edtRemark.setEnabled(item.isChange);
            picIv.setClickable(item.isChange);
            if (tag == 2) {
                if (item.news == 2) {
                    ((TextView) helper.getView(R.id.name_tv_1)).setTextColor(Color.parseColor("#fb182e"));

                } else {
                    ((TextView) helper.getView(R.id.name_tv_1)).setTextColor(Color.parseColor("#222222"));
                }

            }
            // In tags 1 and 2, only children with types "0" can be edited, get a delete button and
            // take a picture. The remarks field stays read-only in these modes, while the second
            // remarks field follows the child.
            if (tag == 1 || tag == 2) {

                if (item.types.equals("0")) {
                    edt.setEnabled(true);
                    edtTime.setEnabled(true);
                    edtRemark.setEnabled(false);
                    edtRemark.setHint("");
                    edtRemark1.setEnabled(true);
                    picIv.setClickable(true);
                    helper.getView(R.id.del_tv).setVisibility(View.VISIBLE);
                } else {
                    edt.setEnabled(false);
                    edtTime.setEnabled(false);
                    edtRemark.setEnabled(false);
                    edtRemark1.setEnabled(false);
                    picIv.setClickable(false);
                    helper.getView(R.id.del_tv).setVisibility(View.GONE);
                }
                // The picture comes from pic1, the local compressed path, when it is set.
                // Otherwise foreman_picUrl is used, and failing that the add placeholder. After a
                // pick both fields are set, so the local path wins.
                if (!TextUtils.isEmpty(list.get(stagePosition).stage_node_list.get(helper.getAdapterPosition()).pic1)) {
                    Glide.with(getContext()).load(list.get(stagePosition).stage_node_list.get(helper.getAdapterPosition()).pic1).into(picIv);
                } else {
                    if (!TextUtils.isEmpty(list.get(stagePosition).stage_node_list.get(helper.getAdapterPosition()).foreman_picUrl)) {
                        Glide.with(getContext()).load(list.get(stagePosition).stage_node_list.get(helper.getAdapterPosition()).foreman_picUrl).into(picIv);
                    } else {
                        picIv.setImageResource(R.mipmap.work_pic_add);
                    }
                }
                helper.getView(R.id.remark_line).setVisibility(View.VISIBLE);
                helper.getView(R.id.work_ll).setVisibility(View.VISIBLE);
                // Remembers which stage and child the picture is for before asking for
                // permissions; onActivityResult writes the result there.
                if (picIv.isClickable()) {
                    helper.getView(R.id.add_pic_iv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedPosition = stagePosition;
                            selectedChildPosition = helper.getAdapterPosition();
                            requestXXPermission();
                        }
                    });
                }

            } else {
                // In tag 0 the remarks line and work area are hidden. A child can be edited only
                // when its stage has types 0 and the child has types "0".
                helper.getView(R.id.remark_line).setVisibility(View.GONE);
                helper.getView(R.id.work_ll).setVisibility(View.GONE);
                edtRemark.setEnabled(false);

                if (list.get(stagePosition).types == 0 && item.types.equals("0")) {
                    edt.setEnabled(true);
                    edtTime.setEnabled(true);
                    edtRemark.setEnabled(true);
                    picIv.setClickable(true);
                    helper.getView(R.id.del_tv).setVisibility(View.VISIBLE);
                } else {
                    edt.setEnabled(false);
                    edtTime.setEnabled(false);
                    edtRemark.setEnabled(false);
                    picIv.setClickable(false);
                    helper.getView(R.id.del_tv).setVisibility(View.GONE);
                }
            }

            // Writes the title into the model by the holder's current position, so the field and
            // the entry stay in step after rows move.
            edt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    list.get(stagePosition).stage_node_list.get(helper.getAdapterPosition()).title = edt.getText().toString();

                }
            });
            edtTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean b) {
                }
            });
            edtTime.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    list.get(stagePosition).stage_node_list.get(helper.getAdapterPosition()).term = edtTime.getText().toString();
                    int num = TextUtils.isEmpty(list.get(stagePosition).stage_node_list.get(helper.getAdapterPosition()).term) ? 0 :
                            Integer.parseInt(list.get(stagePosition).stage_node_list.get(helper.getAdapterPosition()).term);
                    int k = 0;
                    for (int j = 0; j < list.get(stagePosition).stage_node_list.size(); j++) {
                        if (j != helper.getAdapterPosition()) {
                            k += TextUtils.isEmpty(list.get(stagePosition).stage_node_list.get(j).term) ? 0 :
                                    Integer.parseInt(list.get(stagePosition).stage_node_list.get(j).term);
                        }

                    }
                    int Num1 = TextUtils.isEmpty(list.get(stagePosition).term) ? 0 : Integer.parseInt(list.get(stagePosition).term);
                    int counts = Num1 - k;
                    if (num > counts) {

                        list.get(stagePosition).stage_node_list.get(helper.getAdapterPosition()).term = counts + "";
                    } else {
                        list.get(stagePosition).stage_node_list.get(helper.getAdapterPosition()).term = num + "";
                    }
                }
            });

            // When the keyboard hides in tag 0, every unsaved child (id 0) of this stage becomes
            // editable only if the stage still has time left by CanAdd. Both adapters are then
            // refreshed so the enabled states redraw. One listener per stage position, registered
            // by the first child row bound there (not on every bind); it removes itself at the first
            // keyboard change after the screen is gone.
            if (keyboardPos.add(stagePosition)) QMUIKeyboardHelper.setVisibilityEventListener(getActivity(), new QMUIKeyboardHelper.KeyboardVisibilityEventListener() {
                @Override
                public boolean onVisibilityChanged(boolean visible, int height) {

                    if (!visible) {
                        if (tag == 0) {
                            for (int i = 0; i < list.get(stagePosition).stage_node_list.size(); i++) {
                                if (list.get(stagePosition).stage_node_list.get(i).id == 0) {
                                    if (CanAdd(stagePosition) > 0) {
                                        list.get(stagePosition).stage_node_list.get(i).isChange = true;
                                    } else {
                                        list.get(stagePosition).stage_node_list.get(i).isChange = false;
                                    }
                                }

                            }
                            adapter.notifyDataSetChanged();
                            CAdapter.this.notifyDataSetChanged();
                        }
                    }

                    return !isAdded();
                }
            });

            // Writes remarks into the model. In tag 0 this field is enabled only for changeable
            // children.
            edtRemark.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    list.get(stagePosition).stage_node_list.get(helper.getAdapterPosition()).remarks = edtRemark.getText().toString();

                }
            });
            // Writes foreman_remarks into the model; the field is enabled only in tags 1 and 2 for
            // children with types "0".
            edtRemark1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    list.get(stagePosition).stage_node_list.get(helper.getAdapterPosition()).foreman_remarks = edtRemark1.getText().toString();

                }
            });

            // A child with id 0 was added on this screen, so it is only removed from the list. Any
            // other id is also queued in delNode, so the save can tell the server to delete it.
            helper.getView(R.id.del_tv).setOnClickListener(v -> {
                if (list.get(stagePosition).stage_node_list.get(helper.getAdapterPosition()).id != 0) {
                    delNode += list.get(stagePosition).stage_node_list.get(helper.getAdapterPosition()).id + ",";
                }
                list.get(stagePosition).stage_node_list.remove(helper.getAdapterPosition());
                notifyDataSetChanged();
            });
        }
    }

    /**
     * The touch helper created in iniRv and attached to the stage list for dragging.
     */
    ItemTouchHelper helper;

    /**
     * Prepares the stages for sending. Every entry in beans gets ischeck "1" or "0", and null
     * terms of stages and children become "0". The checked stages are then numbered in display
     * order through sort. Example: A checked, B unchecked, C checked gives [A with sort "1", C
     * with sort "2"]. The local list shadows the field.
     */
    private List<ProjectBean.StageBean> getSelectList(List<ProjectBean.StageBean> beans) {
        List<ProjectBean.StageBean> list = new ArrayList<>();
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).ischeck = beans.get(i).check ? "1" : "0";
                if (beans.get(i).term == null) {
                    beans.get(i).term = "0";
                }
                for (int j = 0; j < beans.get(i).stage_node_list.size(); j++) {
                    if (beans.get(i).stage_node_list.get(j).term == null) {
                        beans.get(i).stage_node_list.get(j).term = "0";
                    }
                }
                if (beans.get(i).check) {
                    list.add(beans.get(i));
                }
            }
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).sort = (i + 1) + "";
        }
        return list;
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 857) {
            if (data != null && data.getSerializableExtra("item") != null) {
                PersonBean bean = (PersonBean) data.getSerializableExtra("item");
                workTv.setText(bean.nickname);
                gongzhangId = bean.id;
            }
        }
        // The picked person's id goes to jianliId (which the tag 0 save sends), jgmain_id and
        // bean.jgmain_id.
        if (requestCode == 857857) {
            if (data != null && data.getSerializableExtra("item") != null) {
                PersonBean bean = (PersonBean) data.getSerializableExtra("item");
                jianliNameTv.setText(bean.nickname);
                jianliId = jgmain_id = bean.id;
                this.bean.jgmain_id = bean.id;
            }
        }

    }

    /**
     * Adds the back button and sets the top bar colour. It reads tag and, per mode, sets the title
     * and which description line shows. Tags 1 and 2 also hide the footer's tv1 and timeLl, which
     * exist only once iniRv has run.
     */
    private void initView() {
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));
        modifyTv.setVisibility(View.VISIBLE);
        tag = getArguments().getInt("tag");
        if (tag == 0) {
            topbar.setTitle("修改子节点");
            tvdes1.setVisibility(View.VISIBLE);
            tvdes2.setVisibility(View.GONE);
            // Tag 0 reads its stages from the "bean" argument; iniData copies them into list.
            this.bean = (ProjectBean) getArguments().getSerializable("bean");
        } else if (tag == 1) {
            topbar.setTitle("子节点设置");
            tvdes1.setVisibility(View.GONE);
            tvdes2.setVisibility(View.VISIBLE);
            tv1.setVisibility(View.GONE);
            timeLl.setVisibility(View.GONE);
            // Loaded here and again in iniData, which uses the same argument.
            this.nodeBean = (ProjectBean) getArguments().getSerializable("nodeBean");
        } else if (tag == 2) {
            topbar.setTitle("子节点设置");
            tvdes1.setVisibility(View.GONE);
            tvdes2.setVisibility(View.VISIBLE);
            tv1.setVisibility(View.GONE);
            timeLl.setVisibility(View.GONE);
        }

    }

    //计算阶段/是否可以继续点加号
    private int CanAdd(int i) {
        int alltime = 0;
        for (int m = 0; m < list.get(i).stage_node_list.size(); m++) {
            alltime += !TextUtils.isEmpty(list.get(i).stage_node_list.get(m).term) ? Integer.parseInt(list.get(i).stage_node_list.get(m).term) : 0;
        }
        int stageTime = !TextUtils.isEmpty(list.get(i).term) ? Integer.parseInt(list.get(i).term) : 0;
        return stageTime - alltime;
    }

    //总工期
    private void TotalDay() {
        totalTime = 0;
        for (int j = 0; j < list.size(); j++) {
            int Num = !TextUtils.isEmpty(list.get(j).term) && list.get(j).check && list.get(j).type == 2 ? Integer.parseInt(list.get(j).term) : 0;
            totalTime += Num;
        }
        totalTv.setText(totalTime + "");
    }

    /**
     * Both positions stay -1 until a child's picture button is tapped.
     */
    private int selectedPosition = -1;
    private int selectedChildPosition = -1;
    private List<LocalMedia> selectList = new ArrayList<>();

    //相机权限申请
    private void requestXXPermission() {
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Permission.Group.STORAGE)
                .permission(Permission.CAMERA)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            PictureSelector.create(FRT_modify_node.this)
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                selectList = PictureSelector.obtainMultipleResult(data);
                list.get(selectedPosition).stage_node_list.get(selectedChildPosition).pic1 = selectList.get(0).getCompressPath();
                //选中了一张照片
                String pic = UtiBase64.encodeBase64File(selectList.get(0).getCompressPath());
                list.get(selectedPosition).stage_node_list.get(selectedChildPosition).foreman_picUrl = pic;

                adapter.notifyDataSetChanged();
            }
        }
    }
}
