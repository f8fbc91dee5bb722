/*
 * Shows a paged list of projects whose request, row layout and row actions depend on the stored
 * Hawk "tag" and "grade" values and on the state index passed in the arguments. requetLists picks
 * one of five list APIs and loads the response into the shared list that Adapter renders. Each row
 * holds a horizontal CAdapter of stages whose clicks open detail fragments. EventBus events change
 * the search and filter fields and then trigger a reload, while the pull layout drives paging
 * through page and total. Row actions such as approve, accept, delete or submit call their own
 * APIs and then remove the row or reload.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.mingchuangjiaju.EventBean.EventAll;
import com.lc.mingchuangjiaju.EventBean.EventDump;
import com.lc.mingchuangjiaju.EventBean.EventDumpSH;
import com.lc.mingchuangjiaju.EventBean.EventIniMagic;
import com.lc.mingchuangjiaju.EventBean.EventProjectRefrash;
import com.lc.mingchuangjiaju.EventBean.EventRerash;
import com.lc.mingchuangjiaju.EventBean.EventSearch;
import com.lc.mingchuangjiaju.EventBean.EventSearchSH;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.bean.ProjectBean;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.DelProjectApi;
import com.lc.mingchuangjiaju.conn.EditProjectStateApi;
import com.lc.mingchuangjiaju.conn.IsShenheApi;
import com.lc.mingchuangjiaju.conn.ProjectListApi;
import com.lc.mingchuangjiaju.conn.ShenheDetApi;
import com.lc.mingchuangjiaju.conn.ShenheProjectListApi;
import com.lc.mingchuangjiaju.conn.WorkHeaderGetOrderApi;
import com.lc.mingchuangjiaju.conn.WorkProjectListApi;
import com.lc.mingchuangjiaju.conn.WorkerGetOrderApi;
import com.lc.mingchuangjiaju.conn.WorkerProjectListApi;
import com.lc.mingchuangjiaju.dialog.ExitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance exists per argument set; its state and tag come from the arguments on first
 * visibility. Every live instance subscribes to the same EventBus events, so a posted filter,
 * search or reload event reaches all of them at once, each applying it to its own fields.
 */
@SuppressLint("ValidFragment")
public class FRT_project extends BaseFrt {

    /**
     * Outer list adapter, assigned in iniRv. After each first-page response its data list is the
     * same object as the list field, because BaseQuickAdapter.setNewData keeps the list it is
     * given rather than copying it.
     */
    private Adapter adapter;
    private int allCount;
    private CAdapter cAdapter;

    @Override
    protected boolean canDragBack() {
        return false;
    }

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    private List<ProjectBean> orders = new ArrayList<>();
    /**
     * Page to request next. Refresh, filter and search events reset it to 1 and load-more raises
     * it, and every successful response then overwrites it with the page number the server
     * reports.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Set from each list response and compared against page in onLoadMore; for example total 3
     * allows load-more while page is 1 or 2 and stops once page reaches 3.
     */
    private int total = 0;
    /**
     * Copied from the arguments on first visibility. Adapter.convert compares it with "1" to
     * choose the audit layout, while requetLists reads the separately stored Hawk "tag" instead,
     * so the two can differ.
     */
    private String tag = "";
    /**
     * Search text sent with every list request. Only the EventSearch and EventSearchSH handlers
     * change it, and it stays in effect across later refreshes and page loads until another search
     * event replaces it.
     */
    private String search = "";
    /**
     * dump_id, me_id and foreman_id hold the filter chosen through EventDump or EventDumpSH. Which
     * of them reach the server depends on the branch in requetLists: the default grade sends all
     * three, the Hawk tag "1" branch sends dump_id and foreman_id, grade "7" sends only
     * foreman_id, and grades "5" and "6" send none.
     */
    private String dump_id = "";
    private String me_id = "";
    private String foreman_id = "";//筛选-工长id
    private Parcelable recyclerViewState;
    private int lastPosition = 0;
    private int lastOffset = 0;
    private int y = 0;
    private ExitDialog customDialog;

