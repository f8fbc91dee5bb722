/*
 * Shows a paged, pull-to-refresh list of finance records split into three tabs, and lets the user
 * approve or reject records in the middle tab. Each load goes through requetOrders, which builds a
 * FinaceListApi request from the shared fields page, state, tag and search. The response refills
 * the tab titles and badges, replaces or extends the list, and posts an EventFinaceNum with six
 * counts. The first load runs only once the fragment first becomes visible, because state comes
 * from the fragment arguments. A search event, a tab click, a pull, a load-more, or a successful
 * approve or reject each resets or advances page and calls requetOrders again.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.mingchuangjiaju.EventBean.EventFinace;
import com.lc.mingchuangjiaju.EventBean.EventFinaceNum;
import com.lc.mingchuangjiaju.EventBean.EventSearchFiance;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.bean.FinaceBean;
import com.lc.mingchuangjiaju.bean.ProjectBean;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.FinaceListApi;
import com.lc.mingchuangjiaju.conn.FinacePassApi;
import com.lc.mingchuangjiaju.dialog.ExitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FRT_finace extends BaseFrt {
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Binds FinaceBean rows; the rows are drawn by the inner Adapter, which reads tag at bind
     * time.
     */
    private Adapter adapter;
    private List<ProjectBean> orders = new ArrayList<>();
    /**
     * Page number sent with each request, and reset to 1 before any full reload. It is then
     * overwritten by the page value in each successful response.
     */
    private int page = 1;
    /**
     * Set from the response total; load-more only asks for another page while page is below this
     * value.
     */
    private int allCount;

    @BindView(R.id.magic)
    MagicIndicator magic;
    /**
     * Overwritten from the response per_page but never sent with a request.
     */
    private int pageSize = 10;
    /**
     * Tab titles read by the navigator adapter. The list starts empty, so no tabs are drawn until
     * the first successful response replaces it.
     */
    private List<String> mDataList = new ArrayList<>();
    private ExitDialog customDialog;
    private CommonNavigator commonNavigator;
    private String[] CHANNELS = new String[]{"待收(0)", "待审核(0)", "已收(0)"};
    /**
     * Badge counts, one per tab and in the same order as mDataList; getTitleView indexes into it
     * with the tab index.
     */
    private List<Integer> num = new ArrayList<>();
    /**
     * Set once the first visible-triggered load has been posted, so later visibility changes do
     * not reload.
     */
    private boolean isOne;
    /**
     * Read from the "state" argument on first visibility; it chooses which new_type table
     * getFinaceNewType and getFinaceOption use.
     */
    private int state = 3;
    // 3 = 待收, 2 = 待审核, 1 = 已收
    private int tag = 3;

    /**
     * ButterKnife.bind must run before iniRv and iniMagic because both use the bound pull, rv and
     * magic views. The EventBus registration made here is undone in onDestroy.
     */
    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_finace, null);

        ButterKnife.bind(this, view);
        iniRv();
        iniMagic();
        EventBus.getDefault().register(this);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Filter text sent with every list request. Only the search event changes it, and it stays in
     * force across tab switches and paging.
     */
    public String search = "";

    /**
     * Runs on the main thread. page is reset to 1 so that the response replaces the list instead
     * of appending to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventSearchFiance eventSearchFinace) {
        page = 1;
        search = eventSearchFinace.search;
        requetOrders();
    }

    CommonNavigatorAdapter commonNavigatorAdapter;

    /**
     * Builds a tab strip with equal-width titles. Each title has a name and a badge, and a line
     * indicator sits under the selected tab.
     */
    private void iniMagic() {
        commonNavigator = new CommonNavigator(getContext());
        // 设置为等分模式
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                // 载入切换选项的布局
                View view = LayoutInflater.from(context).inflate(R.layout.simple_pager_title_layout, null);
                final TextView tv = view.findViewById(R.id.name_tv);
                tv.setText(mDataList.get(index));
                BGABadgeTextView badgeTextView = view.findViewById(R.id.badge);
                badgeTextView.showCirclePointBadge();
                // A badge text is set only once num has been filled from a response. A count of 0
                // hides the badge, and a count above 99 is shown as "99+" at 7sp; for example, 150
                // shows "99+".
                if (num != null && num.size() > 0) {
                    badgeTextView.showTextBadge("" + num.get(index));
                    if (num.get(index) == 0) {
                        badgeTextView.setVisibility(View.GONE);
                    } else {
                        badgeTextView.setVisibility(View.VISIBLE);
                    }
                    if (num.get(index) > 99) {
                        badgeTextView.getBadgeViewHelper().setBadgeTextSizeSp(7);
                        badgeTextView.showTextBadge("99+");

                    }
                }
                titleView.setContentView(view);
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        tv.setTextColor(getResources().getColor(R.color.appColor));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tv.setTextColor(getResources().getColor(R.color.textColor));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (index == 0) {
                            tag = 3;
                        } else if (index == 1) {
                            tag = 2;
                        } else {
                            tag = 1;
                        }
                        page = 1;
                        // No pager drives this indicator in the code here, so the click moves the
                        // selection and the underline itself.
                        magic.onPageSelected(index);
                        magic.onPageScrolled(index, 0, 0);
                        commonNavigator.notifyDataSetChanged();
                        requetOrders();
                        // Rebinds the current rows at once so they take the new tag's layout while
                        // the new page is still loading.
                        adapter.notifyDataSetChanged();
                    }
                });
                return titleView;


            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator lineIndicator = new LinePagerIndicator(context);
                lineIndicator.setColors(getResources().getColor(R.color.appColor));
                lineIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                lineIndicator.setRoundRadius(QMUIDisplayHelper.dp2px(getContext(), 20));
                lineIndicator.setLineHeight(QMUIDisplayHelper.dp2px(getContext(), 3));
                lineIndicator.setLineWidth(QMUIDisplayHelper.dp2px(getContext(), 14));
                return lineIndicator;
            }
        });
        magic.setNavigator(commonNavigator);
    }

    /**
     * Sets up the list, its empty view, and the pull-to-refresh and load-more handlers.
     */
    private void iniRv() {
        customDialog = new ExitDialog(getContext());
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter = new Adapter());
        adapter.setEmptyView(R.layout.empty_msg, rv);
        pull.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requetOrders();
                // finishRefresh runs as soon as the request has been issued, so the spinner stops
                // without waiting for the response.
                pull.finishRefresh();

            }
        });
        pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Another page is requested only while page is below allCount. Otherwise the
                // footer switches to its no-more-data state.
                if (page < allCount) {
                    page++;
                    requetOrders();
                    pull.finishLoadMore();

                } else {
                    pull.finishLoadMoreWithNoMoreData();

                }
            }
        });

    }

    /**
     * Data list behind the adapter. A page-1 response replaces it, and later pages are added to
     * its end.
     */
    private List<FinaceBean> list = new ArrayList<>();

    /**
     * Sends the list request for the current page, state, tab (tag) and search text. Every caller
     * sets page first, and page decides whether the response replaces or extends the list.
     */
    private void requetOrders() {
        FinaceListApi api = new FinaceListApi(new BaseDialogCallback<FinaceListApi.Data>(getContext()) {
                @Override
                public void onSuccess(String message, int code, FinaceListApi.Data o) throws Exception {
                    super.onSuccess(message, code, o);
                    num.clear();
                    mDataList.clear();
                    // A new list object is assigned here; getCount and getTitleView read the field
                    // each time, so both refresh calls below pick up the new titles.
                    mDataList = new ArrayList<>(Arrays.asList("待收(" + o.data.count_ts + ")", "待审核(" + o.data.count_no + ")", "已收(" + o.data.count_ok + ")"));
                    num.add(o.data.count_ts_xiaoxi);
                    num.add(o.data.count_no_xiaoxi);
                    num.add(o.data.count_ok_xiaoxi);
                    commonNavigator.notifyDataSetChanged();
                    commonNavigatorAdapter.notifyDataSetChanged();
                    allCount = o.data.total;
                    page = o.data.page;
                    pageSize = o.data.per_page;
                    // Tests the page number that came back in the response, not the one that was
                    // sent.
                    if (page == 1) {
                        list = o.data.list;
                        adapter.setNewData(list);
                    } else {
                        list.addAll(o.data.list);
                        adapter.notifyDataSetChanged();
                    }
                    // Passes the six response counts on to other subscribers through
                    // EventFinaceNum.
                    EventBus.getDefault().post(new EventFinaceNum(o.data.shou_count, o.data.zhong_count, o.data.wei_count,
                            o.data.shou_count_xiaoxi, o.data.zhong_count_xiaoxi, o.data.wei_count_xiaoxi));
                }

                @Override
                public void onFail(String message, int code, Object object) throws Exception {
                    super.onFail(message, code, object);
                }

            }

        );
        // new_type depends on both state and tag; for example, state 1 with tag 2 sends "21".
        api.page = page;
        api.uid = (String) Hawk.get("uid");
        api.status = "" + state;
        api.price_type = "" + tag;
        api.new_type = getFinaceNewType(state, tag);
        api.search = search;
        api.execute(getContext(), false);

    }


    /**
     * The first time the fragment becomes visible, state is read from the arguments. If "state" is
     * absent, Bundle.getInt yields 0, and getFinaceNewType then returns null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isOne) {
            state = getArguments().getInt("state");
            // The load is posted through a Handler, so tag, isOne and the request are set on a
            // later pass of the main-thread queue, not inside this callback.
            new Handler().post(() -> {
                tag = 3;
                isOne = true;
                requetOrders();
            });


        }
    }


    /**
     * Draws one finance record per row. The fragment's current tag decides the row label, whether
     * the payment fields show, and whether the action buttons show.
     */
    private class Adapter extends BaseQuickAdapter<FinaceBean, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_project_finace);
        }

        @Override
        protected void convert(BaseViewHolder helper, FinaceBean item) {
            // Whether tag_iv shows depends on new_type, except in tag 1, where the branch below
            // always hides it.
            helper.getView(R.id.tag_iv).setVisibility(item.new_type == 1 ? View.GONE : View.VISIBLE);
            helper.getView(R.id.tv_pay_type).setVisibility(tag == 3 ? View.GONE : View.VISIBLE);
            helper.getView(R.id.tv_back_money).setVisibility(tag == 3 ? View.GONE : View.VISIBLE);
            helper.getView(R.id.tv_back_des).setVisibility(tag == 3 ? View.GONE : View.VISIBLE);
            // Only tag 2 shows the button row and sets its click listeners. Tags 3 and 1 hide the
            // button row.
            if (tag == 3) {
                helper.setText(R.id.type_tv, "待收");
                helper.getView(R.id.btn_ll).setVisibility(View.GONE);

            } else if (tag == 2) {
                helper.setText(R.id.type_tv, "待审核");
                helper.getView(R.id.btn_ll).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Turns each proof URL in hk_picArr into an image LocalMedia and opens the
                        // preview at the first picture. When the list is null or empty, a toast is
                        // shown.
                        if (item.hk_picArr != null && item.hk_picArr.size() != 0) {
                            List<LocalMedia> selectList = new ArrayList<>();
                            for (int i = 0; i < item.hk_picArr.size(); i++) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(item.hk_picArr.get(i));
                                localMedia.setMimeType(PictureMimeType.ofImage());
                                selectList.add(localMedia);
                            }

                            PictureSelector.create(FRT_finace.this).openGallery(PictureMimeType.ofImage()).theme(R.style.picture_default_style);
                            PictureSelector.create(FRT_finace.this).externalPicturePreview(0, selectList);
                        } else {
                            ToastManage.s(getContext(), "暂时没有付款凭据");
                        }
                    }
                });
                helper.getView(R.id.tv_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for confirmation first. On confirm, it sends a FinacePassApi call
                        // with ishk "2" for the item captured when this row was bound.
                        ExitDialog dialog = new ExitDialog(getContext());
                        dialog.setContentTv("确定要通过审核吗？");
                        dialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                            @Override
                            public void onSure() {
                                dialog.dismiss();
                                FinacePassApi api = new FinacePassApi(new BaseDialogCallback<FinacePassApi.Data>(getContext()) {
                                    @Override
                                    public void onSuccess(String message, int code, FinacePassApi.Data o) throws Exception
                                    {
                                        super.onSuccess(message, code, o);
                                        // The row position is read when the response arrives, not
                                        // when the button was pressed. The list is then reloaded
                                        // from page 1 and an EventFinace is posted.
                                        remove(helper.getAdapterPosition());
                                        page = 1;
                                        requetOrders();
                                        EventBus.getDefault().post(new EventFinace());
                                    }

                                    @Override
                                    public void onFail(String message, int code, Object object) throws Exception {
                                        super.onFail(message, code, object);
                                        // A failure shows the server message; the row stays and no
                                        // reload happens.
                                        ToastManage.s(getContext(), message);
                                    }

                                });
                                api.uid = (String) Hawk.get("uid");
                                api.id = item.id;
                                api.stage_id = item.stage_id;
                                api.status = "" + state;
                                api.ishk = "2";
                                // getFinaceOption(state) gives the same value as
                                // getFinaceNewType(state, 3). For example, state 2 gives "9" in
                                // both.
                                api.new_type = getFinaceOption(state);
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
                    public void onClick(View v) {
                        // Same flow as approve, but it sends ishk "3". On success it also removes
                        // the row, reloads from page 1 and posts an EventFinace.
                        ExitDialog dialog = new ExitDialog(getContext());
                        dialog.setContentTv("确定要拒绝审核吗？");
                        dialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                            @Override
                            public void onSure() {
                                dialog.dismiss();
                                FinacePassApi api = new FinacePassApi(new BaseDialogCallback<FinacePassApi.Data>(getContext()) {
                                    @Override
                                    public void onSuccess(String message, int code, FinacePassApi.Data o) throws Exception {
                                        super.onSuccess(message, code, o);
                                        remove(helper.getAdapterPosition());
                                        page = 1;
                                        requetOrders();
                                        EventBus.getDefault().post(new EventFinace());
                                    }

                                    @Override
                                    public void onFail(String message, int code, Object object) throws Exception {
                                        super.onFail(message, code, object);
                                        ToastManage.s(getContext(), message);
                                    }

                                });
                                api.uid = (String) Hawk.get("uid");
                                api.id = item.id;
                                api.stage_id = item.stage_id;
                                api.status = "" + state;
                                api.ishk = "3";
                                api.new_type = getFinaceOption(state);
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
            } else if (tag == 1) {
                helper.setText(R.id.type_tv, "已收");
                helper.getView(R.id.btn_ll).setVisibility(View.GONE);
                helper.getView(R.id.tag_iv).setVisibility(View.GONE);

            }
            // These texts are set in every tab. Only their visibility changes with tag, as set
            // above.
            helper.setText(R.id.des_tv_1, "业务员：" + item.nickname)
                    .setText(R.id.des_tv_2, "工长：" + item.foreman_nickname)
                    .setText(R.id.des_tv_3, "项目总额：" + item.price + "元")
                    .setText(R.id.des_tv_4, "首付款：" + item.first_price + "元")
                    .setText(R.id.des_tv_5, "中期款：" + item.in_price + "元")
                    .setText(R.id.des_tv_6, "尾款：" + item.tail_price + "元")
                    .setText(R.id.name_tv, item.title)
                    .setText(R.id.tv_pay_type, "付款方式：" + item.hk_zftype)
                    .setText(R.id.tv_time, "上个子节点竣工日期：" + item.stage_top)
                    .setText(R.id.tv_back_money, "回款金额：" + item.hk_price)
                    .setText(R.id.tv_back_des, "回款备注：" + item.hk_des);


        }


    }

    /**
     * Looks up the list request's new_type from a 3×3 table of state (3, 1, 2) and tag (3, 1, 2).
     * Any other combination, such as state 0, returns null.
     */
    private String getFinaceNewType(int state, int tag) {
        if (state == 3) {
            if (tag == 3) {
                return "19";
            } else if (tag == 1) {
                return "20";
            } else if (tag == 2) {
                return "23";
            }
        }
        if (state == 1) {
            if (tag == 3) {
                return "7";
            } else if (tag == 1) {
                return "8";
            } else if (tag == 2) {
                return "21";
            }
        }
        if (state == 2) {
            if (tag == 3) {
                return "9";
            } else if (tag == 1) {
                return "10";
            } else if (tag == 2) {
                return "22";
            }
        }
        return null;
    }

    /**
     * Gives the new_type for approve and reject from state alone. It returns null when state is
     * not 1, 2 or 3.
     */
    private String getFinaceOption(int state) {
        if (state == 1) {
            return "7";
        }
        if (state == 2) {
            return "9";
        }
        if (state == 3) {
            return "19";
        }
        return null;
    }


}
