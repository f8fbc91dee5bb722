/*
 * Hosts a tab strip bound to a ViewPager of FRT_project pages, plus a dropdown filter row whose
 * choices are broadcast over EventBus. iniTopbar reads the "tag" argument and the stored grade,
 * decides which filter headers show, seeds zero-count tab titles, then calls iniMagic and iniRv,
 * which build the tabs and the list adapter that the rest of the code refreshes. Later counts and
 * the staff and foreman lists arrive through EventIniMagic, which replaces mDataList, nums,
 * dumpList and gongzList. A header tap fills the shared list through setRvData or setGongzRvData,
 * and a row tap records the chosen id and posts EventDump or EventDumpSH depending on tag.
 */
package com.lc.mingchuangjiaju.fragment.frt_home.tab;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.mingchuangjiaju.EventBean.EventDump;
import com.lc.mingchuangjiaju.EventBean.EventDumpSH;
import com.lc.mingchuangjiaju.EventBean.EventIniMagic;
import com.lc.mingchuangjiaju.EventBean.EventSearch;
import com.lc.mingchuangjiaju.EventBean.EventSearchSH;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.adapter.base.FrtPagerStatusAdapter;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.ProjectListApi;
import com.lc.mingchuangjiaju.conn.ShenheProjectListApi;
import com.lc.mingchuangjiaju.conn.WorkProjectListApi;
import com.lc.mingchuangjiaju.conn.WorkerProjectListApi;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_project;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FRT_TAB_project extends BaseFrt {
    @BindView(R.id.magic)
    MagicIndicator magic;
    @BindView(R.id.viewPager)
    QMUIViewPager viewPager;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.search_ed)
    EditText searchEd;
    @BindView(R.id.select_iv_0)
    ImageView selectIv0;
    @BindView(R.id.select_iv_1)
    ImageView selectIv1;
    @BindView(R.id.select_iv_2)
    ImageView selectIv2;
    @BindView(R.id.select_iv_3)
    ImageView selectIv3;
    @BindView(R.id.select_iv_4)
    ImageView selectIv4;
    @BindView(R.id.select_ll)
    LinearLayout selectLl;
    @BindView(R.id.select_tv_0)
    TextView selectTv0;
    @BindView(R.id.select_tv_1)
    TextView selectTv1;
    @BindView(R.id.select_tv_2)
    TextView selectTv2;
    @BindView(R.id.select_tv_3)
    TextView selectTv3;
    @BindView(R.id.select_tv_4)
    TextView selectTv4;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Row adapter for the dropdown list. iniRv creates it, and the row click, setRvData,
     * setGongzRvData and the EventIniMagic handler all use it, so each of them needs iniRv to have
     * run first.
     */
    private Adapter adapter;
    @BindView(R.id.rv_ll)
    LinearLayout rvLl;
    @BindView(R.id.my_cb)
    ImageView myCb;
    @BindView(R.id.my_ll)
    LinearLayout myLl;
    @BindView(R.id.select_ll_0)
    LinearLayout selectLl0;
    @BindView(R.id.select_ll_1)
    LinearLayout selectLl1;
    @BindView(R.id.select_ll_2)
    LinearLayout selectLl2;
    @BindView(R.id.select_ll_3)
    LinearLayout selectLl3;
    /**
     * Initial tab index, read from the "po" argument on the first iniMagic call only. Nothing else
     * assigns it, so every later rebuild of the tabs returns to this same index.
     */
    private int po = 0;

    /**
     * Static, so one value is shared by every instance of this fragment class. It is set on a
     * title tap, on a page change and on each rebuild.
     */
    private static int bi_tag = 0;                      //当前选中项记录
    public String[] CHANNELS = new String[]{"待施工()", "施工中()", "竣工()"};
    public String[] CHANNELS0 = new String[]{"审核中(0)", "未通过(0)", "施工中(0)", "竣工(0)"};
    public String[] CHANNELS1;

    /**
     * Filled only by requestList's success callback, which uses them to build the three review
     * titles.
     */
    private int pendingReviewCount = 0; // 待审核数量
    private int approvedCount = 0;      // 已审核数量
    private int rejectedCount = 0;      // 已拒绝数量

    private CommonNavigator commonNavigator;
    CommonNavigatorAdapter commonNavigatorAdapter;
    public FrtPagerStatusAdapter frtPagerAdapter;
    public List<String> mDataList = new ArrayList<>();

    /**
     * Value of the "tag" argument, read in iniTopbar. "0" is list mode and posts EventDump and
     * EventSearch; "1" is review mode and posts EventDumpSH and EventSearchSH. Any other value
     * builds no tabs and no list adapter.
     */
    private String tag = "";
    private List<SelectBean> list = new ArrayList<>();
    /**
     * Set by the header that opened the list. It decides which label and which id a row click
     * updates.
     */
    private int flag = 1;           //标记：0工长，1业务员，2主管，3经理

    /**
     * Only read, so the review and foreman list requests send status "0".
     */
    private int status = 0;
    /**
     * Id of the most recent manager, supervisor or salesperson row chosen. Each of those levels
     * overwrites it, so the posted id belongs to whichever level was picked last. The myLl/myCb
     * toggle clears it.
     */
    private String dumpStr = "";
    /**
     * Id of the chosen foreman, kept apart from dumpStr so that both filters are posted together.
     */
    private String dumpGz = "";
    /**
     * Last search text submitted in list mode. requestProject sends it with its queries.
     */
    private String search = "";
    /**
     * Guards the one-time read of po from the arguments in iniMagic.
     */
    private boolean isOne = true;
    /**
     * Foreman rows, delivered only by EventIniMagic and shown unchanged by setGongzRvData.
     */
    private List<SelectBean> gongzList = new ArrayList<>();
    /**
     * Nested staff tree in which each entry's dump_list holds the next level down. setRvData walks
     * it with selectBidpo and selectMidpo. It is replaced by EventIniMagic and by the list and
     * review responses.
     */
    private List<ProjectListApi.Data.DataBean.Big> dumpList = new ArrayList<>();

    /**
     * Badge counts, one per tab and in the same order as mDataList. getTitleView calls
     * nums.get(index) for every title, so this list must hold at least as many entries as
     * mDataList.
     */
    List<Integer> nums = new ArrayList<Integer>();

    private List<ProjectListApi.Data.DataBean.Big.Mid.Small> smallList = new ArrayList<>();
    private List<ProjectListApi.Data.DataBean.Big.Mid> midList = new ArrayList<>();
    private List<ProjectListApi.Data.DataBean.Big> bigList = new ArrayList<>();

    private String selectBid = "";              //当前选中的经理
    private String selectMid = "";              //当前选中的主管
    private String selectSmall = "";            //当前选中的 业务员

    /**
     * Row positions of the chosen manager and supervisor in the rows they were picked from, and -1
     * until a row is tapped. setRvData uses them only after checking that the matching name is
     * non-empty.
     */
    private int selectBidpo = -1;              //当前选中的经理
    private int selectMidpo = -1;              //当前选中的主管
    private int selectSmallpo = -1;            //当前选中的 业务员

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_tab_order, null);
        // Views are bound before iniTopbar reads them. The registration below is paired with the
        // unregister in onDestroy.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        iniTopbar();
        return view;
    }

    /**
     * Fetches review counts for the user stored under "uid" and rebuilds the three review tabs and
     * the row list from the response.
     */
    private void requestList() {
        Log.e("----Tab", "tab-审核");

        ShenheProjectListApi shenheProjectListApi = new ShenheProjectListApi(new BaseDialogCallback<ShenheProjectListApi.Data>(getContext()) {
            @Override
            public void onSuccess(String s, int i, ShenheProjectListApi.Data data) throws Exception {
                super.onSuccess(s, i, data);
                pendingReviewCount = data.data.status0_count;
                approvedCount = data.data.status1_count;
                rejectedCount = data.data.status2_count;
                // The titles come from the status counts and the badges separately from
                // pro_count1..3. For example, status0_count 3, status1_count 10 and status2_count
                // 0 give 待审核(3), 已审核(10) and 已拒绝(0).
                CHANNELS1 = new String[]{
                        "待审核(" + pendingReviewCount + ")",
                        "已审核(" + approvedCount + ")",
                        "已拒绝(" + rejectedCount + ")"
                };
                mDataList = Arrays.asList(CHANNELS1);

                nums = new ArrayList<>();
                nums.add(data.data.pro_count1);
                nums.add(data.data.pro_count2);
                nums.add(data.data.pro_count3);
                iniMagic(true);

                iniRv();

                // dumpList is assigned after the rebuild. It is only read when a header is opened,
                // so this order does not change what is shown at this point.
                dumpList = data.data.dump_list;
            }

            @Override
            public void onFail(String s, int i, Object o) throws Exception {
                super.onFail(s, i, o);
                // Shows the request's failure message as a toast.
                ToastManage.s(FRT_TAB_project.this.getContext(), s);
            }
        });
        shenheProjectListApi.uid = (String) Hawk.get("uid");
        shenheProjectListApi.status = "" + status;
        shenheProjectListApi.page = 1;
        shenheProjectListApi.dump_id = "";
        shenheProjectListApi.new_type = "4";
        shenheProjectListApi.execute(getContext(), false);
    }


    /**
     * Undoes the registration from onCreateView. Without it, EventBus would keep a reference to
     * this destroyed fragment and keep delivering EventIniMagic to it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches views. It replaces the titles, badge counts and
     * staff and foreman lists, then refreshes the tab strip and the dropdown rows. It needs
     * commonNavigatorAdapter, commonNavigator and adapter to exist, which iniTopbar sets up only
     * for tag "0" or "1". The pager's pages are not rebuilt, so the new title list should match
     * the existing page count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventIniMagic eventIniMagic) {
        mDataList = eventIniMagic.list;
        nums.clear();
        nums = eventIniMagic.num;
        dumpList = eventIniMagic.dumpList;
        gongzList = eventIniMagic.gzList;
        Log.e("---???", "EventIniMagic:" + nums.size() + "");

        commonNavigatorAdapter.notifyDataSetChanged();
        commonNavigator.notifyDataSetChanged();
        adapter.notifyDataSetChanged();

    }

    /**
     * Creates a fresh, empty adapter each time, which drops any rows shown before. It runs after
     * every tab rebuild.
     */
    private void iniRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter = new Adapter());
    }

    /**
     * Dropdown rows for whichever level flag names. A row click marks the row, records its id,
     * posts the filter event and closes the dropdown.
     */
    private class Adapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_select);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectBean item) {
            TextView txt = helper.getView(R.id.name_tv);
            // Falls back to nickname when name is empty. Rows built by setRvData copy nickname
            // into name, and the foreman label in case 0 is also taken from nickname.
            txt.setText(TextUtils.isEmpty(item.name) ? item.nickname : item.name);
            if (item.check) {
                helper.getView(R.id.go_iv).setVisibility(View.VISIBLE);
                txt.setTextColor(getResources().getColor(R.color.appColor));
            } else {
                helper.getView(R.id.go_iv).setVisibility(View.GONE);
                txt.setTextColor(getResources().getColor(R.color.txt22));
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one row may be checked. Every shown entry is cleared before the
                    // tapped item is marked.
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).check = false;
                    }
                    item.check = true;
                    notifyDataSetChanged();
                    // Only the label and id for the current level change. Choosing a higher level
                    // resets the labels below it: picking a supervisor resets the salesperson
                    // label, and picking a manager resets both the supervisor and salesperson
                    // labels.
                    switch (flag) {
                        case 0:
                            selectTv0.setText(item.nickname);
                            dumpGz = item.id;
                            break;
                        case 1:
                            selectTv1.setText(item.name);
                            dumpStr = item.id;
                            break;
                        case 2:
                            selectTv2.setText(item.name);
                            selectMid = item.name;
                            dumpStr = item.id;
                            // No header rows are added to this adapter, so the layout position is
                            // the index into the supervisor rows that setRvData built. setRvData
                            // later uses it to reach that supervisor's children.
                            selectMidpo = helper.getLayoutPosition();
                            selectTv1.setText("业务员");
                            break;
                        case 3:
                            selectTv3.setText(item.name + "");
                            dumpStr = item.id;
                            selectBid = item.name;
                            // The manager's row position indexes dumpList in grade "4". Its
                            // supervisors, and through selectMidpo their salespeople, are looked
                            // up from this entry, so the supervisor chosen before is dropped.
                            selectBidpo = helper.getLayoutPosition();
                            selectMid = "";
                            selectTv2.setText("主管");
                            selectTv1.setText("业务员");
                            break;
                    }
                    // List mode also sends the myCb state as "1" or "0", and review mode sends
                    // only the two ids. Any other tag posts nothing.
                    if (tag.equals("0")) {
                        EventBus.getDefault().post(new EventDump(dumpStr, dumpGz, myCb.isSelected() ? "1" : "0"));
                        Log.e("---???列表的", "00000--EventDump");
                    } else if (tag.equals("1")) {
                        EventBus.getDefault().post(new EventDumpSH(dumpStr, dumpGz));
                        Log.e("---???审核的", "00000--EventDumpSH");
                    }
                    // Closes the dropdown and turns every arrow back down once the choice is made.
                    setIvini();
                }
            });
        }
    }

    /**
     * Each header toggles the shared list. When the list is open from any header, a tap only
     * closes it and resets that header's arrow, so a second tap is needed to open another level.
     * Opening clears the myCb toggle, closes everything through setIvini, records the level in
     * flag and fills the rows. Tapping the rv_ll container closes the list.
     */
    @OnClick({R.id.select_ll, R.id.select_ll_0, R.id.select_ll_1, R.id.select_ll_2, R.id.select_ll_3, R.id.rv_ll})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.select_ll_0:
                if (rvLl.getVisibility() == View.VISIBLE) {
                    rvLl.setVisibility(View.GONE);
                    selectIv0.setImageResource(R.mipmap.ic_down);
                } else {
                    myCb.setSelected(false);
                    setIvini();
                    flag = 0;
                    rvLl.setVisibility(View.VISIBLE);
                    selectIv0.setImageResource(R.mipmap.ic_up);
                    setGongzRvData();
                }
                break;
            case R.id.select_ll_1:
                if (rvLl.getVisibility() == View.VISIBLE) {
                    rvLl.setVisibility(View.GONE);
                    selectIv1.setImageResource(R.mipmap.ic_down);
                } else {
                    myCb.setSelected(false);
                    setIvini();
                    flag = 1;
                    rvLl.setVisibility(View.VISIBLE);
                    selectIv1.setImageResource(R.mipmap.ic_up);
                    setRvData(1);
                }
                break;
            case R.id.select_ll_2:
                if (rvLl.getVisibility() == View.VISIBLE) {
                    rvLl.setVisibility(View.GONE);
                    selectIv2.setImageResource(R.mipmap.ic_down);
                } else {
                    myCb.setSelected(false);
                    setIvini();
                    flag = 2;
                    rvLl.setVisibility(View.VISIBLE);
                    selectIv2.setImageResource(R.mipmap.ic_up);
                    setRvData(2);
                }
                break;
            case R.id.select_ll_3:
                // This header clears the myCb toggle even when it is only closing the list, unlike
                // the other headers.
                myCb.setSelected(false);
                if (rvLl.getVisibility() == View.VISIBLE) {
                    rvLl.setVisibility(View.GONE);
                    selectIv3.setImageResource(R.mipmap.ic_down);
                } else {
                    setIvini();
                    flag = 3;
                    rvLl.setVisibility(View.VISIBLE);
                    selectIv3.setImageResource(R.mipmap.ic_up);
                    setRvData(3);
                }
                break;
            case R.id.rv_ll:
                setIvini();
                break;
        }
    }

    /**
     * Shows the foreman list exactly as received from EventIniMagic. Unlike setRvData it builds no
     * new beans, so check flags set by earlier taps stay on those objects and remain highlighted.
     */
    private void setGongzRvData() {
        adapter.setNewData(gongzList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Resets all five arrows and hides the list. It runs before any level opens, so at most one
     * arrow points up.
     */
    private void setIvini() {
        selectIv0.setImageResource(R.mipmap.ic_down);
        selectIv1.setImageResource(R.mipmap.ic_down);
        selectIv2.setImageResource(R.mipmap.ic_down);
        selectIv3.setImageResource(R.mipmap.ic_down);
        selectIv4.setImageResource(R.mipmap.ic_down);
        rvLl.setVisibility(View.GONE);
    }

    /**
     * Builds the tab strip and one FRT_project page per entry of mDataList, binds them together
     * and selects tab po. With isDifTag true the titles are custom views with a count badge from
     * nums; with false they are plain color-transition titles. Each call creates a new navigator
     * and a new pager adapter.
     */
    private void iniMagic(boolean isDifTag) {
        commonNavigator = new CommonNavigator(getContext());
        // In adjust mode the titles spread over the full width. With five or more titles, such as
        // the five list tabs, the strip scrolls instead.
        if (mDataList.size() > 4) {
            commonNavigator.setAdjustMode(false);
        } else {
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setAdapter(commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                if (isDifTag) {
                    CommonPagerTitleView view = new CommonPagerTitleView(getContext());
                    view.setContentView(R.layout.item_home_tab);

                    TextView nameTv = view.findViewById(R.id.name_tv);
                    nameTv.setText(mDataList.get(index));

                    TextView lineTv = view.findViewById(R.id.line_tv);

                    BGABadgeTextView msgTv = view.findViewById(R.id.badge);

                    // The badge shows the raw count and is hidden when the count is 0. Above 99
                    // the text becomes "99+" at 7sp, so 42 shows "42" and 150 shows "99+".
                    msgTv.showCirclePointBadge();
                    msgTv.showTextBadge("" + String.valueOf(nums.get(index)));

                    if (nums.get(index) == 0) {
                        msgTv.setVisibility(View.GONE);
                    } else {
                        msgTv.setVisibility(View.VISIBLE);
                    }
                    if (nums.get(index) > 99) {
                        msgTv.getBadgeViewHelper().setBadgeTextSizeSp(7);
                        msgTv.showTextBadge("99+");
                    }

                    view.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                        @Override
                        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                        }

                        @Override
                        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                        }

                        // The selected title turns dark and the others turn grey. Selecting a
                        // title also records its index in bi_tag.
                        @Override
                        public void onSelected(int index, int totalCount) {
                            nameTv.setTextColor(Color.parseColor("#FF222222"));
                            bi_tag = index;
                        }

                        @Override
                        public void onDeselected(int index, int totalCount) {
                            nameTv.setTextColor(Color.parseColor("#FF888888"));
                        }
                    });

                    // Tapping a title moves the pager to that page, then refreshes the strip and
                    // the pager so the titles and pages redraw.
                    view.setOnClickListener(v -> {
                        viewPager.setCurrentItem(index);
                        commonNavigatorAdapter.notifyDataSetChanged();
                        commonNavigator.notifyDataSetChanged();
                        frtPagerAdapter.notifyDataSetChanged();

                        bi_tag = index;
                    });

                    return view;
                } else {
                    SimplePagerTitleView view = new ColorTransitionPagerTitleView(context);
                    view.setText(mDataList.get(index));
                    view.setNormalColor(R.color.textColor);
                    view.setSelectedColor(getResources().getColor(R.color.appColor));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewPager.setCurrentItem(index);
                            commonNavigator.notifyDataSetChanged();
                            frtPagerAdapter.notifyDataSetChanged();
                        }
                    });
                    return view;
                }
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.appColor));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(QMUIDisplayHelper.dp2px(getContext(), 20));
                indicator.setLineHeight(QMUIDisplayHelper.dp2px(getContext(), 3));
                indicator.setLineWidth(QMUIDisplayHelper.dp2px(getContext(), 14));
                return indicator;
            }
        });
        // Each page receives the current tag and its own tab index as "state"; for example, the
        // third tab's page gets state 2.
        frtPagerAdapter = new FrtPagerStatusAdapter(getChildFragmentManager());
        for (int i = 0; i < mDataList.size(); i++) {
            FRT_project frt_project = new FRT_project();
            Bundle bundle = new Bundle();
            bundle.putString("tag", tag);
            bundle.putInt("state", i);
            frt_project.setArguments(bundle);
            frtPagerAdapter.addFrt(frt_project);
        }
        viewPager.setAdapter(frtPagerAdapter);
        magic.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic, viewPager);
        // A limit of 6 is higher than the most tabs built here (five), so every page stays alive
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(6);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                commonNavigator.notifyDataSetChanged();
                frtPagerAdapter.notifyDataSetChanged();
                bi_tag = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // po is read from the arguments only on the first build, and later builds reuse it. A
        // refresh therefore returns to the starting tab, not to the tab being viewed.
        if (isOne) {
            po = getArguments().getInt("po");
            isOne = false;
        }

        bi_tag = po;
        viewPager.setCurrentItem(bi_tag);
    }

    /**
     * Sets up the back button and reads the tag argument. It shows the filter headers the stored
     * grade allows, wires the myLl/myCb toggle and the search box, and builds the initial
     * zero-count tabs and the row adapter. It expects a "tag" argument and a grade stored in Hawk.
     */
    private void iniTopbar() {
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));

        tag = getArguments().getString("tag");

        selectLl.setVisibility(View.VISIBLE);

        // Grade "1" hides selectLl and shows the foreman header. "2" also shows salesperson, "3"
        // adds supervisor and "4" adds manager. "7" shows foreman and hides the other three
        // headers. myLl is shown only in list mode for grades "2" and "3", hidden for "7", and
        // otherwise left as laid out.
        switch (Hawk.get("grade").toString()) {
            case "1": {
                selectLl.setVisibility(View.GONE);
                selectLl0.setVisibility(View.VISIBLE);
            }
            break;
            case "2": {
                selectLl0.setVisibility(View.VISIBLE);
                selectLl.setVisibility(View.VISIBLE);
                selectLl1.setVisibility(View.VISIBLE);
                if (tag.equals("0")) {
                    myLl.setVisibility(View.VISIBLE);
                } else {
                    myLl.setVisibility(View.GONE);
                }
            }
            break;
            case "3": {
                selectLl0.setVisibility(View.VISIBLE);
                selectLl.setVisibility(View.VISIBLE);
                selectLl1.setVisibility(View.VISIBLE);
                selectLl2.setVisibility(View.VISIBLE);
                if (tag.equals("0")) {
                    myLl.setVisibility(View.VISIBLE);
                } else {
                    myLl.setVisibility(View.GONE);
                }
            }
            break;
            case "4": {
                selectLl0.setVisibility(View.VISIBLE);
                selectLl.setVisibility(View.VISIBLE);
                selectLl1.setVisibility(View.VISIBLE);
                selectLl2.setVisibility(View.VISIBLE);
                selectLl3.setVisibility(View.VISIBLE);
            }
            break;
            case "7": {
                selectLl0.setVisibility(View.VISIBLE);
                selectLl1.setVisibility(View.GONE);
                selectLl2.setVisibility(View.GONE);
                selectLl3.setVisibility(View.GONE);
                myLl.setVisibility(View.GONE);
            }
            break;
        }
        // Flips the toggle, restores all four default labels, drops both ids and the row list, and
        // closes the list. It then posts EventDump with empty ids and the new toggle state as "1"
        // or "0".
        myLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCb.setSelected(!myCb.isSelected());
                selectTv3.setText("经理");
                selectTv2.setText("主管");
                selectTv1.setText("业务员");
                selectTv0.setText("工长");
                dumpStr = "";
                dumpGz = "";
                list.clear();
                setIvini();
                EventBus.getDefault().post(new EventDump(dumpStr, dumpGz, myCb.isSelected() ? "1" : "0"));
            }
        });
        // Runs the same steps as the myLl handler, so tapping either the row or the box has the
        // same effect.
        myCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCb.setSelected(!myCb.isSelected());
                selectTv3.setText("经理");
                selectTv2.setText("主管");
                selectTv1.setText("业务员");
                selectTv0.setText("工长");
                dumpStr = "";
                dumpGz = "";
                list.clear();
                setIvini();
                EventBus.getDefault().post(new EventDump(dumpStr, dumpGz, myCb.isSelected() ? "1" : "0"));
            }
        });

        // The initial tabs use zero counts, and the real counts arrive later through
        // EventIniMagic. Grade "7" gets two tabs, grades "5" and "6" get three with the filter row
        // hidden, and all other grades get five.
        if (tag.equals("0")) {
            topbar.setTitle("项目列表");
            if (Hawk.get("grade").toString().equals("7")) {
                selectLl.setVisibility(View.VISIBLE);
                setJLTitle(0, 0, 0, 0);
            } else if (Hawk.get("grade").toString().equals("6") || Hawk.get("grade").toString().equals("5")) {    //工长
                selectLl.setVisibility(View.GONE);
                setGZTitle(0, 0, 0, 0, 0, 0);
            } else {
                selectLl.setVisibility(View.VISIBLE);
                setYWYTitle(0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            }
            iniMagic(true);
            iniRv();
        } else if (tag.equals("1")) {
            topbar.setTitle("项目审核");
            // Review mode always has three tabs and three zero badges, so nums matches mDataList
            // before iniMagic reads it.
            mDataList = new ArrayList<>(Arrays.asList("待审核(0)", "已审核(0)", "已拒绝(0)"));
            nums.clear();
            nums.add(0);
            nums.add(0);
            nums.add(0);

            iniMagic(true);
            iniRv();
        }
        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed (returns true); other actions
                // return false and keep their default handling. The text is kept in search only in
                // list mode.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (tag.equals("0")) {
                        EventBus.getDefault().post(new EventSearch(searchEd.getText().toString()));//项目列表的
                        search = searchEd.getText().toString();
                    } else {
                        EventBus.getDefault().post(new EventSearchSH(searchEd.getText().toString()));//项目审核的
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Expects ten values: the first five go into the titles and the last five become badge counts.
     * For example, (1,2,3,4,5,0,0,9,0,120) gives titles with 1 to 5 and badges 0,0,9,0,120, the
     * last shown as "99+". Fewer values throw ArrayIndexOutOfBoundsException.
     */
    private void setYWYTitle(int... num) {
        mDataList.clear();
        mDataList = new ArrayList<>(Arrays.asList("编制中（" + num[0] + ")", "审核中(" + num[1] + ")", "待施工(" + num[2] + ")", "施工中(" + num[3] + ")", "竣工(" + num[4] + ")"));
        nums.clear();
        nums.add(num[5]);
        nums.add(num[6]);
        nums.add(num[7]);
        nums.add(num[8]);
        nums.add(num[9]);
    }

    /**
     * Takes four values, two title counts followed by two badge counts, and shows the filter row.
     */
    private void setJLTitle(int... num) {
        mDataList.clear();
        mDataList = new ArrayList<>(Arrays.asList("施工中(" + num[0] + ")", "竣工(" + num[1] + ")"));
        selectLl.setVisibility(View.VISIBLE);
        nums.clear();
        nums.add(num[2]);
        nums.add(num[3]);
    }

    /**
     * Takes six values, three title counts followed by three badge counts, and hides the filter
     * row.
     */
    private void setGZTitle(int... num) {
        mDataList.clear();
        mDataList = new ArrayList<>(Arrays.asList("待施工(" + num[0] + ")", "施工中(" + num[1] + ")", "竣工(" + num[2] + ")"));
        selectLl.setVisibility(View.GONE);
        nums.clear();
        nums.add(num[3]);
        nums.add(num[4]);
        nums.add(num[5]);

    }

    /**
     * One row of the dropdown. check marks the single highlighted row, and id is the value a row
     * click posts as a filter.
     */
    public class SelectBean {
        public String name;
        public String id;
        public String nickname;
        public String grade_id;
        public boolean check;

    }

    /**
     * Loads list-mode counts with a request chosen by grade ("5", "6" or any other), then rebuilds
     * the tabs and rows from the response. Each branch sends the stored uid, page 1 and the last
     * search text.
     */
    private void requestProject() {
        Log.e("----Tab", "tab-列表");
        if (Hawk.get("grade").toString().equals("5")) {
            WorkProjectListApi workProjectListApi = new WorkProjectListApi(new BaseDialogCallback<WorkProjectListApi.Data>(getContext()) {
                @Override
                public void onSuccess(String s, int i, WorkProjectListApi.Data data) throws Exception {
                    super.onSuccess(s, i, data);
                    nums = new ArrayList<>();
                    if (Hawk.get("grade").toString().equals("6") || Hawk.get("grade").toString().equals("5")) { //工长
                        // For grade "5" the three titles take the status0, status1 and status2
                        // counts in order; the grade "6" branch below takes status1, status2 and
                        // status3 instead.
                        String[] ss = {"待施工(" + data.data.status0_count + ")", "施工中(" + data.data.status1_count + ")", "竣工(" + data.data.status2_count + ")",};
                        mDataList = Arrays.asList(ss);
                        selectLl.setVisibility(View.GONE);
                        nums.add(data.data.pro_count1);
                        nums.add(data.data.pro_count2);
                        nums.add(data.data.pro_count3);
                    }
                    iniMagic(true);
                    iniRv();
                }

                @Override
                public void onFail(String s, int i, Object o) throws Exception {
                    super.onFail(s, i, o);
                }
            });
            workProjectListApi.uid = (String) Hawk.get("uid");
            workProjectListApi.status = "" + status;
            workProjectListApi.search = search;
            workProjectListApi.page = 1;
            workProjectListApi.new_type = "11";
            workProjectListApi.execute(getContext(), false);
        } else if (Hawk.get("grade").toString().equals("6")) {
            WorkerProjectListApi workerProjectListApi = new WorkerProjectListApi(new BaseDialogCallback<WorkerProjectListApi.Data>(getContext()) {
                @Override
                public void onSuccess(String s, int i, WorkerProjectListApi.Data data) throws Exception {
                    super.onSuccess(s, i, data);
                    nums = new ArrayList<>();
                    if (Hawk.get("grade").toString().equals("6") || Hawk.get("grade").toString().equals("5")) { //工长
                        String[] ss = {"待施工(" + data.data.status1_count + ")", "施工中(" + data.data.status2_count + ")", "竣工(" + data.data.status3_count + ")",};
                        mDataList = Arrays.asList(ss);
                        selectLl.setVisibility(View.GONE);
                        nums.add(data.data.pro_count1);
                        nums.add(data.data.pro_count2);
                        nums.add(data.data.pro_count3);
                    }
                    iniMagic(true);
                    iniRv();
                }

                @Override
                public void onFail(String s, int i, Object o) throws Exception {
                    super.onFail(s, i, o);
                }
            });
            workerProjectListApi.uid = (String) Hawk.get("uid");
            workerProjectListApi.status = "" + status;
            workerProjectListApi.search = search;
            workerProjectListApi.page = 1;
            workerProjectListApi.new_type = "14";
            workerProjectListApi.execute(getContext(), false);
        } else {
            ProjectListApi projectListApi = new ProjectListApi(new BaseDialogCallback<ProjectListApi.Data>(getContext()) {
                @Override
                public void onSuccess(String s, int i, ProjectListApi.Data data) throws Exception {
                    super.onSuccess(s, i, data);
                    dumpList = data.data.dump_list;
                    nums = new ArrayList<>();
                    // Tabs are ordered status0, status2, status1, status3, and badges pro_count1,
                    // pro_count3, pro_count2, pro_count4. The second tab therefore pairs
                    // status2_count with pro_count3. Only this branch replaces dumpList.
                    String[] ss = {"审核中(" + data.data.status0_count + ")", "未通过(" + data.data.status2_count + ")", "施工中(" + data.data.status1_count + ")", "竣工(" + data.data.status3_count + ")",};
                    mDataList = Arrays.asList(ss);
                    nums.add(data.data.pro_count1);
                    nums.add(data.data.pro_count3);
                    nums.add(data.data.pro_count2);
                    nums.add(data.data.pro_count4);
                    iniMagic(true);
                    iniRv();
                }

                @Override
                public void onFail(String s, int i, Object o) throws Exception {
                    super.onFail(s, i, o);
                }
            });
            projectListApi.uid = (String) Hawk.get("uid");
            // Unlike the other branches, this one sends fixed strings for status, dump_id,
            // new_type and me_id.
            projectListApi.status = "0";
            projectListApi.search = search;
            projectListApi.page = 1;
            projectListApi.dump_id = "";
            projectListApi.new_type = "0";
            projectListApi.me_id = "0";
            projectListApi.execute(getContext(), false);
        }
    }

    /**
     * Builds fresh, unchecked rows for level i from dumpList according to the grade. Grade "2"
     * lists the top level for any i. Grade "3" lists the top level for supervisor (2) and the
     * chosen supervisor's children for salesperson (1). Grade "4" goes one level deeper under the
     * chosen manager. Other grades, or an unhandled i, leave the adapter's data unchanged.
     */
    private void setRvData(int i) {
        switch (Hawk.get("grade").toString()) {
            case "2": {
                list.clear();
                if (dumpList != null && dumpList.size() > 0) {
                    for (int j = 0; j < dumpList.size(); j++) {
                        SelectBean bean = new SelectBean();
                        bean.check = false;
                        bean.name = dumpList.get(j).nickname;
                        bean.id = dumpList.get(j).id;
                        list.add(bean);
                    }
                    adapter.setNewData(list);
                }
            }
            break;
            case "3": {
                switch (i) {
                    case 1:
                        list.clear();
                        // Salesperson rows need a supervisor chosen first. Without one, a toast
                        // asks for it and the list closes.
                        if (TextUtils.isEmpty(selectMid)) {
                            ToastManage.s(getContext(), "请选择上级");
                            rvLl.setVisibility(View.GONE);
                            setIvini();
                        } else {
                            // Here selectMidpo indexes the top level, so a supervisor at row 2
                            // lists dumpList.get(2).dump_list.
                            for (int j = 0; j < dumpList.get(selectMidpo).dump_list.size(); j++) {
                                SelectBean bean = new SelectBean();
                                bean.check = false;
                                bean.name = dumpList.get(selectMidpo).dump_list.get(j).nickname;
                                bean.id = dumpList.get(selectMidpo).dump_list.get(j).id;
                                list.add(bean);
                            }
                            adapter.setNewData(list);
                        }
                        break;
                    case 2:
                        list.clear();
                        if (dumpList != null && dumpList.size() > 0) {
                            for (int j = 0; j < dumpList.size(); j++) {
                                SelectBean bean = new SelectBean();
                                bean.check = false;
                                bean.name = dumpList.get(j).nickname;
                                bean.id = dumpList.get(j).id;
                                list.add(bean);
                            }
                            adapter.setNewData(list);
                        }
                        break;
                }

            }
            break;
            case "4": {
                switch (i) {
                    case 1:
                        // Needs both a manager and a supervisor. For example, a manager at row 1
                        // and a supervisor at row 0 list
                        // dumpList.get(1).dump_list.get(0).dump_list.
                        if (TextUtils.isEmpty(selectBid) || TextUtils.isEmpty(selectMid)) {
                            ToastManage.s(getContext(), "请选择上级");
                            setIvini();
                            rvLl.setVisibility(View.GONE);
                        } else {
                            list.clear();
                            for (int j = 0; j < dumpList.get(selectBidpo).dump_list.get(selectMidpo).dump_list.size(); j++) {
                                SelectBean bean = new SelectBean();
                                bean.check = false;
                                bean.name = dumpList.get(selectBidpo).dump_list.get(selectMidpo).dump_list.get(j).nickname;
                                bean.id = dumpList.get(selectBidpo).dump_list.get(selectMidpo).dump_list.get(j).id;
                                list.add(bean);
                            }
                            adapter.setNewData(list);
                        }
                        break;
                    case 2:
                        // Needs a manager chosen first, then lists that manager's children as
                        // supervisor rows.
                        if (TextUtils.isEmpty(selectBid)) {
                            ToastManage.s(getContext(), "请选择上级");
                            rvLl.setVisibility(View.GONE);
                            setIvini();
                        } else {
                            list.clear();
                            for (int j = 0; j < dumpList.get(selectBidpo).dump_list.size(); j++) {
                                SelectBean bean = new SelectBean();
                                bean.check = false;
                                bean.name = dumpList.get(selectBidpo).dump_list.get(j).nickname;
                                bean.id = dumpList.get(selectBidpo).dump_list.get(j).id;
                                list.add(bean);
                            }
                            adapter.setNewData(list);
                        }
                        break;
                    case 3:
                        list.clear();
                        // setNewData is called only when dumpList is non-null and non-empty.
                        if (dumpList != null && dumpList.size() > 0) {
                            for (int j = 0; j < dumpList.size(); j++) {
                                SelectBean bean = new SelectBean();
                                bean.check = false;
                                bean.name = dumpList.get(j).nickname;
                                bean.id = dumpList.get(j).id;
                                list.add(bean);
                            }
                            adapter.setNewData(list);
                        }
                        break;
                }
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected boolean canDragBack() {
        return false;
    }
}
