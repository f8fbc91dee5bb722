/*
 * Displays a web page inside a fragment. The url and title come from the fragment arguments, the
 * title goes on the top bar, and the WebView gets JavaScript, DOM storage and fit-to-width layout
 * before it loads. In-page links with http or https stay in the same WebView, while other schemes
 * go to the system as ACTION_VIEW intents. Touches on the WebView keep parent views from
 * intercepting them, and drag-back is switched off.
 */
package com.lc.mingchuangjiaju.fragment.frt_my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_webview extends BaseFrt {
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    private String url = "";
    private String title = "";
    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_webview, null);
        ButterKnife.bind(this, view);
        iniView();
        iniRv();
        return view;
    }

    private void iniView(){
        // The arguments must hold "url" and "title" before the view is created; if no arguments
        // were set, this throws.
        url=getArguments().getString("url");
        title=getArguments().getString("title");
        topbar.setTitle(title);
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));
        iniWebview();
    }

    private void iniRv(){

    }
    @SuppressLint("SetJavaScriptEnabled")
    private void iniWebview(){
        WebSettings webSetting = webView.getSettings();
        //允许使用js
        webSetting.setJavaScriptEnabled(true);
        //关闭内置缩放控件
        webSetting.setBuiltInZoomControls(false);
        //支持缩放
        webSetting.setSupportZoom(true);
        //自动加载图片
        webSetting.setLoadsImagesAutomatically(true);
        //开启DOM storage
        webSetting.setDomStorageEnabled(true);
        //新窗口的链接在本页打开
        webSetting.setSupportMultipleWindows(false);
        //适应屏幕
        webSetting.setUseWideViewPort(true);
        // Together with the wide viewport, this zooms the page out on load to fit the screen
        // width.
        webSetting.setLoadWithOverviewMode(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // HTTPS pages may not load HTTP subresources. The setter only exists from Lollipop,
            // hence the version check.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false hands a null url back to the WebView's default handling.
                if (url == null) {
                    return false;
                }

                try {
                    // Other schemes such as tel: go to startActivity. If no app can handle one,
                    // the exception is swallowed and returning true stops the WebView from trying
                    // to load it.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        //非http链接交给系统处理
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
                // http and https links load in this same WebView instead of opening a browser.
                view.loadUrl(url);
                return true;
            }
        });

        webView.loadUrl(url);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                WebView webView=(WebView)view;
                // Stops parent containers from taking scroll gestures. Returning false still lets
                // the WebView handle the touch itself.
                webView.requestDisallowInterceptTouchEvent(true);
                return false;
            }

        });
    }

    @Override
    protected boolean canDragBack() {
        return false;
    }


}
