/*
 * Single-method callback that receives the PullRefreshLayout on which a pull refresh happened.
 */
package unnamed;

/**
 * 下拉刷新的监听
 */
public interface OnPullRefreshListener {
    void onPullRefresh(PullRefreshLayout refreshLayout);
}
