/*
 * Combines the refresh layout with a RecyclerView driven by a BaseQuickAdapter. Pull-to-refresh
 * stays with the outer layout, while load-more, the no-more-data row and the empty view are
 * handled by the adapter. XML attributes choose the layout manager and which helper views to
 * build, and onFinishInflate then creates the RecyclerView and adds it as content. Settings made
 * before setAdapter are kept in fields and applied when the adapter arrives. A scroll listener
 * reports top, upward-scroll and position events to an optional UpdateFlowNumCallback.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvetor.base.utils.ScreenBitmapUtil;
import com.syvetor.business.R;
import com.syvetor.vipgift.ByteDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class VipgiftRefreshRecyclerView extends VipgiftRefreshLayout {
    /**
     * These are the values of the layout_manager attribute; initAttrs builds a manager only for
     * the linear value.
     */
    private static final int LINEAR_LAYOUT_MANAGER = 0;
    private static final int GRID_LAYOUT_MANAGER = 1;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    private boolean isEnableRefresh = true;
    /**
     * This controls the adapter's load-more, not the outer layout's. Its initializer runs after
     * the parent constructor, so adapter load-more starts enabled even though the parent's init
     * called setEnableLoadMore(false).
     */
    private boolean isEnableLoadMore = true;
    private EmptyView emptyView;
    private LoadMoreDataView loadMoreDataView;
    /**
     * Passed to the adapter's setHeaderFooterEmpty, deciding whether header and footer rows stay
     * visible while the empty view shows.
     */
    private boolean isHeadAndEmptyEnable = false;
    private boolean isFootAndEmptyEnable = false;


    public interface UpdateFlowNumCallback {

        /**
         * 滑动到顶部
         */
        void onAtTop();

        /**
         * 列表向上滑动
         */
        void onScrollUp();

        /**
         * 列表向下滑动
         *
         * @param position 第一个可见Item的位置加1（不超过总数）
         * @param total    item总数
         */
        void onPositionChanged(int position, int total);
    }

    private UpdateFlowNumCallback updateFlowNumCallback;

    public VipgiftRefreshRecyclerView(Context context) {
        this(context, null);
        // A view built in code gets no onFinishInflate from the framework, so this constructor
        // calls it to create the RecyclerView; without attributes mLayoutManager stays null until
        // setLayoutManager is called.
        onFinishInflate();
    }

    public VipgiftRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipgiftRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // The parent's init called setEnableLoadMore(false), which dispatches to this class's
        // override and leaves the outer layout untouched, so the outer load-more is switched off
        // here directly.
        super.setEnableLoadMore(false);
        setOverScrollMode(OVER_SCROLL_NEVER);//overScroll 不可用
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.VipgiftRefreshRecyclerView);
            int layoutManagerType = ta.getInt(R.styleable.VipgiftRefreshRecyclerView_layout_manager, LINEAR_LAYOUT_MANAGER);
            boolean isDisplayNoMoreDataView = ta.getBoolean(R.styleable.VipgiftRefreshRecyclerView_no_more_data_view, true);
            boolean isDisplayEmptyView = ta.getBoolean(R.styleable.VipgiftRefreshRecyclerView_empty_view, true);
            isHeadAndEmptyEnable = ta.getBoolean(R.styleable.VipgiftRefreshRecyclerView_is_head_and_empty, false);
            isFootAndEmptyEnable = ta.getBoolean(R.styleable.VipgiftRefreshRecyclerView_is_foot_and_empty, false);
            String noMoreText = ta.getString(R.styleable.VipgiftRefreshRecyclerView_common_no_more_hint);
            ta.recycle();
            if (isDisplayNoMoreDataView) {
                // An empty or missing hint attribute falls back to the decoded default text.
                noMoreText = TextUtils.isEmpty(noMoreText)
                        ? ByteDecoder.decode(new byte[]{}, new byte[]{})
                        : noMoreText;
                loadMoreDataView = new LoadMoreDataView();
                loadMoreDataView.setNoMoreDataText(noMoreText);
            }
            if (isDisplayEmptyView) {
                emptyView = new SimpleEmptyAutoColorView(getContext());
                ((SimpleEmptyAutoColorView) emptyView).setOnRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingRefresh();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            }

            // Any other layout_manager value, including the grid one, leaves mLayoutManager null
            // for the caller to set.
            if (layoutManagerType == LINEAR_LAYOUT_MANAGER) {
                mLayoutManager = new LinearLayoutManager(getContext());
            }
        }

    }

    /**
     * Builds the full-size RecyclerView with the manager chosen so far and adds it before the base
     * onFinishInflate runs, so the base layout finds it among its children; the empty footer is
     * set afterwards.
     */
    @Override
    public void onFinishInflate() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll events are reported only when a callback is set and the manager is a
                // LinearLayoutManager.
                if (updateFlowNumCallback != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                            View topView = layoutManager.findViewByPosition(0);
                            /*
                              滑动到顶部
                             */
                            if (topView != null && Math.abs(topView.getTop()) < ScreenBitmapUtil.getScreenHeight() / 3) {
                                updateFlowNumCallback.onAtTop();
                            } else {
                                dispatchFlowNum(dy, updateFlowNumCallback);
                            }
                        } else {
                            dispatchFlowNum(dy, updateFlowNumCallback);
                        }
                    }
                }
            }

            // Negative dy reports onScrollUp. Zero or positive dy reports a 1-based position from
            // the first visible row, which can include header rows, capped at the data size. With
            // 20 items, a first position of 9 gives (10, 20) and 25 gives (20, 20); a first
            // position of -1 gives 0, which is not reported.
            private void dispatchFlowNum(int dy, UpdateFlowNumCallback updateFlowNumCallback) {
                // 向上滚动
                if (dy < 0) {
                    updateFlowNumCallback.onScrollUp();
                } else {
                    // 向下滚动，与Itme数量有关
                    int itemCount = adapter.getData().size();
                    if (itemCount > 0) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                            int position = linearLayoutManager.findFirstVisibleItemPosition();
                            position = Math.min(position + 1, itemCount);
                            if (position > 0) {
                                updateFlowNumCallback.onPositionChanged(position, itemCount);
                            }
                        }
                    } else {
                        // With no data items the list is treated as being at the top.
                        updateFlowNumCallback.onAtTop();
                    }
                }
            }

        });
        addView(recyclerView);
        super.onFinishInflate();
        super.setRefreshFooter(new VipgiftEmptyClassicsFoot(getContext()));
    }

    public void setUpdateFlowNumCallback(UpdateFlowNumCallback updateFlowNumCallback) {
        this.updateFlowNumCallback = updateFlowNumCallback;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    /**
     * If the RecyclerView does not exist yet, the manager is stored for onFinishInflate; otherwise
     * it is applied at once and the adapter is bound to the RecyclerView again.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        this.mLayoutManager = layout;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layout);
            if (adapter != null) {
                adapter.bindToRecyclerView(getRecyclerView());
            }
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Load-more goes to the adapter rather than the outer layout; with no adapter yet the listener
     * is only stored, and setAdapter wires it later.
     */
    @Override
    public void setOnVipgiftLoadMoreListener(OnVipgiftLoadMoreListener onVipgiftLoadMoreListener) {
        this.onVipgiftLoadMoreListener = onVipgiftLoadMoreListener;
        if (adapter != null) {
            setOnLoadMoreListener(onVipgiftLoadMoreListener);
        }
    }

    /**
     * Wraps the listener so the empty view shows loading before each refresh; the parent stores
     * the wrapper, so showLoadingRefresh also goes through it.
     */
    @Override
    public void setOnVipgiftRefreshListener(final OnVipgiftRefreshListener listener) {
        super.setOnVipgiftRefreshListener(new OnVipgiftRefreshListener() {
            @Override
            public void onRefresh(VipgiftRefreshLayout vipgiftRefreshLayout) {
                showLoading();
                listener.onRefresh(vipgiftRefreshLayout);
            }
        });
    }

    private void setOnLoadMoreListener(final OnVipgiftLoadMoreListener listener) {
        if (listener == null) {
            return;
        }
        if (adapter != null) {
            // The adapter watches the RecyclerView given here, and the caller's listener receives
            // this view rather than the adapter.
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    listener.onLoadMore(VipgiftRefreshRecyclerView.this);
                }
            }, recyclerView);
        }
    }

    /**
     * Shows the empty view's loading state before the base starts the refresh.
     */
    @Override
    public boolean autoRefresh() {
        showLoading();
        return super.autoRefresh();
    }

    /**
     * Ends the header refresh and tells the empty view that loading is over.
     */
    @Override
    public VipgiftRefreshLayout finishRefresh() {
        super.finishRefresh();
        if (emptyView != null) {
            emptyView.onLoadFinished();
        }
        return this;
    }

    /**
     * Completes load-more on the adapter only; the outer layout's load-more is finished with
     * finishOutsideLoadMore.
     */
    @Override
    public VipgiftRefreshRecyclerView finishLoadMore() {
        adapter.loadMoreComplete();
        if (emptyView != null) {
            emptyView.onLoadFinished();
        }
        return this;
    }

    /**
     * Applies every setting stored before the adapter existed and attaches it to the RecyclerView
     * last; a preload number of 3 makes the adapter request more data when three items from the
     * end.
     */
    public void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        adapter.setEnableLoadMore(isEnableLoadMore);
        adapter.setHeaderFooterEmpty(isHeadAndEmptyEnable, isFootAndEmptyEnable);
        if (onVipgiftLoadMoreListener != null) {
            setOnVipgiftLoadMoreListener(onVipgiftLoadMoreListener);
        }
        if (emptyView != null) {
            setEmptyView(emptyView);
        }

        if(loadMoreDataView!=null){
            this.adapter.setLoadMoreView(loadMoreDataView);
        }
        this.adapter.setPreLoadNumber(3);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stored for setAdapter; when an adapter is present, only its header flag is updated.
     */
    public void setHeaderAndEmptyEnable(boolean headAndEmpty) {
        isHeadAndEmptyEnable = headAndEmpty;
        if (adapter != null) {
            this.adapter.setHeaderAndEmpty(headAndEmpty);
        }
    }

    /**
     * The stored header flag is passed along because the adapter setter takes both flags.
     */
    public void setFootAndEmptyEnable(boolean footAndEmpty) {
        isFootAndEmptyEnable = footAndEmpty;
        if (adapter != null) {
            this.adapter.setHeaderFooterEmpty(isHeadAndEmptyEnable, footAndEmpty);
        }
    }

    public void setLoadMoreView(LoadMoreDataView loadMoreView) {
        this.loadMoreDataView = loadMoreView;
        if(adapter!=null){
            this.adapter.setLoadMoreView(loadMoreView);
        }
    }

    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
        if (adapter != null) {
            adapter.setEmptyView(emptyView);
        }
    }

    public void showNoMoreData() {
        if (adapter != null) {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Sets the fail prompt on the load-more view, when one exists, before putting the adapter into
     * its failed state.
     */
    public void showLoadMoreFail(String string){
        if(loadMoreDataView!=null){
            loadMoreDataView.setFailPromptText(string);
        }
        showLoadMoreFail();
    }

    public void showLoadMoreFail() {
        if (adapter != null) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public VipgiftRefreshRecyclerView setEnableRefresh(boolean fl) {
        this.isEnableRefresh = fl;
        super.setEnableRefresh(fl);
        return this;
    }

    /**
     * Only the adapter's load-more is affected; the stored value lets setAdapter apply it later.
     */
    @Override
    public VipgiftRefreshRecyclerView setEnableLoadMore(boolean enable) {
        this.isEnableLoadMore = enable;
        if (adapter != null) {
            adapter.setEnableLoadMore(enable);
        }
        return this;
    }

    /**
     * 设置外层刷新布局是否可加载更多
     */
    public VipgiftRefreshRecyclerView setOutsideEnableLoadMore(boolean enableLoadMore) {
        super.setEnableLoadMore(enableLoadMore);
        return this;
    }

    public VipgiftRefreshRecyclerView finishOutsideLoadMore() {
        super.finishLoadMore();
        return this;
    }

    public void showLoading() {
        if (emptyView != null) {
            emptyView.showLoading();
        }
    }

    /**
     * Starts a refresh without the header: it shows loading, then calls the stored refresh
     * listener with this view.
     */
    public void showLoadingRefresh() {
        showLoading();
        if (onVipgiftRefreshListener != null) {
            onVipgiftRefreshListener.onRefresh(VipgiftRefreshRecyclerView.this);
        }
    }

    /**
     * Switches the empty view, when one is present, to its error state.
     */
    public void showErrorPage(String msg) {
        if (emptyView != null) {
            emptyView.showError();
        }
    }

    /**
     * A new DefaultItemAnimator replaces the current one, restoring the default durations that
     * closeDefaultAnimator set to zero.
     */
    public void openDefaultAnimator() {
        getRecyclerView().setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Zeroes every duration on the current animator and, for a SimpleItemAnimator, turns off
     * change animations so updated items are redrawn in place without a cross-fade.
     */
    public void closeDefaultAnimator() {
        RecyclerView.ItemAnimator itemAnimator = getRecyclerView().getItemAnimator();
        itemAnimator.setAddDuration(0);
        itemAnimator.setChangeDuration(0);
        itemAnimator.setMoveDuration(0);
        itemAnimator.setRemoveDuration(0);
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }
}
