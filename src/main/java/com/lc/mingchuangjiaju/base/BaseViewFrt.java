/*
 * Base fragment whose subclasses must supply a layout id and an initView step. onCreateView
 * inflates the layout and binds the ButterKnife fields, then passes the root view to initView so
 * the bound fields are already set there.
 */
package com.lc.mingchuangjiaju.base;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public abstract class BaseViewFrt extends QMUIFragment {



    protected abstract int setLayout();

    protected abstract void initView(View rootView);

    @Override
    protected int backViewInitOffset() {
        return QMUIDisplayHelper.dp2px(getContext(), 50);
    }

    @Override
    protected View onCreateView() {
        View rootView = LayoutInflater.from(getActivity()).inflate(setLayout(), null);
        ButterKnife.bind(this, rootView);
        initView(rootView);
        setLayout();
        return rootView;
    }


}
