// Stand-in for the SmartRefreshLayout (1.x API) SmartRefreshLayout: a FrameLayout around its
// content. autoRefresh() calls the refresh listener; scrolling the content to its end calls the
// load-more listener; the finish calls end the refresh or load-more (the pull gesture is left out).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;
    private View mWatchedContent;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /** Setting a load-more listener also turns load-more on. */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = true;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    /** Starts a refresh on the main thread: the refresh listener is called and load-more is reset. */
    @Override
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                mRefreshing = true;
                mLoading = false;
                mNoMoreData = false;
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        mRefreshing = false;
    }

    @Override
    public void finishLoadMore() {
        mLoading = false;
    }

    /** Ends the load-more; no more load-more happens until the next refresh. */
    @Override
    public void finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
    }

    /** Sets or (false) clears the no-more-data state. */
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoading() {
        return mLoading;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        watchContent();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        watchContent();
    }

    // Listens to the content (first child) scrolling down: at its end, load-more starts.
    private void watchContent() {
        if (getChildCount() == 0 || getChildAt(0) == mWatchedContent) {
            return;
        }
        mWatchedContent = getChildAt(0);
        if (mWatchedContent instanceof RecyclerView) {
            ((RecyclerView) mWatchedContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        checkLoadMore(recyclerView);
                    }
                }
            });
        } else {
            mWatchedContent.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY > oldScrollY) {
                        checkLoadMore(v);
                    }
                }
            });
        }
    }

    private void checkLoadMore(View content) {
        if (mEnableLoadMore && !mNoMoreData && !mLoading && mLoadMoreListener != null
                && !content.canScrollVertically(1)) {
            mLoading = true;
            mLoadMoreListener.onLoadMore(this);
        }
    }
}
