// Stand-in for SmartRefreshLayout 1.x's layout interface (com.scwang.smartrefresh.layout.api.RefreshLayout).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** How far the header can be pulled, as a multiple of its height. */
    RefreshLayout setHeaderMaxDragRate(float rate);
}
