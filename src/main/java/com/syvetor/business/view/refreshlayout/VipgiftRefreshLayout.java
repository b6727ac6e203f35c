/*
 * Extends SmartRefreshLayout with the common header, refresh and load-more defaults, and with its
 * own listener types that receive this layout instead of the library's RefreshLayout. Setting one
 * of these listeners installs a library listener that reads the stored field at callback time and
 * forwards to it. The finish methods return this view for chaining, and autoRefresh retries once
 * after forcing the state back to None.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class VipgiftRefreshLayout extends SmartRefreshLayout {
    protected OnVipgiftRefreshListener onVipgiftRefreshListener;
    protected OnVipgiftLoadMoreListener onVipgiftLoadMoreListener;

    protected boolean isEnableRefresh = true;


    public VipgiftRefreshLayout(Context context) {
        this(context, null);
    }

    public VipgiftRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipgiftRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    /**
     * Installs the animated header and turns load-more off by default; a subclass that overrides
     * these setters receives these calls before its own field initializers have run.
     */
    private void init() {
        setRefreshHeader(new CommonSmartRefreshHeaderView(getContext()));
        setEnableRefresh(isEnableRefresh);
        setEnableFooterFollowWhenNoMoreData(true);
        setEnableLoadMore(false);
        setEnableLoadMoreWhenContentNotFull(false);
    }

    /**
     * The combined listener is registered both for refresh and for load-more.
     */
    public void setOnVipgiftRefreshLoadMoreListener(OnVipgiftRefreshLoadMoreListener listener) {
        setOnVipgiftRefreshListener(listener);
        setOnVipgiftLoadMoreListener(listener);
    }

    public void setOnVipgiftRefreshListener(OnVipgiftRefreshListener onVipgiftRefreshListener) {
        this.onVipgiftRefreshListener = onVipgiftRefreshListener;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                VipgiftRefreshLayout.this.onVipgiftRefreshListener.onRefresh(VipgiftRefreshLayout.this);
            }
        });
    }

    public void setOnVipgiftLoadMoreListener(OnVipgiftLoadMoreListener onVipgiftLoadMoreListener) {
        this.onVipgiftLoadMoreListener = onVipgiftLoadMoreListener;
        super.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                VipgiftRefreshLayout.this.onVipgiftLoadMoreListener.onLoadMore(VipgiftRefreshLayout.this);
            }
        });
    }

    @Override
    public VipgiftRefreshLayout finishRefresh() {
        super.finishRefresh();
        return this;
    }

    @Override
    public VipgiftRefreshLayout finishLoadMore() {
        super.finishLoadMore();
        return this;
    }

    @Override
    public boolean autoRefresh() {
        boolean fRefresh = super.autoRefresh();
        // If the base refuses to start, the state is forced to None and the call is repeated once,
        // so a refresh can begin from a state that blocked the first attempt; the second result is
        // returned as is.
        if (!fRefresh) {
            mState = RefreshState.None;
            fRefresh = super.autoRefresh();
        }
        return fRefresh;
    }
}
