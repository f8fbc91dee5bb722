/*
 * Builds the screen where the user fills in a project's construction stages, their child nodes, a
 * foreman and a supervisor, then saves or submits them. The stage rows come either from a template
 * fetched by StageTempleApi or, when the "again" argument is set, from the ProjectBean passed in
 * the arguments. Every edit in the stage adapter, the nested node adapters and the footer is
 * written back into the shared `list`, and TotalDay sums the durations into totalTimeTv. The save
 * and submit buttons call goCreatProject, which checks the stages and then sends either
 * CreatProjectApi or CreatProjectAgainApi. iniRv and initView must run before iniData, because
 * iniData uses the adapter, the footer views, `again` and `bean`.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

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

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.google.gson.Gson;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.bean.PersonBean;
import com.lc.mingchuangjiaju.bean.ProjectBean;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.CreatProjectAgainApi;
import com.lc.mingchuangjiaju.conn.CreatProjectApi;
import com.lc.mingchuangjiaju.conn.StageTempleApi;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FRT_project_info extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    private ProjectBean projectBean = new ProjectBean();
    /**
     * The one stage list behind the stage adapter. Row watchers, node watchers, TotalDay, CanAdd
     * and getSelectList all read or write the entries in this list.
     */
    private List<ProjectBean.StageBean> list = new ArrayList<>();

    @BindView(R.id.total_day_tv)
    TextView totalTimeTv;
    /**
     * Rebuilt from zero on each TotalDay call. goCreatProject and the requests read the text view
     * rather than this field.
     */
    private int totalTime = 0;


    /**
     * These views live in the footer inflated in iniRv, so they are looked up there rather than
     * bound by ButterKnife.
     */
    LinearLayout choseLl, choseLl2;
    TextView workTv, workTv2;
    QMUIButton btnSave, btnSubmit;
    /**
     * An empty string means no foreman has been picked. Submitting with status 0 is refused while
     * it is empty, but saving is not.
     */
    private String gongzhangId = "";//工长ID
    private String jgmain_id = "";//监理ID
    private Adapter adapter;
    /**
     * Read from the "bean" argument in initView. In "again" mode it supplies the stages and preset
     * names, and requestCreatProjectAgain sends its fields, including the foreman and supervisor
     * ids that onFragmentResult writes into it.
     */
    private ProjectBean bean;

    @Override
    protected View onCreateView() {
        // Resize mode makes the window shrink when the keyboard opens, so the duration fields in
        // the lower rows can still be reached.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_project_info, null);
        ButterKnife.bind(this, view);
        // The order matters: iniRv creates the adapter and footer views, initView reads `again`
        // and `bean`, and iniData needs both.
        iniRv();
        initView();
        iniData();
        return view;
    }

    private void iniData() {
        // In "again" mode each stage is copied from the passed project. Otherwise the stage
        // template is requested from the server.
        if (again) {
            for (int i = 0; i < bean.stage_list.size(); i++) {
                ProjectBean.StageBean item = new ProjectBean.StageBean();
                // A stage counts as checked only when its ischeck string is exactly "1". A null or
                // any other value leaves it unchecked.
                item.check = bean.stage_list.get(i).ischeck != null && bean.stage_list.get(i).ischeck.equals("1");
                item.id = bean.stage_list.get(i).id;
                item.term = bean.stage_list.get(i).term;
                item.type = bean.stage_list.get(i).type;
                item.name = item.title = bean.stage_list.get(i).title;
                item.ids = bean.stage_list.get(i).ids;
                item.nodel = bean.stage_list.get(i).nodel;
                item.stage_node_list = new ArrayList<>();
                // The fresh ArrayList is replaced at once, so the row uses the node list object
                // held by the passed bean.
                item.stage_node_list = bean.stage_list.get(i).stage_node_list;
                if (item.stage_node_list != null && item.stage_node_list.size() > 0) {
                    for (int j = 0; j < item.stage_node_list.size(); j++) {
                        // Nodes that already exist are made editable. The keyboard listener in
                        // CAdapter may later lock new nodes, those with id 0, again.
                        item.stage_node_list.get(j).isChange = true;
                    }
                }

                // Every row starts collapsed, so its node list stays hidden until the arrow is
                // tapped.
                item.isOpen = false;
                list.add(item);
            }

            adapter.setNewData(list);

            workTv.setText(bean.foreman_nickname);
            gongzhangId = bean.foreman_id;

            workTv2.setText(bean.jgmain_nickname);
            jgmain_id = bean.jgmain_id;


            // The copied stages already carry terms and check states, so the total can be shown at
            // once. In template mode it stays 0 until the user types.
            TotalDay();

        } else {


            StageTempleApi stageTempleApi = new StageTempleApi(new BaseDialogCallback<StageTempleApi.Data>(getContext()) {
                @Override
                public void onSuccess(String msg, int code, StageTempleApi.Data data) throws Exception {
                    super.onSuccess(msg, code, data);


                    // Template stages get no term, price or check state, so they start unchecked
                    // and empty.
                    for (int i = 0; i < data.data.stage_list.size(); i++) {
                        ProjectBean.StageBean item = new ProjectBean.StageBean();
                        item.id = data.data.stage_list.get(i).id;
                        item.type = data.data.stage_list.get(i).type;
                        item.name = item.title = data.data.stage_list.get(i).title;
                        item.ids = data.data.stage_list.get(i).ids;
                        item.nodel = data.data.stage_list.get(i).nodel;
                        item.stage_node_list = new ArrayList<>();
                        item.stage_node_list = data.data.stage_list.get(i).stage_node_list;

                        for (int j = 0; j < item.stage_node_list.size(); j++) {
                            item.stage_node_list.get(j).isChange = true;
                        }

                        item.isOpen = false;
                        list.add(item);
                    }

                    adapter.setNewData(list);
                }

                @Override
                public void onFail(String msg, int code, Object data) throws Exception {
                    super.onFail(msg, code, data);
                    ToastManage.s(getContext(), msg);
                }
            });
            // The user id comes from Hawk storage, and muid comes from the fragment arguments.
            stageTempleApi.uid = Hawk.get("uid");
            stageTempleApi.muid = getArguments().getString("muid");
            stageTempleApi.execute(getContext(), false);

        }

    }

    private void iniRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter = new Adapter(list));

        // The footer holds the foreman and supervisor choosers and both buttons. Being a footer,
        // it sits after the last stage row.
        View view = View.inflate(getContext(), R.layout.modify_node_footer, null);
        adapter.addFooterView(view);

        choseLl = view.findViewById(R.id.worker_chose_ll);
        workTv = view.findViewById(R.id.worker_name_tv);

        choseLl2 = view.findViewById(R.id.jianli_chose_ll);
        workTv2 = view.findViewById(R.id.jianli_name_tv);

        choseLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 857 sends the chosen person to the foreman branch of
                // onFragmentResult.
                startFragmentForResult(new FRT_chose_work(), 857);
            }
        });
        choseLl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FRT_chose_work frt = new FRT_chose_work();
                Bundle bundle = new Bundle();
                // The "isJL" flag opens the chooser for the supervisor, and request code 857857
                // sends its result to the supervisor branch.
                bundle.putBoolean("isJL", true);
                frt.setArguments(bundle);
                startFragmentForResult(frt, 857857);
            }
        });
        btnSave = view.findViewById(R.id.btn_save);
        btnSubmit = view.findViewById(R.id.btn_submit);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 17 saves. goCreatProject skips the foreman and supervisor checks for any
                // status other than 0.
                goCreatProject(17);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 0 submits, which needs both a foreman and a supervisor.
                goCreatProject(0);
            }
        });

        //开启拖拽
        final ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        // The item touch helper lets stage rows be dragged. Because BaseItemDraggableAdapter
        // reorders the backing list, the row order becomes the sort order that getSelectList
        // sends.
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(rv);
        adapter.enableDragItem(itemTouchHelper);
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
                // The moved rows keep node adapters bound to their old stage positions: bind them anew.
                rv.post(() -> adapter.notifyDataSetChanged());
            }
        });

        // All the swipe callbacks are empty, so swiping changes no data.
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

    /**
     * The checks run in order and stop at the first failure with a toast. Stages come first, then
     * the foreman and supervisor, then the total, and only then is the request chosen by `again`.
     */
    private void goCreatProject(int status) {

        for (int i = 0; i < list.size(); i++) {
            Log.e("---???nodel", list.get(i).nodel + "///" + list.get(i).check);
            // nodel == 1 marks a stage that must be checked, whatever its type.
            if (list.get(i).nodel == 1 && !list.get(i).check) {
                ToastManage.s(getContext(), list.get(i).title + "是必选项");
                return;
            }

            // Only checked stages of type 2 carry a duration, so only these stages are checked for
            // one.
            if( list.get(i).type == 2 && list.get(i).check){
                // A term of "0" counts as missing, just like null or an empty string.
                if(list.get(i).term == null || TextUtils.isEmpty(list.get(i).term) || list.get(i).term.equals("0")){
                    ToastManage.s(getContext(), "请填写" + list.get(i).title + "阶段工期");
                    return;
                }

                int total = 0;
                // Each node of the stage needs a non-empty term, and the terms are added up. A
                // stage with no nodes passes with a total of 0.
                for (int j = 0; j < list.get(i).stage_node_list.size(); j++) {

                    if(list.get(i).stage_node_list.get(j).term == null || TextUtils.isEmpty(list.get(i).stage_node_list.get(j).term)){
                        ToastManage.s(getContext(), "请填写" + list.get(i).title + "阶段下子节点"+(j+1) + "工期");
                        return;
                    }else {
                        total += Integer.parseInt(list.get(i).stage_node_list.get(j).term);
                    }

                }


                // For example, a stage term of 10 with node terms 4 and 5 gives 9 and passes,
                // while nodes 4 and 7 give 11 and are refused.
                if(total > Integer.parseInt(list.get(i).term) ){
                    ToastManage.s(getContext(), list.get(i).title + "阶段子节点工期不能大于阶段工期") ;
                    return;
                }

            }
        }
        // The foreman and supervisor are required only when submitting, with status 0.
        if (status == 0 && TextUtils.isEmpty(gongzhangId)) {
            ToastManage.s(getContext(), "请选择工长");
            return;
        }
        if (status == 0 && TextUtils.isEmpty(jgmain_id)) {
            ToastManage.s(getContext(), "请选择监理");
            return;
        }
        // This reads the total TotalDay last displayed. Saving or submitting needs at least one
        // checked type-2 stage with a non-zero term.
        if (Integer.parseInt(totalTimeTv.getText().toString()) == 0) {
            ToastManage.s(getContext(), "总工期不能为0，请添加阶段工期");
            return;
        }
        if (again) {
            requestCreatProjectAgain(status);
        } else {
            requestCreatProject(status);
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A null result means the chooser closed without a pick, so both fields stay as they were.
        if (data == null) return;

        if (requestCode == 857 && data.getSerializableExtra("item") != null) {
            PersonBean personBean = (PersonBean) data.getSerializableExtra("item");
            workTv.setText(personBean.nickname);
            gongzhangId = personBean.id;

            // The plain create request sends gongzhangId, but the "again" request sends
            // bean.foreman_id, so both are updated.
            bean.foreman_id = personBean.id;
        }
        if (requestCode == 857857 && data.getSerializableExtra("item") != null) {
            PersonBean personBean = (PersonBean) data.getSerializableExtra("item");
            workTv2.setText(personBean.nickname);
            jgmain_id = personBean.id;

            // The supervisor is kept in both places as well, for the same two requests.
            bean.jgmain_id = personBean.id;

        }

    }

    private void initView() {
        topbar.setTitle("填写施工信息");
        // The back button pops this fragment without saving anything.
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(view -> popBackStack());
        bean = (ProjectBean) getArguments().getSerializable("bean");
        // `again` decides both how iniData fills the rows and which API goCreatProject calls.
        again = getArguments().getBoolean("again");

        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));
        Log.e("---lxj again", again + "///");
    }

    /**
     * Binds one stage row. The row holds a checkbox, a duration or amount field, buttons for
     * adding nodes and marking the mid-payment stage, and a nested list of the stage's nodes.
     */
    public class Adapter extends BaseItemDraggableAdapter<ProjectBean.StageBean, BaseViewHolder> {


        public Adapter(List<ProjectBean.StageBean> data) {
            super(R.layout.item_project_info, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProjectBean.StageBean item) {
            helper.setVisible(R.id.name_cb, true);
            helper.setText(R.id.name_tv, item.title);
            EditText editText = helper.getView(R.id.time_ed);
            // A recycled row still carries the watcher of the stage it showed before: drop it first.
            if (editText.getTag() instanceof TextWatcher) editText.removeTextChangedListener((TextWatcher) editText.getTag());

            // The text is set after the old watcher is removed and before the new one is added.
            // That way, binding writes nothing back into any stage.
            editText.setText(item.type == 2 ? item.term : item.price);
            editText.setHint(item.type == 2 ? "请填写工期" : "请填写金额");

            // Only type 2 rows show the arrow, the add-node button and the duration field. Other
            // rows hide all three, so their amount field is never visible.
            if (item.type == 2) {
                helper.getView(R.id.jiantou_iv).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_tv_1).setVisibility(View.VISIBLE);
                helper.getView(R.id.time_ed).setEnabled(true);
                helper.getView(R.id.time_ed).setVisibility(View.VISIBLE);

            } else {
                helper.getView(R.id.jiantou_iv).setVisibility(View.GONE);
                helper.getView(R.id.btn_tv_1).setVisibility(View.GONE);
                helper.getView(R.id.time_ed).setEnabled(false);
                helper.getView(R.id.time_ed).setVisibility(View.GONE);
            }


            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Type 2 stages keep their duration in term. Other types keep an amount in
                    // price.
                    if (item.type == 2) {

                        if (!TextUtils.isEmpty(list.get(helper.getLayoutPosition()).term)) {
                            // The old term is kept in the fragment field `before`, so it can be
                            // restored if the new value is too small.
                            before = Integer.parseInt(list.get(helper.getLayoutPosition()).term);
                        }


                        list.get(helper.getLayoutPosition()).term = editText.getText().toString();


                        int childDay = 0;
                        for (int i = 0; i < list.get(helper.getAdapterPosition()).stage_node_list.size(); i++) {
                            childDay += !TextUtils.isEmpty(list.get(helper.getAdapterPosition()).stage_node_list.get(i).term) ? Integer.parseInt(list.get(helper.getAdapterPosition()).stage_node_list.get(i).term) : 0;
                        }

                        int day = !TextUtils.isEmpty(list.get(helper.getAdapterPosition()).term) ? Integer.parseInt(list.get(helper.getAdapterPosition()).term) : 0;

                        // For example, with node terms 3 and 4 and an old term of 10, typing 5
                        // makes childDay 7 > 5, so term goes back to "10". Only the stored value
                        // is reset, and the field keeps showing 5.
                        if (childDay > day) {
                            list.get(helper.getAdapterPosition()).term = before + "";
                        } else {
                            // The parsed value is stored back, so clearing the field of a stage
                            // with no node terms stores "0".
                            list.get(helper.getAdapterPosition()).term = day + "";
                        }
                        // The total is redone on every keystroke, because this stage's term may
                        // count toward it.
                        TotalDay();


                    } else {
                        item.price = editText.getText().toString();
                        list.get(helper.getAdapterPosition()).price = editText.getText().toString();
                    }


                }
            };
            editText.addTextChangedListener(watcher);
            // The watcher is kept in the tag, so the next bind of this recycled view can remove it
            // first.
            editText.setTag(watcher);

            helper.setChecked(R.id.name_cb, item.check);
            helper.getView(R.id.name_cb).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox has already toggled when the click arrives, so its current
                    // state is stored. The total then changes because TotalDay counts only checked
                    // stages.
                    item.check = ((CheckBox) helper.getView(R.id.name_cb)).isChecked();
                    TotalDay();
                }
            });
            RecyclerView crv = helper.getView(R.id.crv);
            crv.setLayoutManager(new LinearLayoutManager(getContext()));
            // Each bind builds a new node adapter tied to this row's adapter position. The
            // cAdapter field keeps the one created last.
            crv.setAdapter(cAdapter = new CAdapter(helper.getAdapterPosition()));


            // RecyclerView refuses data changes while it computes a layout, so in that case the
            // node data is set on a later pass of the message queue.
            if (crv.isComputingLayout()) {

                crv.post(new Runnable() {
                    @Override
                    public void run() {
                        cAdapter.setNewData(list.get(helper.getLayoutPosition()).stage_node_list);
                    }
                });

            } else {
                cAdapter.setNewData(list.get(helper.getLayoutPosition()).stage_node_list);
            }


            ImageView ivDownUp = helper.getView(R.id.jiantou_iv);
            // isOpen decides both whether the node list is shown and which arrow icon appears.
            if (item.isOpen) {

                crv.setVisibility(View.VISIBLE);
                ivDownUp.setImageResource(R.mipmap.ic_down);
            } else {
                crv.setVisibility(View.GONE);
                ivDownUp.setImageResource(R.mipmap.ic_up);
            }

            helper.getView(R.id.jiantou_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped on the stage itself, and every row is bound again so the
                    // list shows the change.
                    item.isOpen = !item.isOpen;

                    Log.e("---lxxj after", item.type + "//" + item.isOpen);

                    notifyDataSetChanged();
                }
            });

            helper.getView(R.id.btn_tv_1).setOnClickListener(view -> {
                // CanAdd gives the days of the stage term not yet used by its nodes. A node can be
                // added only while that is above 0, for example term 10 with nodes 6 and 3.
                if (CanAdd(helper.getAdapterPosition()) > 0) {

                    ProjectBean.NodeBean bean = new ProjectBean.NodeBean();
                    // Nothing changes between the two calls, so this one also returns a value
                    // above 0 and the new node is editable.
                    if (CanAdd(helper.getAdapterPosition()) > 0) {
                        bean.isChange = true;
                    } else {
                        bean.isChange = false;
                    }

                    // The new node has no server id, so deleting it adds nothing to delNode, and
                    // the keyboard listener treats it as new.
                    list.get(helper.getAdapterPosition()).stage_node_list.add(bean);
                    // The row is opened so the added node can be seen at once.
                    item.isOpen = true;

                    notifyDataSetChanged();
                    cAdapter.notifyDataSetChanged();

                } else {
                    ToastManage.s(getContext(), "子节点工期已超");
                }
            });

            TextView btn2 = helper.getView(R.id.btn_tv_2);


            // Type 1 marks the mid-payment stage and type 2 offers to become it. Any other type is
            // shown as the final payment and is not clickable (set after the listener, which makes
            // the button clickable).
            if (item.type == 1) {
                btn2.setText("中期款");
                btn2.setTextColor(Color.parseColor("#F98B0A"));
                btn2.setBackgroundResource(R.drawable.orange_hollow_bg_15);
                btn2.setClickable(true);

            } else if (item.type == 2) {
                btn2.setText("收中期款");
                btn2.setTextColor(getResources().getColor(R.color.appColor));
                btn2.setBackgroundResource(R.drawable.green_hollow_bg_15);
                btn2.setClickable(true);
            } else {
                btn2.setText("尾款");
                btn2.setTextColor(getResources().getColor(R.color.appColor));
                btn2.setBackgroundResource(R.drawable.green_hollow_bg_15);
                btn2.setClickable(false);
            }


            helper.getView(R.id.btn_tv_2).setOnClickListener(view -> {
                // The last stage row cannot become the mid-payment stage, so the tap is ignored
                // there.
                if (helper.getAdapterPosition() == list.size() - 1) return;
                for (int i = 0; i < list.size(); i++) {

                    // Stages of types 3 and 4 keep their type. Every other stage goes back to 2
                    // before the tapped row is set to 1.
                    if (list.get(i).type != 3 && list.get(i).type != 4) {
                        list.get(i).type = 2;

                    }
                }

                // This row becomes the only type 1 and every other row but the payments (types 3
                // and 4) is set back to 2. Because convert branches on type 2, the chosen row loses
                // its duration field and drops out of TotalDay and of the duration checks in
                // goCreatProject, so the total is redone.
                list.get(helper.getAdapterPosition()).type = 1;
                TotalDay();
                notifyDataSetChanged();
            });
            btn2.setClickable(item.type == 1 || item.type == 2);

        }
    }


    /**
     * This adds the node terms, counting empty ones as 0, and subtracts the sum from the stage
     * term. For example, term "10" with nodes "3", "" and "4" gives 10 - 7 = 3, and a negative
     * result means the nodes add up to more than the stage.
     */
    private int CanAdd(int po) {
        int d = 0;
        int nodeT = 0;
        for (int i = 0; i < list.get(po).stage_node_list.size(); i++) {
            nodeT += !TextUtils.isEmpty(list.get(po).stage_node_list.get(i).term) ? Integer.parseInt(list.get(po).stage_node_list.get(i).term) : 0;
        }
        d = !TextUtils.isEmpty(list.get(po).term) ? Integer.parseInt(list.get(po).term) : 0;
        return d - nodeT;
    }

    /**
     * This counts only stages that are checked, of type 2 and with a non-empty term. For example,
     * (checked, 2, "5"), (unchecked, 2, "7") and (checked, 1, "3") give 5.
     */
    private void TotalDay() {
        totalTime = 0;
        for (int i = 0; i < list.size(); i++) {
            int t = !TextUtils.isEmpty(list.get(i).term) ? (list.get(i).check && list.get(i).type == 2 ? Integer.parseInt(list.get(i).term) : 0) : 0;
            totalTime += t;
        }
        // The text view is what goCreatProject checks and what both requests send as term.
        totalTimeTv.setText(totalTime + "");
    }


    /**
     * Binds the node rows of the stage at index po in `list`. Every watcher and the delete button
     * edit list.get(po).stage_node_list by the row's adapter position.
     */
    public class CAdapter extends BaseQuickAdapter<ProjectBean.NodeBean, BaseViewHolder> {
        int po = 0;

        public CAdapter(int po) {
            super(R.layout.item_project_info_c);
            this.po = po;
        }

        @Override
        protected void convert(BaseViewHolder helper, ProjectBean.NodeBean item) {

            // Nodes are numbered from 1 by their place in the list, so the labels change after a
            // delete.
            helper.setText(R.id.name_tv_1, "子节点" + (helper.getLayoutPosition() + 1));
            EditText nameEd = helper.getView(R.id.name_ed);
            EditText timeEd = helper.getView(R.id.time_ed);
            EditText remarkEd = helper.getView(R.id.remark_ed);

            nameEd.setText(item.title);
            timeEd.setText(item.term);
            remarkEd.setText(item.remarks);
            // isChange locks or unlocks all three fields of a node together.
            nameEd.setEnabled(item.isChange);
            timeEd.setEnabled(item.isChange);
            remarkEd.setEnabled(item.isChange);

            nameEd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    list.get(po).stage_node_list.get(helper.getAdapterPosition()).title = nameEd.getText().toString();
                }
            });

            timeEd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The typed text is stored first, and the two lines below may then replace it
                    // with a clamped value.
                    list.get(po).stage_node_list.get(helper.getAdapterPosition()).term = timeEd.getText().toString();


                    int time = !TextUtils.isEmpty(list.get(po).stage_node_list.get(helper.getAdapterPosition()).term) ? Integer.parseInt(list.get(po).stage_node_list.get(helper.getAdapterPosition()).term) : 0;

                    int day = 0;
                    for (int i = 0; i < list.get(po).stage_node_list.size(); i++) {

                        if (i != helper.getAdapterPosition())
                            day += !TextUtils.isEmpty(list.get(po).stage_node_list.get(i).term) ? Integer.parseInt(list.get(po).stage_node_list.get(i).term) : 0;
                    }

                    int leaveDay = !TextUtils.isEmpty(list.get(po).term) ? Integer.parseInt(list.get(po).term) : 0;
                    // The room left for this node is the stage term minus the other nodes' terms.
                    leaveDay = leaveDay - day;

                    // For example, with a stage term of 10 and other nodes of 3 and 4, typing 5
                    // stores "3" and typing 2 stores "2". The field itself keeps the typed text.
                    if (time > leaveDay) {
                        list.get(po).stage_node_list.get(helper.getAdapterPosition()).term = leaveDay + "";
                    } else {
                        list.get(po).stage_node_list.get(helper.getAdapterPosition()).term = time + "";
                    }

                }
            });

            // One listener per stage position, registered by the first node row bound there (not
            // on every bind); it removes itself at the first keyboard change after the screen is gone.
            if (keyboardPos.add(po)) QMUIKeyboardHelper.setVisibilityEventListener(getActivity(), new QMUIKeyboardHelper.KeyboardVisibilityEventListener() {
                                                              @Override
                                                              public boolean onVisibilityChanged(boolean b, int i) {
                                                                  // Checks run only when the keyboard is hidden. At
                                                                  // that point each new node (id 0) of this stage is
                                                                  // unlocked while the stage still has free days, and
                                                                  // locked otherwise.
                                                                  if (!b) {
                                                                      for (int i1 = 0; i1 < list.get(po).stage_node_list.size(); i1++) {
                                                                          if (list.get(po).stage_node_list.get(i1).id == 0) {
                                                                              //是新增的子节点
                                                                              if (CanAdd(po) > 0) {
                                                                                  list.get(po).stage_node_list.get(i1).isChange = true;
                                                                              } else {
                                                                                  list.get(po).stage_node_list.get(i1).isChange = false;
                                                                              }

                                                                          }
                                                                      }

                                                                      // The stage rows are bound again first, and then
                                                                      // this node list, so the locked or unlocked fields
                                                                      // show the new state.
                                                                      adapter.notifyDataSetChanged();
                                                                      notifyDataSetChanged();
                                                                  }

                                                                  return !isAdded();
                                                              }
                                                          }
            );


            remarkEd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    list.get(po).stage_node_list.get(helper.getAdapterPosition()).remarks = remarkEd.getText().toString();
                }
            });

            helper.getView(R.id.del_tv).setOnClickListener(view -> {
                // A stage must keep at least one node, so deleting the only node is refused.
                if (list.get(po).stage_node_list.size() == 1) {
                    ToastManage.s(getContext(), "只有一个节点了，不能删除了~");
                    return;
                }
                // Only nodes with a server id are collected, each as "id,", for stage_node_del in
                // the "again" request. New nodes are simply dropped from the list.
                if (list.get(po).stage_node_list.get(helper.getAdapterPosition()).id != 0) {
                    delNode += (list.get(po).stage_node_list.get(helper.getAdapterPosition()).id + ",");
                }
                list.get(po).stage_node_list.remove(helper.getAdapterPosition());
                // Only this node list is bound again, which also renumbers the labels.
                notifyDataSetChanged();

            });
        }
    }

    /**
     * The node adapter created by the most recent stage bind. The add-node button and the deferred
     * setNewData use it.
     */
    private CAdapter cAdapter;
    private boolean again = false;
    /**
     * A comma-terminated list of server ids of deleted nodes, such as "12,15,".
     * requestCreatProjectAgain trims it before sending.
     */
    private String delNode = "";
    /**
     * Stage positions whose keyboard listener is registered.
     */
    private final Set<Integer> keyboardPos = new HashSet<>();


    private void requestCreatProject(int status) {
        CreatProjectApi creatProjectApi = new CreatProjectApi(new BaseDialogCallback<CreatProjectApi.Data>(getContext()) {
            @Override
            public void onSuccess(String msg, int code, CreatProjectApi.Data data) throws Exception {
                super.onSuccess(msg, code, data);
                ToastManage.s(getContext(), msg);
                // On success the back stack is popped up to and including the entry at index 1, so
                // only the first entry is left. This local `list` hides the stage list field.
                int size = getActivity().getSupportFragmentManager().getBackStackEntryCount();
                List<FragmentManager.BackStackEntry> list = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    list.add(getActivity().getSupportFragmentManager().getBackStackEntryAt(i));
                }
                FragmentManager.BackStackEntry backStackEntry = list.get(1);
                getActivity().getSupportFragmentManager().popBackStackImmediate(backStackEntry.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

            }

            @Override
            public void onFail(String msg, int code, Object data) throws Exception {
                super.onFail(msg, code, data);
                ToastManage.s(getContext(), msg);
            }
        });
        creatProjectApi.uid = Hawk.get("uid");
        creatProjectApi.steps = 5;
        creatProjectApi.foreman_id = gongzhangId;
        creatProjectApi.jgmain_id = jgmain_id;
        creatProjectApi.term = totalTimeTv.getText().toString().trim();
        // Only checked stages are sent, serialized as JSON. Their sort order follows the current
        // row order.
        creatProjectApi.stage_list = new Gson().toJson(getSelectList(list));


        Log.e("---term", creatProjectApi.term + "///" + totalTimeTv.getText().toString());
        // The status is sent as text: "0" to submit or "17" to save.
        creatProjectApi.status = status + "";
        creatProjectApi.execute(getContext(), false);
    }


    /**
     * This also changes the stages passed in. Every stage gets ischeck "1" or "0", and null terms
     * of stages and nodes become "0", even on stages that are not checked.
     */
    private List<ProjectBean.StageBean> getSelectList(List<ProjectBean.StageBean> list) {
        List<ProjectBean.StageBean> selectList = new ArrayList<>();


        // A null or empty list gives an empty result.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).ischeck = list.get(i).check ? "1" : "0";
                if (list.get(i).term == null) {
                    list.get(i).term = "0";
                }

                for (int j = 0; j < list.get(i).stage_node_list.size(); j++) {

                    if (list.get(i).stage_node_list.get(j).term == null) {
                        list.get(i).stage_node_list.get(j).term = "0";
                    }

                }

                if (list.get(i).check) {
                    selectList.add(list.get(i));
                }
            }
        }

        for (int i = 0; i < selectList.size(); i++) {
            // The checked stages are numbered from 1 in list order. For example, A checked, B
            // unchecked and C checked give A sort "1" and C sort "2".
            selectList.get(i).sort = (i + 1) + "";
        }

        return selectList;
    }

    private void requestCreatProjectAgain(int status) {
        // On success this pops the back stack exactly as requestCreatProject does.
        CreatProjectAgainApi api = new CreatProjectAgainApi(new BaseDialogCallback<CreatProjectAgainApi.Data>(getContext()) {
            @Override
            public void onSuccess(String msg, int code, CreatProjectAgainApi.Data data) throws Exception {
                super.onSuccess(msg, code, data);
                ToastManage.s(getContext(), msg);
                int size = getActivity().getSupportFragmentManager().getBackStackEntryCount();
                List<FragmentManager.BackStackEntry> list = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    list.add(getActivity().getSupportFragmentManager().getBackStackEntryAt(i));
                }
                FragmentManager.BackStackEntry backStackEntry = list.get(1);
                getActivity().getSupportFragmentManager().popBackStackImmediate(backStackEntry.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            @Override
            public void onFail(String msg, int code, Object data) throws Exception {
                super.onFail(msg, code, data);
                ToastManage.s(getContext(), msg);
            }
        });
        // Apart from the stages, total and deleted nodes, every field is sent back as it stands in
        // the passed project.
        api.uid = Hawk.get("uid");
        api.steps = 5;
        api.id = bean.id;
        // The same project id is sent both as id and as project_id.
        api.project_id = bean.id;
        api.fhname = bean.fhname;
        api.fhnum = bean.fhnum;
        api.lat = bean.lat;
        api.lng = bean.lng;
        api.addr = bean.addr;
        api.addr_detailed = bean.addr_detailed;
        api.measure = bean.measure;
        api.style = bean.style;
        api.house_type = bean.house_type;
        api.picUrl = bean.picUrl;

        // The picture lists are sent as JSON strings.
        api.picArr = new Gson().toJson(bean.picArr);
        api.contract_type = bean.contract_type;
        api.price = bean.price;
        api.first_price = bean.first_price;
        api.in_price = bean.in_price;
        api.tail_price = bean.tail_price;

        api.contract_picArr = new Gson().toJson(bean.contract_picArr);
        api.member_id = bean.member_id;
        api.jid = bean.jid;
        api.member_phone = bean.member_phone;
        api.share_phone = bean.share_phone;
        // These ids come from bean, which onFragmentResult updates when a new person is picked.
        api.foreman_id = bean.foreman_id;
        api.jgmain_id = bean.jgmain_id;
        api.term = totalTimeTv.getText().toString().trim();
        api.stage_list = new Gson().toJson(getSelectList(list));


        // This drops the trailing comma, so "12,15," is sent as "12,15". delNode keeps it, so a
        // retry after a failure sends the same ids.
        api.stage_node_del = delNode;
        // An empty delNode is sent as it is, because trimming it would fail.
        if (!TextUtils.isEmpty(delNode)) {
            api.stage_node_del = delNode.substring(0, delNode.length() - 1);
        }

        api.status = status + "";
        api.execute(getContext(), false);

    }

    int isSave = -1;
    /**
     * Holds the previous term of whichever stage row was edited last. The stage watcher restores
     * it when the node terms exceed the new value.
     */
    private int before = 0;


}
