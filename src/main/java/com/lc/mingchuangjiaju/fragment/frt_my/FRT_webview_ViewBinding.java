/*
 * Binds FRT_webview's WebView and top bar fields to views found by id in the inflated layout and
 * clears them on unbind. A missing view or a wrong type fails at bind time, and calling unbind
 * twice throws IllegalStateException.
 */
package com.lc.mingchuangjiaju.fragment.frt_my;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_webview_ViewBinding implements Unbinder {
  private FRT_webview target;

  public FRT_webview_ViewBinding(FRT_webview target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    FRT_webview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.topbar = null;
  }
}
