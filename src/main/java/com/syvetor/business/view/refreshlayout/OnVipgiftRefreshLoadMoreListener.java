/*
 * One listener type for both refresh and load-more, so a single object can serve both.
 */
package com.syvetor.business.view.refreshlayout;

public interface OnVipgiftRefreshLoadMoreListener extends OnVipgiftRefreshListener, OnVipgiftLoadMoreListener {
}
