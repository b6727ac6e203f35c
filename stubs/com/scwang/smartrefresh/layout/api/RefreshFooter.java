// Stand-in for SmartRefreshLayout 1.x's footer interface (com.scwang.smartrefresh.layout.api.RefreshFooter).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Returns whether the footer shows the "no more data" state. */
    boolean setNoMoreData(boolean noMoreData);
}
