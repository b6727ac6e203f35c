/*
 * Pull-to-refresh layout that adapts the parent's refresh callback to OnPullRefreshListener and
 * gives callers one call to end the refresh.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import com.syvetor.business.view.refreshlayout.VipgiftRefreshLayout;

/**
 * 下拉刷新布局: 应用的刷新布局, 刷新时通知 OnPullRefreshListener
 */
public class PullRefreshLayout extends VipgiftRefreshLayout {

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The parent's listener argument is ignored, and the wrapper always passes this layout to
     * onPullRefresh.
     */
    public void setOnRefreshListener(OnPullRefreshListener listener) {
        setOnVipgiftRefreshListener(refreshLayout -> listener.onPullRefresh(this));
    }

    /**
     * Call this when the refresh work is done, so the parent leaves its refreshing state.
     */
    public void onRefreshComplete() {
        finishRefresh();
    }
}
