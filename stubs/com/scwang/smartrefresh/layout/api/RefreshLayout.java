// Stand-in for the SmartRefreshLayout (1.x API) RefreshLayout: the refresh layout as handed to its
// listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void autoRefresh();

    void finishRefresh();

    void finishLoadMore();

    void finishLoadMoreWithNoMoreData();
}
