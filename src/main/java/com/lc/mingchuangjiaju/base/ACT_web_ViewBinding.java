/*
 * Binds ACT_web's web and topbar fields to their views and clears them again on unbind. The
 * one-argument constructor searches the window's decor view, so it must run after the content view
 * is set. A missing or wrongly typed view makes the lookup fail.
 */
package com.lc.mingchuangjiaju.base;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ACT_web_ViewBinding implements Unbinder {
    private ACT_web target;

    public ACT_web_ViewBinding(ACT_web target) {
        this(target, target.getWindow().getDecorView());
    }

    public ACT_web_ViewBinding(ACT_web target, View source) {
        this.target = target;

        target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
        ACT_web target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.web = null;
        target.topbar = null;
    }
}