    @Override
    protected View onCreateView() {
        // Inflates frt_order without a parent view. ButterKnife must bind before iniRv, because
        // iniRv uses the rv and pull fields that the binding fills.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_order, null);
        ButterKnife.bind(this, view);

        // Registers before iniRv so events posted from now on reach the handlers below. The
        // matching unregister is in onDestroy, so the handlers stay subscribed for the fragment's
        // whole life, not just its view's.
        EventBus.getDefault().register(this);
        iniRv();
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregistering here drops EventBus's reference to this fragment; without it the handlers
        // would keep receiving events after destruction.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Becomes true only inside the Handler runnable posted by setUserVisibleHint, which limits the
     * automatic first load to one per instance. Later loads come from the pull layout, events or
     * row actions.
     */
    private boolean isOne;

    /**
     * autoRefresh makes SmartRefreshLayout fire the OnRefreshListener set in iniRv, so this reload
     * resets page to 1 and keeps the current search and filter values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventRerash rerash) {
        pull.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventDump rerash) {
        page = 1;
        dump_id = rerash.dumpid;
        foreman_id = rerash.gzid;
        me_id = rerash.isMy;
        pull.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventDumpSH rerash) {
        page = 1;
        dump_id = rerash.dumpid;
        foreman_id = rerash.dumpGz;
        pull.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventSearch rerash) {
        page = 1;
        search = rerash.search;
        pull.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventSearchSH rerash) {
        page = 1;
        search = rerash.search;
        pull.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventProjectRefrash rerash) {
        requetLists();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventAll rerash) {
        page = 1;
        requetLists();
    }

    /**
     * State index from the arguments. The get* helpers at the end turn it into the status and
     * new_type codes each API expects, and convert uses it to pick the row layout and buttons. The
     * helpers give codes for 0 to 1 on grade "7", 0 to 2 on grades "5" and "6" and the audit tag,
     * and 0 to 4 on the default grade.
     */
    private int state = 0;

    @SuppressLint("WrongConstant")
    private void iniRv() {
        customDialog = new ExitDialog(getContext());
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is assigned to the field inside the call, so the listeners and response
        // callbacks can reach it through adapter.
        rv.setAdapter(adapter = new Adapter());
        // Captures the fresh layout manager's state and restores it straight away, before any rows
        // exist.
        recyclerViewState = rv.getLayoutManager().onSaveInstanceState();
        rv.getLayoutManager().onRestoreInstanceState(recyclerViewState);

        // BaseQuickAdapter shows empty_msg whenever its data list has no rows, such as after a
        // first page that returns an empty list.
        adapter.setEmptyView(R.layout.empty_msg, rv);
        pull.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down restarts at page 1 so the success callback replaces rather than
                // appends. finishRefresh runs right after the request is issued, so the refresh
                // animation ends before the response arrives.
                page = 1;
                requetLists();
                pull.finishRefresh();
            }
        });
        pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Loads the next page only while total exceeds page. For example total 2 and page
                // 1 raises page to 2 and requests it, and the next load-more with page 2 ends with
                // the no-more-data state. If that request fails, page stays raised, since only a
                // successful response writes it back.
                if (total > page) {
                    page++;
                    requetLists();
                    pull.finishLoadMore();
                } else
                    pull.finishLoadMoreWithNoMoreData();
            }
        });
    }

    /**
     * Rows currently shown. After a first-page response it is the very list handed to
     * adapter.setNewData, so appending here and removing rows through the adapter keep both in
     * step, and click handlers can index it with adapter positions.
     */
    private List<ProjectBean> list = new ArrayList<>();

    /**
     * Chooses the list API from stored Hawk values, never from the tag field: Hawk "tag" "0"
     * branches further on Hawk "grade", Hawk "tag" "1" uses the audit list, and any other value
     * sends nothing. Hawk must hold "tag" (and "grade" on the "0" path), since equals and toString
     * are called on them directly. Every branch sends uid, page and search plus state-dependent
     * codes, and on success adopts the reported page, total and per_page, replaces or appends
     * rows, and posts an EventIniMagic.
     */
    private void requetLists() {
        if (Hawk.get("tag").equals("0")) {//用户列表
            Log.e("----project", "project-列表" + "//" + tag);
            // Grade "7" uses WorkProjectListApi with getJianli and getJianliNewType, which only
            // give codes for states 0 and 1, and it also sends foreman_id.
            if (Hawk.get("grade").toString().equals("7")) {//监理登录
                WorkProjectListApi api = new WorkProjectListApi(new BaseDialogCallback<WorkProjectListApi.Data>(getContext()) {
                    @Override
                    public void onSuccess(String result, int code, WorkProjectListApi.Data data) throws Exception {
                        super.onSuccess(result, code, data);
                        // The server's page replaces the local one, so the next load-more
                        // continues from the page the response reports, not from the page that was
                        // asked for.
                        page = data.data.page;
                        total = data.data.total;
                        pageSize = data.data.per_page;
                        // Page 1 swaps in the response's list object itself; later pages append to
                        // that same object, which is also the adapter's data, so
                        // notifyDataSetChanged is enough to show the new rows.
                        if (page == 1) {
                            list = data.data.list;
                            adapter.setNewData(list);
                        } else {
                            list.addAll(data.data.list);
                            adapter.notifyDataSetChanged();
                        }

                        List<Integer> sizeLists = new ArrayList<>();
                        // Builds one label per entry from the status counts, for example
                        // status1_count 3 gives "施工中(3)". sizeLists carries pro_count2 and
                        // pro_count3 in the same order, so index 0 of both lists belongs together.
                        String[] mTitles = new String[]{"施工中(" + data.data.status1_count + ")", "竣工(" + data.data.status2_count + ")"};
                        sizeLists.add(data.data.pro_count2);
                        sizeLists.add(data.data.pro_count3);
                        List lists = Arrays.asList(mTitles);
                        // Posts the labels and counts with null as the third argument and the
                        // response's gongz_list as the fourth; only the default-grade and audit
                        // branches pass a dump_list.
                        EventBus.getDefault().post(new EventIniMagic(lists, sizeLists, null, data.data.gongz_list));
                    }

                    @Override
                    public void onFail(String msg, int status, Object data) throws Exception {
                        super.onFail(msg, status, data);
                    }
                });
                api.uid = (String) Hawk.get("uid");
                // getJianli maps state 0 to "1" and state 1 to "3"; any other state yields an
                // empty status string.
                api.status = "" + getJianli(state);
                api.search = search;
                api.foreman_id = foreman_id;
                api.page = page;
                api.new_type = getJianliNewType(state);

                api.execute(getContext(), false);
            } else if (Hawk.get("grade").toString().equals("5")) {//工头登录
                WorkProjectListApi api = new WorkProjectListApi(new BaseDialogCallback<WorkProjectListApi.Data>(getContext()) {
                    @Override
                    public void onSuccess(String result, int code, WorkProjectListApi.Data data) throws Exception {
                        super.onSuccess(result, code, data);
                        page = data.data.page;
                        total = data.data.total;
                        pageSize = data.data.per_page;
                        if (page == 1) {
                            list = data.data.list;
                            adapter.setNewData(list);
                        } else {
                            list.addAll(data.data.list);
                            adapter.notifyDataSetChanged();
                        }
                        List<Integer> sizeLists = new ArrayList<>();
                        String[] mTitles;
                        // Three labels from status0, status1 and status2 counts, paired index for
                        // index with pro_count1 to pro_count3; the event carries null for both
                        // extra lists.
                        mTitles = new String[]{"待施工(" + data.data.status0_count + ")", "施工中(" + data.data.status1_count + ")", "竣工(" + data.data.status2_count + ")"};
                        sizeLists.add(data.data.pro_count1);
                        sizeLists.add(data.data.pro_count2);
                        sizeLists.add(data.data.pro_count3);
                        List lists = Arrays.asList(mTitles);
                        EventBus.getDefault().post(new EventIniMagic(lists, sizeLists, null, null));
                    }

                    @Override
                    public void onFail(String msg, int status, Object data) throws Exception {
                        super.onFail(msg, status, data);
                    }
                });
                api.uid = (String) Hawk.get("uid");
                api.status = "" + getWoekHeader(state);
                api.search = search;
                api.page = page;
                api.new_type = getWorkHeaderNewType(state);
                api.execute(getContext(), false);
            } else if (Hawk.get("grade").toString().equals("6")) {//工人登录
                WorkerProjectListApi api = new WorkerProjectListApi(new BaseDialogCallback<WorkerProjectListApi.Data>(getContext()) {
                    @Override
                    public void onSuccess(String result, int code, WorkerProjectListApi.Data data) throws Exception {
                        super.onSuccess(result, code, data);
                        page = data.data.page;
                        total = data.data.total;
                        pageSize = data.data.per_page;
                        if (page == 1) {
                            list = data.data.list;
                            adapter.setNewData(list);
                        } else {
                            list.addAll(data.data.list);
                            adapter.notifyDataSetChanged();
                        }
                        List<Integer> sizeLists = new ArrayList<>();
                        String[] mTitles;
                        // Unlike grade "5", these labels read status1 to status3 counts, so the
                        // first label uses status1_count rather than status0_count.
                        mTitles = new String[]{"待施工(" + data.data.status1_count + ")", "施工中(" + data.data.status2_count + ")", "竣工(" + data.data.status3_count + ")"};
                        sizeLists.add(data.data.pro_count1);
                        sizeLists.add(data.data.pro_count2);
                        sizeLists.add(data.data.pro_count3);
                        List lists = Arrays.asList(mTitles);
                        Log.e("---post imag", mTitles.length + ":::::");
                        EventBus.getDefault().post(new EventIniMagic(lists, sizeLists, null, null));

                    }

                    @Override
                    public void onFail(String msg, int status, Object data) throws Exception {
                        super.onFail(msg, status, data);
                    }
                });
                api.uid = (String) Hawk.get("uid");
                api.status = getTypeStrWorker(state);
                api.search = search;
                api.page = page;
                api.new_type = getWorkNewType(state);
                api.execute(getContext(), false);
            } else {//业务员登录
                ProjectListApi api = new ProjectListApi(new BaseDialogCallback<ProjectListApi.Data>(getContext()) {
                    @Override
                    public void onSuccess(String result, int code, ProjectListApi.Data data) throws Exception {
                        super.onSuccess(result, code, data);
                        page = data.data.page;
                        total = data.data.total;
                        pageSize = data.data.per_page;
                        if (page == 1) {
                            list = data.data.list;
                            adapter.setNewData(list);
                        } else {
                            list.addAll(data.data.list);
                            adapter.notifyDataSetChanged();
                        }
                        List<Integer> sizeLists = new ArrayList<>();
                        String[] mTitles;
                        // Five labels; the counts are added in the order pro_count5, pro_count1,
                        // pro_count6, pro_count2, pro_count4, index for index with the labels, so
                        // the first label "编制中(n)" pairs with pro_count5.
                        mTitles = new String[]{"编制中(" + data.data.status4_count + ")", "审核中(" + data.data.status0_count + ")", "待施工(" + data.data.status5_count + ")", "施工中(" + data.data.status1_count + ")", "竣工(" + data.data.status3_count + ")"};
                        sizeLists.add(data.data.pro_count5);
                        sizeLists.add(data.data.pro_count1);
                        sizeLists.add(data.data.pro_count6);
                        sizeLists.add(data.data.pro_count2);
                        sizeLists.add(data.data.pro_count4);
                        List lists = Arrays.asList(mTitles);

                        EventBus.getDefault().post(new EventIniMagic(lists, sizeLists, data.data.dump_list, data.data.gongz_list));
                    }

                    @Override
                    public void onFail(String msg, int status, Object data) throws Exception {
                        super.onFail(msg, status, data);
                    }
                });
                api.uid = (String) Hawk.get("uid");
                // getTypeStr and getYeWuYuanNewType return the same codes for states 0 to 4, so
                // status and new_type carry equal values here; outside that range status becomes
                // an empty string and new_type null.
                api.status = getTypeStr(state);
                api.search = search;
                api.page = page;
                api.dump_id = dump_id;
                api.foreman_id = foreman_id;
                api.new_type = getYeWuYuanNewType(state);
                api.me_id = me_id;

                api.execute(getContext(), false);
            }
        } else if (Hawk.get("tag").equals("1")) {//1-审核tag
            Log.e("----project", "project-审核tag" + "//" + tag);
            ShenheProjectListApi api = new ShenheProjectListApi(new BaseDialogCallback<ShenheProjectListApi.Data>(getContext()) {
                @Override
                public void onSuccess(String result, int code, ShenheProjectListApi.Data data) throws Exception {
                    super.onSuccess(result, code, data);
                    page = data.data.page;
                    total = data.data.total;
                    pageSize = data.data.per_page;
                    if (page == 1) {
                        list = data.data.list;
                        adapter.setNewData(list);
                    } else {
                        list.addAll(data.data.list);
                        adapter.notifyDataSetChanged();
                    }

                    String[] strings = new String[]{"待审核(" + data.data.status0_count + ")", "已审核(" + data.data.status1_count + ")", "已拒绝(" + data.data.status2_count + ")"};
                    List<Integer> resList = new ArrayList<>();
                    resList.add(data.data.pro_count1);
                    resList.add(data.data.pro_count2);
                    resList.add(data.data.pro_count3);
                    List lists = Arrays.asList(strings);

                    EventBus.getDefault().post(new EventIniMagic(lists, resList, data.data.dump_list, data.data.gongz_list));

                }

                @Override
                public void onFail(String msg, int status, Object data) throws Exception {
                    super.onFail(msg, status, data);
                    // Only this list request shows a toast on failure; the other list callbacks
                    // just call the base onFail.
                    ToastManage.s(getContext(), msg);
                }
            });
            api.uid = (String) Hawk.get("uid");
            // Sends state itself as text with no mapping helper, for example state 2 sends "2".
            api.status = state + "";
            api.page = page;
            api.dump_id = dump_id;
            api.foreman_id = foreman_id;
            api.search = search;
            api.new_type = getShenheNewType(state);
            api.execute(getContext(), false);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isOne) {
            state = getArguments().getInt("state");
            tag = getArguments().getString("tag");
            new Handler().post(() -> {
                isOne = true;
                requetLists();
            });
        }
    }

    /**
     * Returns, as text, the index of the first stage whose types is 1, 2 or 3, or "0" when the
     * list is null, empty or has no such stage; for example types 4, 4, 1, 0 gives "2". convert
     * parses the result to scroll each row's stage strip to that stage.
     */
    private String getNOWPO(List<ProjectBean.StageBean> stage_list) {
        String po = "0";
        if (stage_list != null && stage_list.size() != 0) {
            for (int i = 0; i < stage_list.size(); i++) {
                if (stage_list.get(i).types == 1 || stage_list.get(i).types == 2 || stage_list.get(i).types == 3) {
                    return i + "";
                }
            }
        } else {
            return po;
        }
        return po;
    }

    /**
     * Stage index last found by getIngId; default-grade row clicks put it in the bundle as "po".
     * getIngId writes it only when it finds a stage with types 1, so otherwise it keeps the value
     * from an earlier call, possibly for another row.
     */
    private int ywy_po = 0;

    /**
     * Looks up the row at position ingId and returns the id of its first stage with types 1,
     * falling back to stage 0. As side effects it sets ingStr, ingType and ywy_po, so callers must
     * call it before reading those fields. The row needs a non-empty stage_list, since stage 0 is
     * read unconditionally; an empty list returns 0 and leaves the fields unchanged. For example
     * types 4, 1, 0 returns the id of stage 1 and sets ywy_po to 1.
     */
    private int getIngId(int ingId) {
        if (list != null && list.size() != 0) {
            int id = list.get(ingId).stage_list.get(0).id;
            ingStr = list.get(ingId).stage_list.get(0).title;
            ingType = getCase(list.get(ingId).stage_list.get(0).types);
            for (int i = 0; i < list.get(ingId).stage_list.size(); i++) {
                if (list.get(ingId).stage_list.get(i).types == 1) {
                    id = list.get(ingId).stage_list.get(i).id;
                    ingStr = list.get(ingId).stage_list.get(i).title;
                    ingType = getCase(list.get(ingId).stage_list.get(i).types);
                    ywy_po = i;
                    break;
                }
            }
            return id;
        } else {
            return 0;
        }
    }

    /**
     * Stage index last found by getNowID, read right after that call when building the "po"
     * argument. CAdapter clicks for grade "5" read it too, where it holds whatever the most recent
     * getNowID call left.
     */
    private int pos = 0;

    /**
     * Returns as text the id of the first stage of row ngId whose types is 1, 2 or 3 and records
     * that index in pos; with no such stage it returns "-1" and leaves pos unchanged. Unlike
     * getNOWPO it does not check stage_list for null or empty.
     */
    private String getNowID(int ngId) {
        String id = "-1";
        for (int i = 0; i < list.get(ngId).stage_list.size(); i++) {
            if (list.get(ngId).stage_list.get(i).types == 1 || list.get(ngId).stage_list.get(i).types == 2 || list.get(ngId).stage_list.get(i).types == 3) {
                id = list.get(ngId).stage_list.get(i).id + "";
                pos = i;
                break;
            }
        }
        return id;
    }

    /**
     * Maps a stage types value to its label; each of 0 to 4 has one and anything else yields an
     * empty string. getIngId and the detail bundles use it to fill ingType.
     */
    private String getCase(int types) {
        switch (types) {
            case 0:
                return "未开始";
            case 1://正常
                return "施工中";
            case 2://即将逾期
                return "即将超期";
            case 3://逾期
                return "已超期";
            case 4:
                return "完成";
        }
        return "";
    }

    /**
     * Chooses one of 65 icons: types 0 to 4 selects the gray, green, orange, red or alpha set, and
     * the stage title picks item 0 to 12 within it, for example types 2 with "泥水阶段" gives
     * orange_3. A types value or title outside these cases leaves the ImageView unchanged.
     */
    private void NowIcon(int types, String namestr, ImageView icon_iv_my) {
        switch (types) {
            case 0:
                switch (namestr) {
                    case "开工准备":
                        icon_iv_my.setImageResource(R.mipmap.gray_0);
                        break;
                    case "水电改造":
                        icon_iv_my.setImageResource(R.mipmap.gray_1);
                        break;
                    case "材料进场":
                        icon_iv_my.setImageResource(R.mipmap.gray_2);
                        break;
                    case "泥水阶段":
                        icon_iv_my.setImageResource(R.mipmap.gray_3);
                        break;
                    case "木工阶段":
                        icon_iv_my.setImageResource(R.mipmap.gray_4);
                        break;
                    case "收中期款":
                        icon_iv_my.setImageResource(R.mipmap.gray_5);
                        break;
                    case "成品定制":
                        icon_iv_my.setImageResource(R.mipmap.gray_6);
                        break;
                    case "油漆阶段":
                        icon_iv_my.setImageResource(R.mipmap.gray_7);
                        break;
                    case "成品安装":
                        icon_iv_my.setImageResource(R.mipmap.gray_8);
                        break;
                    case "铺木地板":
                        icon_iv_my.setImageResource(R.mipmap.gray_9);
                        break;
                    case "尾活处理":
                        icon_iv_my.setImageResource(R.mipmap.gray_10);
                        break;
                    case "完工验收":
                        icon_iv_my.setImageResource(R.mipmap.gray_11);
                        break;
                    case "收尾款":
                        icon_iv_my.setImageResource(R.mipmap.gray_12);
                        break;
                }
                break;
            case 1://正常
                switch (namestr) {
                    case "开工准备":
                        icon_iv_my.setImageResource(R.mipmap.green_0);
                        break;
                    case "水电改造":
                        icon_iv_my.setImageResource(R.mipmap.green_1);
                        break;
                    case "材料进场":
                        icon_iv_my.setImageResource(R.mipmap.green_2);
                        break;
                    case "泥水阶段":
                        icon_iv_my.setImageResource(R.mipmap.green_3);
                        break;
                    case "木工阶段":
                        icon_iv_my.setImageResource(R.mipmap.green_4);
                        break;
                    case "收中期款":
                        icon_iv_my.setImageResource(R.mipmap.green_5);
                        break;
                    case "成品定制":
                        icon_iv_my.setImageResource(R.mipmap.green_6);
                        break;
                    case "油漆阶段":
                        icon_iv_my.setImageResource(R.mipmap.green_7);
                        break;
                    case "成品安装":
                        icon_iv_my.setImageResource(R.mipmap.green_8);
                        break;
                    case "铺木地板":
                        icon_iv_my.setImageResource(R.mipmap.green_9);
                        break;
                    case "尾活处理":
                        icon_iv_my.setImageResource(R.mipmap.green_10);
                        break;
                    case "完工验收":
                        icon_iv_my.setImageResource(R.mipmap.green_11);
                        break;
                    case "收尾款":
                        icon_iv_my.setImageResource(R.mipmap.green_12);
                        break;
                }
                break;
            case 2://即将逾期
                switch (namestr) {
                    case "开工准备":
                        icon_iv_my.setImageResource(R.mipmap.orange_0);
                        break;
                    case "水电改造":
                        icon_iv_my.setImageResource(R.mipmap.orange_1);
                        break;
                    case "材料进场":
                        icon_iv_my.setImageResource(R.mipmap.orange_2);
                        break;
                    case "泥水阶段":
                        icon_iv_my.setImageResource(R.mipmap.orange_3);
                        break;
                    case "木工阶段":
                        icon_iv_my.setImageResource(R.mipmap.orange_4);
                        break;
                    case "收中期款":
                        icon_iv_my.setImageResource(R.mipmap.orange_5);
                        break;
                    case "成品定制":
                        icon_iv_my.setImageResource(R.mipmap.orange_6);
                        break;
                    case "油漆阶段":
                        icon_iv_my.setImageResource(R.mipmap.orange_7);
                        break;
                    case "成品安装":
                        icon_iv_my.setImageResource(R.mipmap.orange_8);
                        break;
                    case "铺木地板":
                        icon_iv_my.setImageResource(R.mipmap.orange_9);
                        break;
                    case "尾活处理":
                        icon_iv_my.setImageResource(R.mipmap.orange_10);
                        break;
                    case "完工验收":
                        icon_iv_my.setImageResource(R.mipmap.orange_11);
                        break;
                    case "收尾款":
                        icon_iv_my.setImageResource(R.mipmap.orange_12);
                        break;
                }
                break;
            case 3://逾期
                switch (namestr) {
                    case "开工准备":
                        icon_iv_my.setImageResource(R.mipmap.red_0);
                        break;
                    case "水电改造":
                        icon_iv_my.setImageResource(R.mipmap.red_1);
                        break;
                    case "材料进场":
                        icon_iv_my.setImageResource(R.mipmap.red_2);
                        break;
                    case "泥水阶段":
                        icon_iv_my.setImageResource(R.mipmap.red_3);
                        break;
                    case "木工阶段":
                        icon_iv_my.setImageResource(R.mipmap.red_4);
                        break;
                    case "收中期款":
                        icon_iv_my.setImageResource(R.mipmap.red_5);
                        break;
                    case "成品定制":
                        icon_iv_my.setImageResource(R.mipmap.red_6);
                        break;
                    case "油漆阶段":
                        icon_iv_my.setImageResource(R.mipmap.red_7);
                        break;
                    case "成品安装":
                        icon_iv_my.setImageResource(R.mipmap.red_8);
                        break;
                    case "铺木地板":
                        icon_iv_my.setImageResource(R.mipmap.red_9);
                        break;
                    case "尾活处理":
                        icon_iv_my.setImageResource(R.mipmap.red_10);
                        break;
                    case "完工验收":
                        icon_iv_my.setImageResource(R.mipmap.red_11);
                        break;
                    case "收尾款":
                        icon_iv_my.setImageResource(R.mipmap.red_12);
                        break;
                }
                break;
            case 4:
                switch (namestr) {
                    case "开工准备":
                        icon_iv_my.setImageResource(R.mipmap.alpha_0);
                        break;
                    case "水电改造":
                        icon_iv_my.setImageResource(R.mipmap.alpha_1);
                        break;
                    case "材料进场":
                        icon_iv_my.setImageResource(R.mipmap.alpha_2);
                        break;
                    case "泥水阶段":
                        icon_iv_my.setImageResource(R.mipmap.alpha_3);
                        break;
                    case "木工阶段":
                        icon_iv_my.setImageResource(R.mipmap.alpha_4);
                        break;
                    case "收中期款":
                        icon_iv_my.setImageResource(R.mipmap.alpha_5);
                        break;
                    case "成品定制":
                        icon_iv_my.setImageResource(R.mipmap.alpha_6);
                        break;
                    case "油漆阶段":
                        icon_iv_my.setImageResource(R.mipmap.alpha_7);
                        break;
                    case "成品安装":
                        icon_iv_my.setImageResource(R.mipmap.alpha_8);
                        break;
                    case "铺木地板":
                        icon_iv_my.setImageResource(R.mipmap.alpha_9);
                        break;
                    case "尾活处理":
                        icon_iv_my.setImageResource(R.mipmap.alpha_10);
                        break;
                    case "完工验收":
                        icon_iv_my.setImageResource(R.mipmap.alpha_11);
                        break;
                    case "收尾款":
                        icon_iv_my.setImageResource(R.mipmap.alpha_12);
                        break;
                }
                break;
        }


    }

    /**
     * Adapter for a row's horizontal stage strip. po is the outer row's adapter position captured
     * when that row was bound, and the click handlers read the row from list with it.
     */
    public class CAdapter extends BaseQuickAdapter<ProjectBean.StageBean, BaseViewHolder> {
        int po = 0;

        public CAdapter(int po) {
            super(R.layout.item_c_ciu);
            this.po = po;
        }

        @Override
        protected void convert(BaseViewHolder helper, ProjectBean.StageBean item) {
            ImageView pic_iv = helper.getView(R.id.pic_iv);
            helper.setText(R.id.name_tv, item.title);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Grades "5" and "6" open FRT_project_det with tag "0" and the whole project;
                    // only grade "5" also gets the clicked stage's id as nodeId. The "po" put here
                    // is the field pos rather than this stage's index, so it holds whatever the
                    // last getNowID call set.
                    if (Hawk.get("grade").toString().equals("5") || Hawk.get("grade").toString().equals("6")) {//工头,工人 登陆
                        FRT_project_det project_det = new FRT_project_det();
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", "0");
                        bundle.putInt("state", state);
                        bundle.putString("id", list.get(po).id);
                        if (Hawk.get("grade").toString().equals("5")) {//工头需要点哪个子节点详情，进入该子节点工单详情
                            bundle.putString("nodeId", "" + item.id);
                            Log.e("---getNowID()", "" + item.id);
                            bundle.putInt("po", pos);
                        }
                        bundle.putSerializable("project", list.get(po));
                        project_det.setArguments(bundle);
                        startFragment(project_det);
                    } else {//业务员,监理 登陆
                        // Other grades open the detail with tag "1" and describe the clicked stage
                        // itself: its id, title, getCase label, its type as text, and its position
                        // within the strip as "po".
                        FRT_project_det project_det = new FRT_project_det();
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", "1");
                        bundle.putInt("state", state);
                        bundle.putString("id", list.get(po).id);
                        bundle.putInt("ingId", item.id);
                        bundle.putString("ingStr", item.title);
                        bundle.putString("ingType", getCase(item.types));
                        bundle.putString("ingMoneyType", item.type + "");
                        bundle.putInt("po", helper.getLayoutPosition());
                        bundle.putSerializable("bean", list.get(po));
                        bundle.putString("title", list.get(po).title);
                        project_det.setArguments(bundle);
                        startFragment(project_det);
                    }
                }
            });
            // Glide ties this load to the hosting activity and loads picUrl into pic_iv on every
            // bind.
            Glide.with(getActivity()).load(item.picUrl).into(pic_iv);
        }
    }

    /**
     * Title and getCase label of the stage chosen by the last getIngId call; they are meant to be
     * read right after that call.
     */
    private String ingStr = "",ingType = "";

    /**
     * Renders each ProjectBean with the item_project_list layout. Because rows are recycled, each
     * branch sets the visibility of the views it uses. The branch is chosen by the tag field
     * first, then by the Hawk grade, then by state.
     */
    private class Adapter extends BaseQuickAdapter<ProjectBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_project_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ProjectBean item) {
            LinearLayout shenhe_ll = helper.getView(R.id.shenhe_ll);
            TextView type_tv = helper.getView(R.id.type_tv);
            // This local rv is the row's nested stage list and shadows the fragment's rv field for
            // the rest of convert, including the setVisibility calls in the default-grade cases.
            RecyclerView rv = helper.getView(R.id.rv);
            rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // A new CAdapter is built on every bind, holding this row's position for its clicks.
            // The strip then scrolls to the index from getNOWPO, for example "2" brings the third
            // stage into view.
            CAdapter cAdapter = new CAdapter(helper.getAdapterPosition());
            rv.setAdapter(cAdapter);
            cAdapter.setNewData(item.stage_list);
            rv.scrollToPosition(Integer.valueOf(getNOWPO(item.stage_list)));

            // tag_iv shows only when the project's new_type is 2. ring_tv gets stage_status_count;
            // the alpha values set here and in the branches are finally decided by the check at
            // the end of convert.
            helper.getView(R.id.tag_iv).setVisibility(item.new_type == 2 ? View.VISIBLE : View.GONE);
            helper.setText(R.id.ring_tv, item.stage_status_count + "");
            helper.getView(R.id.ring_tv).setAlpha(1);
            // Tag "1" rows show the audit block and hide the description, time, current-stage and
            // strip views. State 0 offers approve and reject buttons; states 1 and 2 only label
            // the row.
            if (tag.equals("1")) {
                helper.getView(R.id.ring_tv).setAlpha(0);
                shenhe_ll.setVisibility(View.VISIBLE);

                helper.getView(R.id.des_tv).setVisibility(View.GONE);
                helper.getView(R.id.time_fl).setVisibility(View.GONE);
                helper.getView(R.id.now_ll).setVisibility(View.GONE);
                helper.getView(R.id.rv).setVisibility(View.GONE);
                switch (state) {
                    case 0:
                        helper.getView(R.id.line).setVisibility(View.VISIBLE);

                        helper.getView(R.id.btn_ll).setVisibility(View.VISIBLE);

                        // Both buttons confirm through an ExitDialog and then send IsShenheApi
                        // with the row id and new_type "0"; approve sends status "1" and reject
                        // sends "2".
                        helper.setText(R.id.tv_1, "通过").setText(R.id.tv_2, "拒绝");
                        type_tv.setText("待审核");
                        type_tv.setTextColor(getResources().getColor(R.color.appColor));
                        helper.getView(R.id.tv_1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ExitDialog dialog = new ExitDialog(getContext());
                                dialog.setContentTv("确定要通过该项目吗？");
                                dialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                                    @Override
                                    public void onSure() {
                                        dialog.dismiss();
                                        IsShenheApi api = new IsShenheApi(new BaseDialogCallback<IsShenheApi.Data>(getContext()) {
                                            @Override
                                            public void onSuccess(String result, int code, IsShenheApi.Data data) throws Exception {
                                                super.onSuccess(result, code, data);
                                                // Removing at the current adapter position also
                                                // removes the row from list, since they share one
                                                // list. autoRefresh then reloads page 1, which posts
                                                // fresh labels and counts.
                                                remove(helper.getAdapterPosition());
                                                ToastManage.s(getContext(), result);
                                                pull.autoRefresh();
                                            }

                                            @Override
                                            public void onFail(String msg, int status, Object data) throws Exception {
                                                super.onFail(msg, status, data);
                                                ToastManage.s(getContext(), msg);
                                            }
                                        });
                                        api.uid = (String) Hawk.get("uid");
                                        api.id = item.id + "";
                                        api.status = "1";
                                        api.new_type = "0";
                                        api.execute(getContext(), false);
                                    }

                                    @Override
                                    public void onCancel() {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        });
                        helper.getView(R.id.tv_2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ExitDialog dialog = new ExitDialog(getContext());
                                dialog.setContentTv("确定要拒绝该项目吗？");
                                dialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                                    @Override
                                    public void onSure() {
                                        dialog.dismiss();
                                        IsShenheApi api = new IsShenheApi(new BaseDialogCallback<IsShenheApi.Data>(getContext()) {
                                            @Override
                                            public void onSuccess(String result, int code, IsShenheApi.Data data) throws Exception {
                                                super.onSuccess(result, code, data);
                                                // Same handling as approval: remove the row, show
                                                // the server's message, then reload page 1 through
                                                // autoRefresh.
                                                remove(helper.getAdapterPosition());
                                                ToastManage.s(getContext(), result);
                                                pull.autoRefresh();
                                            }

                                            @Override
                                            public void onFail(String msg, int status, Object data) throws Exception {
                                                super.onFail(msg, status, data);
                                                ToastManage.s(getContext(), msg);
                                            }
                                        });
                                        api.uid = (String) Hawk.get("uid");
                                        api.id = item.id + "";
                                        api.status = "2";
                                        api.new_type = "0";
                                        api.execute(getContext(), false);
                                    }

                                    @Override
                                    public void onCancel() {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        });
                        break;
                    case 1:
                        helper.getView(R.id.line).setVisibility(View.GONE);

                        helper.getView(R.id.btn_ll).setVisibility(View.GONE);
                        type_tv.setText("已审核");
                        type_tv.setTextColor(getResources().getColor(R.color.appColor));
                        break;
                    case 2:
                        helper.getView(R.id.line).setVisibility(View.GONE);
                        helper.getView(R.id.btn_ll).setVisibility(View.GONE);

                        type_tv.setText("已拒绝");
                        type_tv.setTextColor(Color.parseColor("#F98B0A"));
                        break;
                }
                // contract_type must be non-null because equals is called on it; any value other
                // than "1" shows "半包".
                helper.setText(R.id.name_tv, item.title)
                        .setText(R.id.des_tv_1, "业务员：" + item.nickname)
                        .setText(R.id.des_tv_2, "项目总额：" + item.price)
                        .setText(R.id.des_tv_3, "合同：" + (item.contract_type.equals("1") ? "整包" : "半包"))
                        .setText(R.id.des_tv_4, "工期：" + item.term + "天")
                        .setText(R.id.des_tv_5, "下分工长：" + item.foreman_nickname);

                // Audit rows open FRT_shehe_project_det with the tag field, state and
                // getShenheNewType's code, for example state 1 sends "5".
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FRT_shehe_project_det shehe_project_det = new FRT_shehe_project_det();
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", tag);
                        bundle.putInt("state", state);
                        bundle.putString("id", item.id);
                        bundle.putString("new_type", getShenheNewType(state));
                        shehe_project_det.setArguments(bundle);
                        startFragment(shehe_project_det);
                    }
                });
            } else {
                // This branch first makes the description, time, current-stage and strip views
                // visible, and each grade below then hides what it does not use.
                shenhe_ll.setVisibility(View.GONE);

                helper.getView(R.id.des_tv).setVisibility(View.VISIBLE);
                helper.getView(R.id.time_fl).setVisibility(View.VISIBLE);
                helper.getView(R.id.now_ll).setVisibility(View.VISIBLE);
                helper.getView(R.id.rv).setVisibility(View.VISIBLE);
                // Grade "7" rows hide the current-stage view. Their click sends the stage found by
                // getNowID as nodeId, reads pos right after it for "po", and adds
                // getJianliNewType's code.
                if (Hawk.get("grade").toString().equals("7")) {//监理登录
                    helper.getView(R.id.now_ll).setVisibility(View.GONE);
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FRT_project_det project_det = new FRT_project_det();
                            Bundle bundle = new Bundle();
                            bundle.putString("tag", "0");
                            bundle.putInt("state", state);
                            bundle.putString("id", item.id);
                            if (Hawk.get("grade").toString().equals("7")) {
                                // getAdapterPosition is read at click time, so the stage lookup
                                // uses the row's current place in list, after any earlier
                                // removals.
                                bundle.putString("nodeId", getNowID(helper.getAdapterPosition()));
                                bundle.putInt("po", pos);
                                bundle.putString("new_type", getJianliNewType(state));
                            }
                            bundle.putSerializable("project", item);
                            project_det.setArguments(bundle);
                            startFragment(project_det);
                        }
                    });
                    helper.setText(R.id.name_tv, item.title)
                            .setText(R.id.des_tv, "装修面积：" + item.measure + "㎡" +
                                    "            合同：" + ((item.contract_type.equals("1") ? "整包" : "半包")) + "\n" +
                                    "装修风格：" + item.style + "\n" +
                                    "户型：" + item.house_type);

                    ImageView now_iv = helper.getView(R.id.now_iv);
                    TextView now_tv = helper.getView(R.id.now_tv);

                    if (Hawk.get("grade").toString().equals("5")) {
                        helper.getView(R.id.rv).setVisibility(View.VISIBLE);
                        helper.getView(R.id.now_ll).setVisibility(View.GONE);
                    }

                    // State 0 shows to_term, and the project's types sets its color and
                    // background: 2 uses orange with time_2, 3 uses red with time_2_red, any other
                    // value the app color with time_1. State 1 shows time_3 with an empty time.
                    switch (state) {
                        case 0:
                            helper.setText(R.id.type_tv, "交付时间");
                            helper.getView(R.id.line).setVisibility(View.GONE);

                            helper.getView(R.id.btn_ll).setVisibility(View.GONE);

                            helper.setText(R.id.time_tv, item.to_term);
                            ((TextView) helper.getView(R.id.time_tv)).setTextColor(getResources().getColor(R.color.appColor));
                            helper.setImageResource(R.id.bg_iv, R.mipmap.time_1);
                            switch (item.types) {
                                case 1:
                                    ((TextView) helper.getView(R.id.time_tv)).setTextColor(getResources().getColor(R.color.appColor));
                                    helper.setImageResource(R.id.bg_iv, R.mipmap.time_1);
                                    break;
                                case 2:
                                    ((TextView) helper.getView(R.id.time_tv)).setTextColor(Color.parseColor("#F98B0A"));
                                    helper.setImageResource(R.id.bg_iv, R.mipmap.time_2);
                                    break;
                                case 3:
                                    ((TextView) helper.getView(R.id.time_tv)).setTextColor(Color.parseColor("#F40E19"));
                                    helper.setImageResource(R.id.bg_iv, R.mipmap.time_2_red);
                                    break;
                                default:
                                    ((TextView) helper.getView(R.id.time_tv)).setTextColor(getResources().getColor(R.color.appColor));
                                    helper.setImageResource(R.id.bg_iv, R.mipmap.time_1);
                                    break;
                            }
                            break;
                        case 1:
                            helper.setText(R.id.type_tv, "已竣工");
                            helper.getView(R.id.line).setVisibility(View.GONE);
                            helper.getView(R.id.btn_ll).setVisibility(View.GONE);
                            helper.setImageResource(R.id.bg_iv, R.mipmap.time_3);
                            helper.setText(R.id.time_tv, "");
                            break;
                    }
                } else if (Hawk.get("grade").toString().equals("5") || Hawk.get("grade").toString().equals("6")) {//工头,工人 登录界面
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FRT_project_det project_det = new FRT_project_det();
                            Bundle bundle = new Bundle();
                            bundle.putString("tag", "0");
                            bundle.putInt("state", state);
                            bundle.putString("id", item.id);
                            if (Hawk.get("grade").toString().equals("5")) {
                                bundle.putString("nodeId", getNowID(helper.getAdapterPosition()));
                                // getNowID runs a second time only for the log; it returns the
                                // same id and leaves pos as the first call set it.
                                Log.e("---getNowID()", getNowID(helper.getAdapterPosition()));
                                bundle.putInt("po", pos);
                                bundle.putString("new_type", getWorkHeaderNewType(state));
                            }
                            if (Hawk.get("grade").toString().equals("6")) {
                                bundle.putString("new_type", getWorkNewType(state));
                            }
                            bundle.putSerializable("project", item);
                            project_det.setArguments(bundle);
                            startFragment(project_det);
                        }
                    });
                    helper.setText(R.id.name_tv, item.title)
                            .setText(R.id.des_tv, "装修面积：" + item.measure + "㎡" +
                                    "            合同：" + ((item.contract_type.equals("1") ? "整包" : "半包")) + "\n" +
                                    "装修风格：" + item.style + "\n" +
                                    "户型：" + item.house_type);

                    ImageView now_iv = helper.getView(R.id.now_iv);
                    TextView now_tv = helper.getView(R.id.now_tv);

                    // Grade "5" keeps the stage strip, while grade "6" replaces it with the single
                    // current stage: its title, an icon from NowIcon using stage_types, and
                    // project_title as the row name.
                    if (Hawk.get("grade").toString().equals("5")) {
                        helper.getView(R.id.rv).setVisibility(View.VISIBLE);
                        helper.getView(R.id.now_ll).setVisibility(View.GONE);
                    } else if (Hawk.get("grade").toString().equals("6")) {
                        helper.getView(R.id.rv).setVisibility(View.GONE);
                        helper.getView(R.id.now_ll).setVisibility(View.VISIBLE);
                        helper.setText(R.id.name_tv, item.project_title);
                        now_tv.setText(item.stage_title);
                        NowIcon(item.stage_types, item.stage_title, now_iv);
                        helper.setText(R.id.name_tv, item.project_title);
                    }

                    // State 0 shows the button bar: grade "5" gets a single accept button, grade
                    // "6" gets accept and reject routed through workerGetOrder with 1 or 2. State
                    // 1 colors to_term by types as grade "7" does in state 0, and state 2 shows
                    // time_3 with no time.
                    switch (state) {
                        case 0:
                            helper.setText(R.id.type_tv, "交付时间");
                            helper.getView(R.id.line).setVisibility(View.VISIBLE);
                            helper.getView(R.id.btn_ll).setVisibility(View.VISIBLE);
                            helper.setImageResource(R.id.bg_iv, R.mipmap.time_1);
                            helper.setText(R.id.time_tv, item.to_term);
                            if (Hawk.get("grade").toString().equals("5")) {
                                helper.getView(R.id.tv_1).setVisibility(View.VISIBLE);
                                helper.getView(R.id.tv_2).setVisibility(View.GONE);
                                helper.getView(R.id.tv_1).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ExitDialog dialog = new ExitDialog(getContext());
                                        dialog.setContentTv("确认要接单吗？");
                                        dialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                                            @Override
                                            public void onSure() {
                                                dialog.dismiss();
                                                // Accepting sends WorkHeaderGetOrderApi with the row
                                                // id and new_type "11", the same code
                                                // getWorkHeaderNewType gives state 0. Success shows
                                                // the server's message, removes the row and reloads
                                                // page 1 through autoRefresh.
                                                WorkHeaderGetOrderApi api = new WorkHeaderGetOrderApi(new BaseDialogCallback<WorkHeaderGetOrderApi.Data>(getContext()) {
                                                    @Override
                                                    public void onSuccess(String result, int code, WorkHeaderGetOrderApi.Data data) throws Exception {
                                                        super.onSuccess(result, code, data);
                                                        ToastManage.s(getContext(), result);
                                                        remove(helper.getAdapterPosition());
                                                        pull.autoRefresh();
                                                    }

                                                    @Override
                                                    public void onFail(String msg, int status, Object data) throws Exception {
                                                        super.onFail(msg, status, data);
                                                        ToastManage.s(getContext(), msg);
                                                    }
                                                });
                                                api.uid = (String) Hawk.get("uid");
                                                api.id = item.id;
                                                api.new_type = "11";
                                                api.execute(getContext(), false);
                                            }

                                            @Override
                                            public void onCancel() {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();
                                    }
                                });
                            } else if (Hawk.get("grade").toString().equals("6")) {
                                helper.getView(R.id.tv_1).setVisibility(View.VISIBLE);
                                helper.getView(R.id.tv_2).setVisibility(View.VISIBLE);
                                helper.getView(R.id.tv_1).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        workerGetOrder(1, item.id);
                                    }
                                });
                                helper.getView(R.id.tv_2).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        workerGetOrder(2, item.id);
                                    }
                                });
                            }
                            break;
                        case 1:
                            helper.setText(R.id.type_tv, "交付时间");
                            helper.getView(R.id.line).setVisibility(View.GONE);
                            helper.getView(R.id.btn_ll).setVisibility(View.GONE);
                            ((TextView) helper.getView(R.id.time_tv)).setTextColor(getResources().getColor(R.color.appColor));
                            helper.setImageResource(R.id.bg_iv, R.mipmap.time_1);
                            helper.setText(R.id.time_tv, item.to_term);
                            Log.e("----types", item.types + "//");
                            switch (item.types) {
                                case 2:
                                    ((TextView) helper.getView(R.id.time_tv)).setTextColor(Color.parseColor("#F98B0A"));
                                    helper.setImageResource(R.id.bg_iv, R.mipmap.time_2);
                                    break;
                                case 3:
                                    ((TextView) helper.getView(R.id.time_tv)).setTextColor(Color.parseColor("#F40E19"));
                                    helper.setImageResource(R.id.bg_iv, R.mipmap.time_2_red);
                                    break;
                                default:
                                    ((TextView) helper.getView(R.id.time_tv)).setTextColor(getResources().getColor(R.color.appColor));
                                    helper.setImageResource(R.id.bg_iv, R.mipmap.time_1);
                                    break;
                            }
                            break;
                        case 2:
                            helper.setText(R.id.type_tv, "已竣工");
                            helper.getView(R.id.line).setVisibility(View.GONE);
                            helper.getView(R.id.btn_ll).setVisibility(View.GONE);
                            helper.setImageResource(R.id.bg_iv, R.mipmap.time_3);
                            helper.setText(R.id.time_tv, "");
                            break;
                    }
                } else {//业务员 登录界面
                    shenhe_ll.setVisibility(View.VISIBLE);

                    helper.getView(R.id.des_tv).setVisibility(View.GONE);
                    helper.getView(R.id.time_fl).setVisibility(View.GONE);
                    helper.getView(R.id.now_ll).setVisibility(View.GONE);
                    helper.getView(R.id.rv).setVisibility(View.GONE);

                    // Each contract picture URL becomes a LocalMedia whose path and compress path
                    // are both that URL, and clicking des_tv_3 previews the list starting at index
                    // 0. No listener is set when the project has no pictures.
                    if (item.contract_picArr!=null&&item.contract_picArr.size()>0){
                        List<LocalMedia> selectList = new ArrayList<>();
                        for (int i = 0;i<item.contract_picArr.size();i++){
                            LocalMedia media = new LocalMedia();
                            media.setPath(item.contract_picArr.get(i));
                            media.setCompressPath(item.contract_picArr.get(i));
                            selectList.add(media);
                        }
                        helper.getView(R.id.des_tv_3).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PictureSelector.create(FRT_project.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .theme(R.style.picture_default_style);
                                PictureSelector.create(FRT_project.this).externalPicturePreview(
                                        0, selectList);
                            }
                        });
                    }

                    switch (state) {
                        // Status 17 labels the row "编制中" and any other status "未通过". The button
                        // bar shows only when type equals "1"; inside it delete and edit always
                        // show, and submit shows only for status 17.
                        case 0://编制中
                            helper.setText(R.id.name_tv, item.title)
                                    .setText(R.id.des_tv_1, "业务员：" + item.nickname)
                                    .setText(R.id.des_tv_2, "项目总额：" + item.price)
                                    .setText(R.id.des_tv_3, "合同凭证：点击查看")
                                    .setText(R.id.des_tv_4, "合同：" + (item.contract_type.equals("1") ? "整包" : "半包"))
                                    .setText(R.id.des_tv_5, "下分工长：" + item.foreman_nickname)
                                    .setText(R.id.des_tv_6, "工期：" + item.term + "天");
                            type_tv.setText(item.status == 17 ? "编制中" : "未通过");
                            type_tv.setTextColor(getContext().getResources().getColor(R.color.appColor));
                            helper.setText(R.id.tv_1, "编辑").setText(R.id.tv_2, "提交审核").setText(R.id.tv_0, "删除");
                            if (item.type != null && item.type.equals("1")) {
                                helper.getView(R.id.line).setVisibility(View.VISIBLE);
                                helper.getView(R.id.btn_ll).setVisibility(View.VISIBLE);

                            } else {
                                helper.getView(R.id.line).setVisibility(View.GONE);
                                helper.getView(R.id.btn_ll).setVisibility(View.GONE);
                            }
                            helper.getView(R.id.tv_0).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_1).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_2).setVisibility(View.VISIBLE);
                            // Re-derives the label from status, so this test is the same as status
                            // == 17.
                            if ((item.status == 17 ? "编制中" : "未通过").equals("编制中")) {
                                helper.getView(R.id.tv_2).setVisibility(View.VISIBLE);
                            } else {
                                helper.getView(R.id.tv_2).setVisibility(View.GONE);
                            }

                            helper.getView(R.id.tv_1).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Edit fetches the full project through ShenheDetApi and opens
                                    // FRT_new_project with it and "again" set to true; this list
                                    // does not change until a later reload.
                                    ShenheDetApi detApi = new ShenheDetApi(new BaseDialogCallback<ShenheDetApi.Data>(getContext()) {
                                        @Override
                                        public void onSuccess(String result, int code, ShenheDetApi.Data data) throws Exception {
                                            super.onSuccess(result, code, data);
                                            ProjectBean project = data.data;
                                            FRT_new_project new_project = new FRT_new_project();
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("bean", project);
                                            bundle.putBoolean("again", true);

                                            new_project.setArguments(bundle);
                                            startFragment(new_project);
                                        }

                                        @Override
                                        public void onFail(String msg, int status, Object data) throws Exception {
                                            super.onFail(msg, status, data);
                                        }
                                    });
                                    detApi.uid = (String) Hawk.get("uid");
                                    detApi.id = item.id;
                                    detApi.execute(getContext(), false);
                                }
                            });
                            helper.getView(R.id.tv_0).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // After confirmation DelProjectApi deletes by id and uid.
                                    // Success removes the row locally without a reload, so the
                                    // posted labels keep their previous counts until the next list
                                    // request.
                                    ExitDialog dialog = new ExitDialog(getContext());
                                    dialog.setContentTv("确定要删除该项目码？");
                                    dialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                                        @Override
                                        public void onSure() {
                                            dialog.dismiss();
                                            DelProjectApi api = new DelProjectApi(new BaseDialogCallback<DelProjectApi.Data>(getContext()) {
                                                @Override
                                                public void onSuccess(String result, int code, DelProjectApi.Data data) throws Exception {
                                                    super.onSuccess(result, code, data);
                                                    ToastManage.s(getContext(), result);
                                                    remove(helper.getAdapterPosition());
                                                }

                                                @Override
                                                public void onFail(String msg, int status) throws Exception {
                                                    super.onFail(msg, status);
                                                    ToastManage.s(getContext(), msg);
                                                }
                                            });
                                            api.id = item.id;
                                            api.uid = (String) Hawk.get("uid");
                                            api.execute(getContext(), false);
                                        }

                                        @Override
                                        public void onCancel() {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }
                            });
                            helper.getView(R.id.tv_2).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Submit has no confirmation dialog; it sends
                                    // EditProjectStateApi with uid and the project id.
                                    EditProjectStateApi api = new EditProjectStateApi(new BaseDialogCallback(getContext()) {
                                        @Override
                                        public void onSuccess(String result, int code, Object data) throws Exception {
                                            super.onSuccess(result, code, data);
                                            // The submitted row leaves this tab, and requetLists
                                            // reloads from page 1.
                                            remove(helper.getAdapterPosition());
                                            page = 1;
                                            requetLists();
                                        }

                                        @Override
                                        public void onFail(String msg, int status) throws Exception {
                                            super.onFail(msg, status);
                                            ToastManage.s(getContext(), msg);
                                        }
                                    });
                                    api.uid = (String) Hawk.get("uid");
                                    api.project_id = item.id;
                                    api.execute(getContext());
                                }
                            });
                            break;
                        // State 3 shows only the edit-stage button, which loads the project
                        // through ShenheDetApi with type 1 and opens FRT_modify_node with tag 0.
                        case 3://施工中
                            helper.setText(R.id.name_tv, item.title)
                                    .setText(R.id.des_tv_1, "业务员：" + item.nickname)
                                    .setText(R.id.des_tv_2, "项目总额：" + item.price)
                                    .setText(R.id.des_tv_3, "合同凭证：点击查看")
                                    .setText(R.id.des_tv_4, "工期：" + item.term + "天")
                                    .setText(R.id.des_tv_5, "下分工长：" + item.foreman_nickname);
                            helper.getView(R.id.line).setVisibility(View.VISIBLE);
                            helper.getView(R.id.btn_ll).setVisibility(View.VISIBLE);
                            type_tv.setText("施工中");
                            rv.setVisibility(View.VISIBLE);
                            type_tv.setTextColor(getResources().getColor(R.color.appColor));

                            helper.setText(R.id.tv_1, "修改子节点")
                                    .setText(R.id.tv_3, "查看项目");
                            helper.getView(R.id.tv_0).setVisibility(View.GONE);
                            helper.getView(R.id.tv_1).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_2).setVisibility(View.GONE);
                            helper.getView(R.id.tv_3).setVisibility(View.GONE);
                            helper.getView(R.id.tv_1).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ShenheDetApi detApi = new ShenheDetApi(new BaseDialogCallback<ShenheDetApi.Data>(getContext()) {
                                        @Override
                                        public void onSuccess(String result, int code, ShenheDetApi.Data data) throws Exception {
                                            super.onSuccess(result, code, data);
                                            ProjectBean project = data.data;
                                            FRT_modify_node modify_node = new FRT_modify_node();
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("tag", 0);
                                            bundle.putSerializable("bean", project);
                                            modify_node.setArguments(bundle);
                                            startFragment(modify_node);
                                        }

                                        @Override
                                        public void onFail(String msg, int status, Object data) throws Exception {
                                            super.onFail(msg, status, data);
                                        }
                                    });
                                    detApi.uid = (String) Hawk.get("uid");
                                    detApi.id = item.id;
                                    detApi.type = 1;
                                    detApi.execute(getContext(), false);
                                }
                            });
                            // The bundle calls getIngId before reading ingStr, ingType and ywy_po,
                            // because that call is what sets them for this row; moving the putInt
                            // line after the others would send the previous row's values.
                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    FRT_project_det project_det = new FRT_project_det();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("tag", "1");
                                    bundle.putInt("state", state);
                                    bundle.putString("id", item.id);
                                    bundle.putInt("ingId", getIngId(helper.getAdapterPosition()));
                                    bundle.putString("ingStr", ingStr);
                                    bundle.putString("ingType", ingType);
                                    bundle.putInt("po", ywy_po);
                                    bundle.putSerializable("bean", item);
                                    bundle.putString("title", item.title);
                                    bundle.putString("new_type", getYeWuYuanNewType(state));
                                    Log.e("---项目列表 业务员的 New_type", getYeWuYuanNewType(state) + "//");
                                    project_det.setArguments(bundle);
                                    startFragment(project_det);
                                }
                            });
                            break;
                        case 2:
                        // States 2 and 4 share one layout: the button bar is visible but all four
                        // buttons are hidden, and the label is "待施工" for 2 and "竣工" for 4.
                        case 4:
                            helper.setText(R.id.name_tv, item.title)
                                    .setText(R.id.des_tv_1, "业务员：" + item.nickname)
                                    .setText(R.id.des_tv_2, "项目总额：" + item.price)
                                    .setText(R.id.des_tv_3, "合同凭证：点击查看")
                                    .setText(R.id.des_tv_4, "工期：" + item.term + "天")
                                    .setText(R.id.des_tv_5, "下分工长：" + item.foreman_nickname);
                            helper.getView(R.id.line).setVisibility(View.VISIBLE);
                            helper.getView(R.id.btn_ll).setVisibility(View.VISIBLE);
                            type_tv.setText(state == 2 ? "待施工" : "竣工");
                            rv.setVisibility(View.VISIBLE);
                            type_tv.setTextColor(getResources().getColor(R.color.appColor));

                            helper.setText(R.id.tv_3, "查看项目");
                            helper.getView(R.id.tv_0).setVisibility(View.GONE);
                            helper.getView(R.id.tv_1).setVisibility(View.GONE);
                            helper.getView(R.id.tv_2).setVisibility(View.GONE);
                            helper.getView(R.id.tv_3).setVisibility(View.GONE);
                            // These clicks describe the row's first stage directly, so its
                            // stage_list must not be empty. "po" is ywy_po from the last getIngId
                            // call, which may belong to another row.
                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    FRT_project_det project_det = new FRT_project_det();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("tag", "1");
                                    bundle.putInt("state", state);
                                    bundle.putString("id", item.id);
                                    bundle.putInt("ingId", list.get(helper.getAdapterPosition()).stage_list.get(0).id);
                                    bundle.putString("ingStr", list.get(helper.getAdapterPosition()).stage_list.get(0).title);
                                    bundle.putString("ingType", getCase(list.get(helper.getAdapterPosition()).stage_list.get(0).types));
                                    bundle.putString("ingMoneyType", list.get(helper.getAdapterPosition()).stage_list.get(0).type + "");
                                    bundle.putInt("po", ywy_po);
                                    bundle.putString("new_type", getYeWuYuanNewType(state));
                                    Log.e("---项目列表 业务员的竣工 New_type", getYeWuYuanNewType(state) + "//");
                                    project_det.setArguments(bundle);
                                    startFragment(project_det);
                                }
                            });
                            break;
                        // State 1 hides the buttons and, for status 0 or 19, shows the server's
                        // shtext in place of the fixed label. Rows open FRT_shehe_project_det with
                        // getYeWuYuanNewType's code, which is "0" for this state.
                        case 1://审核中
                            helper.getView(R.id.ring_tv).setAlpha(0);
                            helper.getView(R.id.line).setVisibility(View.GONE);

                            helper.getView(R.id.btn_ll).setVisibility(View.GONE);

                            type_tv.setText("审核中");
                            if (item.status == 0 || item.status == 19) {
                                type_tv.setText(item.shtext);
                            } else {
                                type_tv.setText("审核中");
                            }
                            type_tv.setTextColor(getResources().getColor(R.color.appColor));

                            helper.setText(R.id.name_tv, item.title)
                                    .setText(R.id.des_tv_1, "业务员：" + item.nickname)
                                    .setText(R.id.des_tv_2, "项目总额：" + item.price)
                                    .setText(R.id.des_tv_3, "合同凭证：点击查看")
                                    .setText(R.id.des_tv_4, "工期：" + item.term + "天")
                                    .setText(R.id.des_tv_5, "下分工长：" + item.foreman_nickname);
                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    FRT_shehe_project_det shehe_project_det = new FRT_shehe_project_det();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("tag", tag);
                                    bundle.putInt("state", state);
                                    bundle.putString("id", item.id);
                                    bundle.putString("new_type", getYeWuYuanNewType(state));
                                    Log.e("---审核列表审核中 New_type", getYeWuYuanNewType(state) + "//");
                                    shehe_project_det.setArguments(bundle);
                                    startFragment(shehe_project_det);
                                }
                            });
                            break;
                    }
                }
            }
            // Runs after every branch, so it overrides the earlier alpha choices: ring_tv is
            // hidden when stage_status_count is 0 and shown otherwise, even in the audit layout
            // and in state 1 where alpha 0 was set above.
            if (item.stage_status_count == 0) {
                helper.getView(R.id.ring_tv).setAlpha(0f);
            } else {
                helper.getView(R.id.ring_tv).setAlpha(1f);
            }
        }
    }

    /**
     * Status codes for grade "7": state 0 sends "1", state 1 sends "3", and any other state an
     * empty string.
     */
    private String getJianli(int i) {
        switch (i) {
            case 0:
                return "1";
            case 1:
                return "3";
        }
        return "";
    }

    /**
     * Status codes for the default grade, states 0 to 4: "17", "0", "18", "1", "3". State 0's "17"
     * matches the status 17 that convert checks in that state.
     */
    private String getTypeStr(int i) {
        switch (i) {
            case 0:
                return "17";
            case 1:
                return "0";
            case 2:
                return "18";
            case 3:
                return "1";
            case 4:
                return "3";
        }
        return "";
    }

    /**
     * Status codes for grade "6": "0", "1", "4" for states 0 to 2, otherwise an empty string.
     */
    private String getTypeStrWorker(int i) {
        switch (i) {
            case 0:
                return "0";
            case 1:
                return "1";
            case 2:
                return "4";
        }
        return "";
    }

    /**
     * Status codes for grade "5": "18", "1", "3" for states 0 to 2, otherwise an empty string.
     */
    private String getWoekHeader(int i) {
        switch (i) {
            case 0:
                return "18";
            case 1:
                return "1";
            case 2:
                return "3";
        }
        return "";
    }

    /**
     * new_type codes for grade "5": "11" to "13" for states 0 to 2; state 0's "11" is also what
     * the accept action sends. Other states give null.
     */
    private String getWorkHeaderNewType(int i) {
        switch (i) {
            case 0:
                return "11";
            case 1:
                return "12";
            case 2:
                return "13";
        }
        return null;
    }

    /**
     * new_type codes for grade "6": "14" to "16" for states 0 to 2; state 0's "14" matches what
     * workerGetOrder sends. Other states give null.
     */
    private String getWorkNewType(int i) {
        switch (i) {
            case 0:
                return "14";
            case 1:
                return "15";
            case 2:
                return "16";
        }
        return null;
    }

    /**
     * Same codes as getTypeStr for states 0 to 4, but null instead of an empty string outside that
     * range.
     */
    private String getYeWuYuanNewType(int i) {
        switch (i) {
            case 0:
                return "17";
            case 1:
                return "0";
            case 2:
                return "18";
            case 3:
                return "1";
            case 4:
                return "3";
        }
        return null;
    }


    /**
     * Audit new_type codes "4", "5", "6" for states 0 to 2, used for both the audit list request
     * and the audit detail bundle; other states give null.
     */
    private String getShenheNewType(int i) {
        switch (i) {
            case 0:
                return "4";
            case 1:
                return "5";
            case 2:
                return "6";
        }
        return null;
    }

    /**
     * new_type codes for grade "7": "12" for state 0 and "13" for state 1; other states give null.
     */
    private String getJianliNewType(int i) {
        switch (i) {
            case 0:
                return "12";
            case 1:
                return "13";
        }
        return null;
    }

    /**
     * Confirms and then sends WorkerGetOrderApi for a grade "6" row. i equal to 1 asks to accept
     * and any other value asks to reject, and i itself goes out as worker_status, for example 2
     * sends "2"; new_type is always "14". Success shows the server's message and reloads page 1
     * through autoRefresh without first removing the row locally, unlike the grade "5" accept.
     */
    private void workerGetOrder(int i, String id) {
        ExitDialog dialog = new ExitDialog(getContext());
        if (i == 1) {
            dialog.setContentTv("确认要接单吗？");
        } else {
            dialog.setContentTv("确认要拒绝吗？");
        }
        dialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
            @Override
            public void onSure() {
                dialog.dismiss();
                WorkerGetOrderApi api = new WorkerGetOrderApi(new BaseDialogCallback<WorkerGetOrderApi.Data>(getContext()) {
                    @Override
                    public void onSuccess(String result, int code, WorkerGetOrderApi.Data data) throws Exception {
                        super.onSuccess(result, code, data);
                        ToastManage.s(getContext(), result);
                        pull.autoRefresh();
                    }

                    @Override
                    public void onFail(String msg, int status, Object data) throws Exception {
                        super.onFail(msg, status, data);
                        ToastManage.s(getContext(), msg);
                    }
                });
                api.uid = (String) Hawk.get("uid");
                api.id = id;
                api.worker_status = i + "";
                api.new_type = "14";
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
