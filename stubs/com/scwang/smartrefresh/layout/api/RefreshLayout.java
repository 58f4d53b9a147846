// Stand-in for SmartRefreshLayout 1.x (not served): the RefreshLayout interface, with the short names the callers use
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    ViewGroup getLayout();

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** Ends the refresh and the load-more that are running. */
    RefreshLayout finish();

    boolean autoRefresh();

    /** setOnRefreshListener */
    RefreshLayout f0(OnRefreshListener listener);

    /** setOnRefreshListener */
    RefreshLayout i0(OnRefreshListener listener);

    /** setOnLoadMoreListener */
    RefreshLayout n(OnLoadMoreListener listener);

    /** setOnLoadMoreListener */
    RefreshLayout i(OnLoadMoreListener listener);

    /** setEnableAutoLoadMore */
    RefreshLayout A(boolean enabled);

    /** setEnableAutoLoadMore */
    RefreshLayout B(boolean enabled);

    /** setEnableLoadMore */
    RefreshLayout K(boolean enabled);

    /** setEnableRefresh */
    RefreshLayout c0(boolean enabled);

    /** setNoMoreData */
    RefreshLayout a(boolean noMoreData);

    /** finish (refresh and load-more) */
    RefreshLayout Y();

    /** finishRefresh */
    RefreshLayout p();

    /** finishRefresh */
    RefreshLayout r();

    /** finishLoadMore */
    RefreshLayout P();

    /** finishLoadMore */
    RefreshLayout Q();

    /** autoRefresh */
    boolean b0();

    /** autoRefresh */
    boolean a0();
}
