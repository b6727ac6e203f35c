/*
 * Callback run when the VipgiftRefreshLayout asks for more items; it is given that layout.
 */
package com.syvetor.business.view.refreshlayout;

public interface OnVipgiftLoadMoreListener {
    void onLoadMore(VipgiftRefreshLayout refreshLayout);
}
