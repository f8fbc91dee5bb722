package com.lc.mingchuangjiaju.adapter.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over fragments added in order. It keeps the legacy behaviour, so pages get
 * setUserVisibleHint(true) when they are shown; several screens load only from there.
 */
public class FrtPagerStatusAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> list = new ArrayList<>();

    public FrtPagerStatusAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public void addFrt(Fragment fragment) {
        list.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
