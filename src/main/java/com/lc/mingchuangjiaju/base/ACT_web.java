/*
 * Shows a web page whose url and title come from the launching intent. onCreate sets up the top
 * bar, showing the app name when the title is empty, with a back button that pops the back stack.
 * iniWebview then configures the WebView, routes links and loads the url. http and https links
 * stay inside the WebView; any other scheme is handed to the system as a view intent.
 */
package com.lc.mingchuangjiaju.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ACT_web extends BaseFrtAty {

    private String url = "";
    private String title = "";
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;


    @Override
    protected int getContextViewId() {
        return R.layout.frt_webview;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUISwipeBackActivityManager.init(getApplication());
        setContentView(R.layout.frt_webview);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        Log.e("----",""+title+"///"+url);
        if(TextUtils.isEmpty(title))
            topbar.setTitle(R.string.app_name).setTextColor(0xffffffff);
        else
            topbar.setTitle(title).setTextColor(0xffffffff);

        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));

        QMUIAlphaImageButton qmuiAlphaImageButton = topbar.addLeftBackImageButton();
        qmuiAlphaImageButton.setOnClickListener(v -> ACT_web.this.popBackStack());
        web.setHorizontalScrollBarEnabled(false);
        iniWebview();

    }

    /**
     * Enables JavaScript, DOM storage and zoom. On API 21 and up, mixed content runs in
     * compatibility mode, so https pages may load some http resources.
     */
    private  void iniWebview() {
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) return false;
                try {
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });

        web.loadUrl(url);
        // Stops ancestor views from taking over the gesture; returning false lets the WebView
        // still handle the touch itself.
        web.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((WebView) v).requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

}
