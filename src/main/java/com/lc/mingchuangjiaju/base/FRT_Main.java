/*
 * Main screen fragment with a two-page pager (home and my) and a bottom bar of two tabs. Tab
 * clicks switch the pager and bounce the tapped icon. The pager's page listener then resets both
 * tabs to their unselected icon and color and highlights the selected one. The initial home
 * highlight is set by hand in initNavigation, because the listener does not fire for the first
 * page.
 */
package com.lc.mingchuangjiaju.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.adapter.base.FrtPagerStatusAdapter;
import com.lc.mingchuangjiaju.fragment.FRT_home;
import com.lc.mingchuangjiaju.fragment.FRT_my;
import com.lc.mingchuangjiaju.util.ChangeUtils;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class FRT_Main extends BaseFrt {


    @BindView(R.id.view_pager)
    public QMUIViewPager viewPager;
    private FrtPagerStatusAdapter frtPagerAdapter;

    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.iv_my)
    ImageView ivMy;
    @BindView(R.id.tv_my)
    TextView tvMy;
    @OnClick({
            R.id.bt_home,
            R.id.bt_my,

    })
    void onClickView(View view) {
        switch (view.getId()) {
            // The bounce starts on every tap, even when the page is already showing. ViewPager
            // reports onPageSelected only on a real change, and the listener bounces the icon
            // there as well.
            case R.id.bt_home:

                initanimo(ivHome);
                viewPager.setCurrentItem(0);
                break;
            case R.id.bt_my:

                initanimo(ivMy);
                viewPager.setCurrentItem(1);
                break;

            default:
                break;
        }
    }





    /**
     * Highlight and normal tab text colors, read from resources in initNavigation and reused by
     * the page listener.
     */
    private int selectorColor;
    private int noSelectorColor;

    @Override
    protected View onCreateView() {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.frt_main, null);
        ButterKnife.bind(this, rootView);
        // initNavigation must run after binding, since it writes to the bound tab views.
        initNavigation();
        initView();
        return rootView;
    }


    private void initNavigation() {
        selectorColor =  getResources().getColor(R.color.appColor);
        noSelectorColor = getResources().getColor(R.color.textColor);
        ivHome.setImageDrawable(getResources().getDrawable(R.mipmap.home_yes));
        tvHome.setTextColor(selectorColor);
        ChangeUtils.setImageColor(ivHome);
    }

    private void initView(){
        // Pages are added in order, so home is index 0 and my is index 1, matching the indices
        // used in onClickView and onPageSelected.
        frtPagerAdapter = new FrtPagerStatusAdapter(getChildFragmentManager());
        frtPagerAdapter.addFrt(new FRT_home());

        frtPagerAdapter.addFrt(new FRT_my());

        viewPager.setAdapter(frtPagerAdapter);
        // With only two pages, a limit of 1 keeps the neighbour of the current page alive, so both
        // pages stay created.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any other position leaves the tabs unchanged, since only two pages exist.
                switch (position) {
                    case 0:
                        resetBottomBtn();
                        ivHome.setImageDrawable(getResources().getDrawable(R.mipmap.home_yes));
                        tvHome.setTextColor(selectorColor);
                        ChangeUtils.setImageColor(ivHome);
                        initanimo(ivHome);
                        break;
                    case 1:
                        resetBottomBtn();
                        ivMy.setImageDrawable(getResources().getDrawable(R.mipmap.my_yes));
                        tvMy.setTextColor(selectorColor);
                        ChangeUtils.setImageColor(ivMy);
                        initanimo(ivMy);
                        break;

                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Puts both tabs in the unselected icon and color and passes black to
     * ChangeUtils.setImageColor, so the caller only has to highlight the new tab.
     */
    private void resetBottomBtn() {
        ivHome.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));
        tvHome.setTextColor(noSelectorColor);
        ChangeUtils.setImageColor(ivHome,getResources().getColor(R.color.black));


        ivMy.setImageDrawable(getResources().getDrawable(R.mipmap.my_no));
        tvMy.setTextColor(noSelectorColor);
        ChangeUtils.setImageColor(ivMy,getResources().getColor(R.color.black));


    }


    /**
     * Each call creates a new spring system and spring that starts at 1.3 and settles to 1,
     * scaling the view on every update. Tension 100 with friction 4 gives a quick, overshooting
     * bounce before the icon returns to normal size.
     */
    private  static void initanimo(final View view){
        Spring spring = SpringSystem.create().createSpring();
        spring.setCurrentValue(1.3f);
        spring.setSpringConfig(new SpringConfig(100,4));
        spring.addListener(new SimpleSpringListener(){
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                float scale = (float)spring.getCurrentValue();
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        });
        spring.setEndValue(1);
    }





}
