/*
 * Callback run when the VipgiftRefreshLayout asks for a refresh; it is given that layout.
 */
package com.syvetor.business.view.refreshlayout;

public interface OnVipgiftRefreshListener {
    void onRefresh(VipgiftRefreshLayout refreshLayout);
}
