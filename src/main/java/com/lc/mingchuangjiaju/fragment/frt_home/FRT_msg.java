/*
 * Shows a paged message list for the node id passed as "nodeId", with pull-to-refresh and
 * load-more. requestList fetches the page held in page and, from the response, updates page, total
 * and pageSize; page 1 replaces the list and later pages are appended. Tapping a message opens a
 * screen chosen by its status and, for some statuses, reports the message read through MsgReadApi.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.MsgListApi;
import com.lc.mingchuangjiaju.conn.MsgReadApi;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FRT_msg extends BaseFrt {

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_msg, null);
        ButterKnife.bind(this, view);
        initView();
        iniRv();
        return view;
    }

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    private Adapter adapter;
    private List<String> picList = new ArrayList<>();

    private void iniRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new Adapter();
        rv.setAdapter(adapter);
        // Shown by the adapter whenever the list has no items.
        adapter.setEmptyView(R.layout.empty_msg,rv);
        pull.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestList();
                // finishRefresh runs right after the request is issued, not from its callback, so
                // the spinner does not wait for the response.
                pull.finishRefresh();
            }
        });
        pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // More pages exist while total exceeds the items covered so far: with total 25 and
                // pageSize 10, page 2 gives 25 > 20 and loads page 3, and page 3 gives 25 > 30,
                // false, so no more data is signalled.
                if (total > pageSize * page) {
                    // page is advanced before the request, and the response then overwrites it
                    // with the page the server reports.
                    page++;
                    requestList();
                    pull.finishLoadMore();
                } else {
                    pull.finishLoadMoreWithNoMoreData();
                }
            }
        });

    }


    private class Adapter extends BaseQuickAdapter<MsgListApi.Data.DataBean.MsgBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_msg);
        }

        @Override
        protected void convert(BaseViewHolder helper, MsgListApi.Data.DataBean.MsgBean item) {
            // Each bind sets the badge up again because rows are recycled between messages.
            BGABadgeTextView badge = helper.getView(R.id.badge);
            badge.showCirclePointBadge();
            badge.showTextBadge("");
            badge.getBadgeViewHelper().setBadgeBorderWidthDp(1);
            badge.getBadgeViewHelper().setBadgeBorderColorInt(Color.WHITE);
            // Messages of type 1 hide the dot; every other type shows it.
            badge.setVisibility(item.type == 1 ? View.GONE : View.VISIBLE);

            helper.setText(R.id.time_tv, item.time)
                    .setText(R.id.content_tv, item.content);

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Statuses 1 and 2 open node editing with tag 2 and the node id from this
                    // screen's arguments; status 3 opens the publish list for the message's stage
                    // node; status 4 just returns to the previous screen; any other status does
                    // nothing.
                    if (item.status == 1 || item.status == 2) {
                        FRT_modify_node frt_modify_node = new FRT_modify_node();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", item);
                        bundle.putInt("tag", 2);
                        bundle.putString("nodeId", FRT_msg.this.getArguments().getString("nodeId"));
                        bundle.putString("proId", item.project_id + "");
                        frt_modify_node.setArguments(bundle);
                        FRT_msg.this.startFragment(frt_modify_node);
                    } else if (item.status == 3) {
                        FRT_publish_list frt_publish_list = new FRT_publish_list();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", item);
                        bundle.putString("title","消息详情");
                        bundle.putString("id", item.stage_node_id);
                        frt_publish_list.setArguments(bundle);
                        FRT_msg.this.startFragment(frt_publish_list);
                    }else if(item.status == 4){
                        FRT_msg.this.popBackStack();
                    }

                    // Only statuses 3 and 4 are reported as read; opening a status 1 or 2 message
                    // sends no read request.
                    if (item.status == 3 || item.status == 4) {
                        MsgReadApi msgReadApi = new MsgReadApi(new BaseDialogCallback<MsgReadApi.Data>(FRT_msg.this.getContext()) {
                            @Override
                            public void onSuccess(String message, int code, MsgReadApi.Data data) throws Exception {
                                super.onSuccess(message, code, data);
                            }

                            @Override
                            public void onFail(String message, int code, Object data) throws Exception {
                                super.onFail(message, code, data);
                            }
                        });
                        msgReadApi.uid = (String) Hawk.get("uid");
                        // The id sent depends on the status: the stage node id for 3 and the stage
                        // id for 4, with the status itself sent as type.
                        if (item.status == 3) {
                            msgReadApi.id = item.stage_node_id;//阶段节点id
                        } else {
                            msgReadApi.id = item.stage_id;//阶段id
                        }
                        msgReadApi.type = item.status + "";
                        msgReadApi.execute(FRT_msg.this.getContext(), false);
                    }
                }
            });
        }
    }

    private int page = 1;
    private int total = 0;
    private int pageSize = 10;

    private void requestList() {
        MsgListApi msgListApi = new MsgListApi(new BaseDialogCallback<MsgListApi.Data>(getContext()) {
            @Override
            public void onSuccess(String message, int code, MsgListApi.Data data) throws Exception {
                super.onSuccess(message, code, data);
                // Paging state comes from the server response, so the load-more check uses the
                // server's page size, not the default 10.
                page = data.data.page;
                total = data.data.total;
                pageSize = data.data.per_page;
                // A first-page response replaces the list, so a refresh or resume does not
                // duplicate items. Later pages are added to this same list object, the one handed
                // to the adapter here.
                if (page == 1) {
                    list = data.data.list;
                    adapter.setNewData(list);
                } else {
                    // A later page that returns no list still triggers a redraw but adds nothing.
                    if (data.data.list != null) {
                        list.addAll(data.data.list);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message, int code, Object data) throws Exception {
                super.onFail(message, code, data);
            }
        });
        // The node id from this screen's arguments is sent as the list id, so the fragment must be
        // opened with "nodeId".
        msgListApi.id = getArguments().getString("nodeId");
        msgListApi.uid = (String) Hawk.get("uid");
        msgListApi.page = page;
        msgListApi.execute(getContext(), false);
    }


    /**
     * Replaced by the server's first-page list, and extended in place by later pages.
     */
    private List<MsgListApi.Data.DataBean.MsgBean> list = new ArrayList<>();

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    private void initView() {
        topbar.setTitle("消息列表");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));
    }


    /**
     * The list is requested again from page 1 on every resume, including the first display, so the
     * response replaces the list instead of appending the current page to it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        requestList();
    }
}
