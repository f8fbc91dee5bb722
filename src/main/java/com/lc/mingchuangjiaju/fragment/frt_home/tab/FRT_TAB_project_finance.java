/*
 * Shows a finance-review screen with a top bar, a search box and a tab strip bound to a pager of
 * FRT_finace pages; each tab label carries a count and a badge. onCreateView inflates and binds
 * the layout, registers with EventBus, then calls iniTopbar. iniTopbar sets up the bar and calls
 * iniMagic, which builds the navigator adapter, the pages and the page listener. The event
 * handlers later depend on commonNavigatorAdapter already existing. EventFinaceNum rewrites
 * mDataList (labels) and numss2 (badge numbers) and redraws the tabs, while EventAll and
 * EventFinace both lead to requetOrders.
 */
package com.lc.mingchuangjiaju.fragment.frt_home.tab;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.lc.mingchuangjiaju.EventBean.EventAll;
import com.lc.mingchuangjiaju.EventBean.EventFinace;
import com.lc.mingchuangjiaju.EventBean.EventFinaceNum;
import com.lc.mingchuangjiaju.EventBean.EventSearchFiance;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.adapter.base.FrtPagerStatusAdapter;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.FinaceListApi;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_finace;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FRT_TAB_project_finance extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @BindView(R.id.magic)
    MagicIndicator magic;
    @BindView(R.id.viewPager)
    QMUIViewPager viewPager;

    /**
     * Holds the tab pages in tab order and is rebuilt each time iniMagic runs.
     */
    public FrtPagerStatusAdapter frtPagerAdapter;
    /**
     * Initial page index, read from the fragment arguments at the end of iniMagic.
     */
    private int po = 0;

    CommonNavigatorAdapter commonNavigatorAdapter;

    @BindView(R.id.search_ed)
    EditText searchEd;


    /**
     * Badge number per tab, indexed like mDataList. getTitleView reads the entry at each tab
     * index, so this list needs at least as many entries as mDataList has labels.
     */
    List<Integer> numss2 = new ArrayList<>();

    @Override
    protected boolean canDragBack() {
        return false;
    }

    /**
     * Tab labels. Their count decides how many title views and pager pages are built.
     */
    public List<String> mDataList = new ArrayList<>(Arrays.asList("首款(0)", "中期款（0）", "尾款（0）"));

    private String tag = "";

    @Override
    protected View onCreateView() {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_tab_finace, null);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below run on
        // the main thread from view creation until destruction.
        EventBus.getDefault().register(this);
        iniTopbar();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventAll eventAll) {
        requetOrders();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)

    public void event(EventFinace eventFinace) {
        requetOrders();

    }

    /**
     * Labels take num0 to num2 while badges take num3 to num5. For example, num0=2 and num3=5 give
     * tab 0 the text 首款(2) with a badge of 5. Only the navigator is refreshed here; the pages are
     * left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventFinaceNum eventFinaceNum) {
        mDataList.clear();
        mDataList.add("首款(" + eventFinaceNum.num0 + ")");
        mDataList.add("中期款(" + eventFinaceNum.num1 + ")");
        mDataList.add("尾款(" + eventFinaceNum.num2 + ")");
        numss2.clear();
        numss2.add(eventFinaceNum.num3);
        numss2.add(eventFinaceNum.num4);
        numss2.add(eventFinaceNum.num5);
        commonNavigatorAdapter.notifyDataSetChanged();

    }


    /**
     * Replaces numss2 with the given list, so callers pass one count per label; iniTopbar passes
     * three zeros.
     */
    private void iniMagic(List<Integer> numss) {
        numss2 = numss;
        final CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles evenly across the full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }


            @Override
            public IPagerTitleView getTitleView(Context context, int index) {

                // A fresh title view is inflated from item_home_tab for each index whenever the
                // navigator rebuilds. Its label, colors and badge therefore reflect mDataList and
                // numss2 at that moment.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(getContext());

                commonPagerTitleView.setContentView(R.layout.item_home_tab);

                TextView name_tv = commonPagerTitleView
                        .findViewById(R.id.name_tv);

                name_tv.setText(mDataList.get(index));

                TextView line_tv = commonPagerTitleView
                        .findViewById(R.id.line_tv);

                BGABadgeTextView tvContent = commonPagerTitleView
                        .findViewById(R.id.badge);


                // The badge shows the raw count, is hidden at zero and is capped above 99. For
                // example, 0 hides it, 42 shows 42, and 150 shows 99+ in a smaller 7sp font.
                tvContent.showCirclePointBadge();

                tvContent.showTextBadge("" + numss2.get(index));

                if (numss2.get(index) == 0) {
                    tvContent.setVisibility(View.GONE);
                } else {
                    tvContent.setVisibility(View.VISIBLE);
                }


                if (numss2.get(index) > 99) {
                    tvContent.getBadgeViewHelper().setBadgeTextSizeSp(7);

                    tvContent.showTextBadge("99+");
                }


                // Only selection changes the label color: dark when selected, grey otherwise. The
                // scroll-progress callbacks are left empty.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        //被选中
                        name_tv.setTextColor(Color.parseColor("#FF222222"));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        //没选中
                        name_tv.setTextColor(Color.parseColor("#FF888888"));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                // Tapping a title jumps the pager to the index captured when this view was built,
                // then rebuilds both the tab views and the page adapter.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                        commonNavigator.notifyDataSetChanged();
                        frtPagerAdapter.notifyDataSetChanged();
                    }
                });


                return commonPagerTitleView;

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
        };


        commonNavigator.setAdapter(commonNavigatorAdapter);

        frtPagerAdapter = new FrtPagerStatusAdapter(getChildFragmentManager());

        // Adds one FRT_finace page per label, each told its list through the state argument: tab 0
        // gets 3, tab 1 gets 1 and tab 2 gets 2. An index past 2 adds no page.
        for (int i = 0; i < mDataList.size(); i++) {
            switch (i) {
                case 0:

                    FRT_finace finace0 = new FRT_finace();
                    Bundle bundle0 = new Bundle();
                    bundle0.putInt("state", 3);
                    finace0.setArguments(bundle0);
                    frtPagerAdapter.addFrt(finace0);
                    break;
                case 1:

                    FRT_finace finace = new FRT_finace();
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 1);
                    finace.setArguments(bundle);
                    frtPagerAdapter.addFrt(finace);
                    break;
                case 2:
                    FRT_finace finace1 = new FRT_finace();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("state", 2);
                    finace1.setArguments(bundle1);
                    frtPagerAdapter.addFrt(finace1);
                    break;

            }

        }


        viewPager.setAdapter(frtPagerAdapter);

        magic.setNavigator(commonNavigator);
        // Binding the indicator to the pager keeps the tab highlight moving with swipes.
        ViewPagerHelper.bind(magic, viewPager);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }


            @Override
            public void onPageSelected(int i) {

                // Each page change rebuilds both adapters, just as a tab click does.
                commonNavigator.notifyDataSetChanged();
                frtPagerAdapter.notifyDataSetChanged();

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // getInt returns 0 when the po argument is absent, so the first tab opens by default.
        po = getArguments().getInt("po");
        viewPager.setCurrentItem(po);

    }

    private void iniTopbar() {
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
            }
        });
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));
        topbar.setTitle("财务审核");

        // One zero count per default label, so the first draw shows no badges.
        List<Integer> numss = new ArrayList<>();
        numss.add(0);
        numss.add(0);
        numss.add(0);
        iniMagic(numss);


        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Empty text brings a prompt toast,
                // and any other text is posted as EventSearchFiance. Either way, returning true
                // consumes the action; other actions return false so default handling applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(searchEd.getText().toString())) {
                        ToastManage.s(getContext(), "请输入搜索词");
                    } else {
                        EventBus.getDefault().post(new EventSearchFiance(searchEd.getText().toString()));
                    }
                    return true;
                }
                return false;
            }
        });


    }


    private void requetOrders() {

        FinaceListApi api = new FinaceListApi(new BaseDialogCallback<FinaceListApi.Data>(getContext()) {
            @Override
            public void onSuccess(String s, int i, FinaceListApi.Data o) throws Exception {
                super.onSuccess(s, i, o);


                // On success the labels become two entries built from zhong_count and wei_count,
                // and iniMagic rebuilds the navigator, adapter and pages with an empty count list.
                mDataList = Arrays.asList("中期款(" + o.data.zhong_count + ")", "尾款(" + o.data.wei_count + ")");

                iniMagic(new ArrayList<>());
            }

            @Override
            public void onFail(String s, int i, Object o) throws Exception {
                super.onFail(s, i, o);
            }
        });
        // Request parameters: the first page, the uid stored in Hawk, and fixed status, price_type
        // and new_type codes.
        api.page = 1;
        api.uid = Hawk.get("uid");
        api.status = "1";
        api.price_type = "1";
        api.new_type = "7";


    }


    private void iniData() {


    }

}
