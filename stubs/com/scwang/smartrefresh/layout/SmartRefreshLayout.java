// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a ViewGroup with a
// header above and a footer below its content. Pulling the content down (when it can't scroll up) moves the
// "spinner"; released past the header's height it refreshes (OnRefreshListener) until finishRefresh. Pulling up at the
// end loads more (OnLoadMoreListener) until finishLoadMore. A FixedBehind header (TwoLevelHeader) can open a
// "second floor". Header, footer and the multi-purpose listener hear each move and state change.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    protected RefreshState mState = RefreshState.None;
    protected RefreshState mViceState = RefreshState.None;
    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = true;
    protected boolean mEnableLoadMoreWhenContentNotFull = true;
    /**
     * Stored but never read in this stub, which has no no-more-data state; in the library it lets
     * the footer follow the content once there is no more data.
     */
    protected boolean mEnableFooterFollowWhenNoMoreData;
    protected int mSpinner;
    protected int mHeaderHeight = SmartUtil.dp2px(100);
    protected int mFooterHeight = SmartUtil.dp2px(60);
    protected float mHeaderMaxDragRate = 2.5f;
    protected float mDragRate = 0.5f;
    protected int mReboundDuration = 300;
    protected int mFloorDuration = 1000;
    protected Interpolator mReboundInterpolator = new DecelerateInterpolator();
    protected float mLastTouchX;
    protected ValueAnimator reboundAnimator;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected RefreshKernel mKernel = new Kernel();

    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;
    private View contentView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private SimpleMultiPurposeListener multiPurposeListener;
    private boolean headerNeedsTouch;
    private final int touchSlop;
    private float touchY;
    private int dragStartSpinner;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- settings ----

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (refreshHeader != null) {
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initHeader();
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (refreshFooter != null) {
            removeView(refreshFooter.getView());
        }
        refreshFooter = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The footer's max drag here is the footer height times the header's max drag rate; the
        // library keeps a separate footer max drag rate for this.
        footer.onInitialized(mKernel, mFooterHeight, (int) (mFooterHeight * mHeaderMaxDragRate));
        return this;
    }

    public RefreshHeader getRefreshHeader() {
        return refreshHeader;
    }

    /** Puts this view in place of the content (the view that is pulled). */
    public SmartRefreshLayout setRefreshContent(View content) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = content;
        addView(content);
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        mEnableFooterFollowWhenNoMoreData = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    public SmartRefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    /** The header's height in dp. */
    public SmartRefreshLayout setHeaderHeight(float heightDp) {
        mHeaderHeight = SmartUtil.dp2px(heightDp);
        initHeader();
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        initHeader();
        return this;
    }

    public SmartRefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    private void initHeader() {
        if (refreshHeader != null) {
            refreshHeader.onInitialized(mKernel, mHeaderHeight, maxDragHeight());
        }
    }

    private int maxDragHeight() {
        return (int) (mHeaderHeight * mHeaderMaxDragRate);
    }

    /**
     * Here only the flag decides; the library also answers false while pure scroll mode is on.
     */
    protected boolean isEnableRefreshOrLoadMore(boolean enable) {
        return enable;
    }

    // ---- refresh and load more ----

    /** Pulls the header open and refreshes, as if the user had; false when the layout is busy or can't refresh. */
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !isEnableRefreshOrLoadMore(mEnableRefresh) || refreshHeader == null) {
            return false;
        }
        // Here the state goes straight from None to RefreshReleased; the library first drags the
        // header open itself, passing through PullDownToRefresh and ReleaseToRefresh before it
        // releases.
        releaseToRefresh();
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            int delay = refreshHeader != null ? refreshHeader.onFinish(this, true) : 0;
            setState(RefreshState.RefreshFinish);
            mHandler.postDelayed(this::closeSpinner, delay);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            int delay = refreshFooter != null ? refreshFooter.onFinish(this, true) : 0;
            setState(RefreshState.LoadFinish);
            mHandler.postDelayed(this::closeSpinner, delay);
        }
        return this;
    }

    private void releaseToRefresh() {
        setState(RefreshState.RefreshReleased);
        refreshHeader.onReleased(this, mHeaderHeight, maxDragHeight());
        whenDone(animSpinner(mHeaderHeight, 0, mReboundInterpolator, mReboundDuration), () -> {
            // Only onReleased reaches the header in this stub; the library also calls the header's
            // onStartAnimator once refreshing starts.
            setState(RefreshState.Refreshing);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        });
    }

    private void releaseToLoad() {
        setState(RefreshState.LoadReleased);
        refreshFooter.onReleased(this, mFooterHeight, maxDragHeight());
        whenDone(animSpinner(-mFooterHeight, 0, mReboundInterpolator, mReboundDuration), () -> {
            setState(RefreshState.Loading);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        });
    }

    private void closeSpinner() {
        whenDone(animSpinner(0, 0, mReboundInterpolator, mReboundDuration), () -> setState(RefreshState.None));
    }

    private void whenDone(ValueAnimator animator, Runnable action) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                action.run();
            }
        });
    }

    // ---- state and spinner ----

    protected void setViceState(RefreshState state) {
        mViceState = state;
    }

    protected void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        mViceState = state;
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(this, old, state);
        }
        if (refreshFooter != null) {
            refreshFooter.onStateChanged(this, old, state);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onStateChanged(this, old, state);
        }
        if (state == RefreshState.TwoLevelReleased) {
            whenDone(animSpinner(getMeasuredHeight(), 0, mReboundInterpolator, mFloorDuration),
                    () -> setState(RefreshState.TwoLevel));
        } else if (state == RefreshState.TwoLevelFinish) {
            whenDone(animSpinner(0, 0, mReboundInterpolator, mFloorDuration), () -> setState(RefreshState.None));
        }
    }

    /** Animates the spinner to endSpinner; the animator is kept in reboundAnimator while it runs. */
    protected ValueAnimator animSpinner(int endSpinner, int startDelay, Interpolator interpolator, int duration) {
        if (reboundAnimator != null) {
            reboundAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofInt(mSpinner, endSpinner);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> moveSpinner((int) animation.getAnimatedValue(), false));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (reboundAnimator == animation) {
                    reboundAnimator = null;
                }
            }
        });
        reboundAnimator = animator;
        animator.start();
        return animator;
    }

    private void moveSpinner(int spinner, boolean isDragging) {
        int old = mSpinner;
        mSpinner = spinner;
        if (isDragging) {
            if (spinner > 0 && refreshHeader != null && mState != RefreshState.ReleaseToTwoLevel) {
                setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            } else if (spinner < 0 && refreshFooter != null) {
                setState(-spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (refreshHeader == null || child != refreshHeader.getView()
                    || refreshHeader.getSpinnerStyle() != SpinnerStyle.FixedBehind) {
                child.setTranslationY(spinner);
            }
        }
        if (refreshHeader != null && (spinner > 0 || old > 0)) {
            int offset = Math.max(spinner, 0);
            float percent = offset * 1f / Math.max(mHeaderHeight, 1);
            refreshHeader.onMoving(isDragging, percent, offset, mHeaderHeight, maxDragHeight());
            if (multiPurposeListener != null) {
                multiPurposeListener.onHeaderMoving(refreshHeader, isDragging, percent, offset, mHeaderHeight,
                        maxDragHeight());
            }
        }
        if (refreshFooter != null && (spinner < 0 || old < 0)) {
            int offset = Math.max(-spinner, 0);
            refreshFooter.onMoving(isDragging, offset * 1f / Math.max(mFooterHeight, 1), offset, mFooterHeight,
                    maxDragHeight());
        }
    }

    /** The user let go: refresh, load, open the second floor, or fall back. */
    private void overSpinner() {
        switch (mState) {
            case ReleaseToTwoLevel:
                setState(RefreshState.TwoLevelReleased);
                break;
            case ReleaseToRefresh:
                releaseToRefresh();
                break;
            case ReleaseToLoad:
                releaseToLoad();
                break;
            case PullDownToRefresh:
                setState(RefreshState.PullDownCanceled);
                closeSpinner();
                break;
            case PullUpToLoad:
                setState(RefreshState.PullUpCanceled);
                closeSpinner();
                break;
            default:
                break;
        }
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Only raw touches move the spinner here; the library also takes pulls that come through
        // nested scrolling.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchY = e.getY();
                mLastTouchX = e.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - touchY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    if (mState == RefreshState.TwoLevel && !headerNeedsTouch && dy < 0) {
                        setState(RefreshState.TwoLevelFinish);
                        return true;
                    }
                    // A drag can only start from None here, so a pull while refreshing or loading
                    // goes to the content; the library lets the spinner be dragged in those states
                    // too.
                    dragging = mState == RefreshState.None && (dy > 0 ? canPullDown() : canPullUp());
                    if (dragging) {
                        touchY = e.getY();
                        dragStartSpinner = mSpinner;
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging) {
                    int spinner = dragStartSpinner + (int) ((e.getY() - touchY) * mDragRate);
                    // The pull is linear and cut off at maxDragHeight both ways here; the library
                    // damps it so the spinner only nears its max, and bounds an up pull by the
                    // footer's own max drag height.
                    spinner = Math.max(-maxDragHeight(), Math.min(spinner, maxDragHeight()));
                    mKernel.moveSpinner(spinner, true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    overSpinner();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private boolean canPullDown() {
        return isEnableRefreshOrLoadMore(mEnableRefresh) && refreshHeader != null
                && (contentView == null || !contentView.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return isEnableRefreshOrLoadMore(mEnableLoadMore) && refreshFooter != null && contentView != null
                && !contentView.canScrollVertically(1)
                && (mEnableLoadMoreWhenContentNotFull || contentView.canScrollVertically(-1));
    }

    // ---- layout ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Header and footer views inflated from XML are not recognised here: the first child not
        // already set as header or footer becomes the content; the library picks a header and a
        // footer out of the inflated children.
        findContent();
    }

    private void findContent() {
        for (int i = 0; i < getChildCount() && contentView == null; i++) {
            View child = getChildAt(i);
            if (!isHeaderOrFooter(child)) {
                contentView = child;
            }
        }
    }

    private boolean isHeaderOrFooter(View child) {
        return (refreshHeader != null && child == refreshHeader.getView())
                || (refreshFooter != null && child == refreshFooter.getView());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (contentView == null) {
            findContent();
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight = innerHeight;
            if (refreshHeader != null && child == refreshHeader.getView()) {
                childHeight = refreshHeader.getSpinnerStyle() == SpinnerStyle.FixedBehind ? height : mHeaderHeight;
            } else if (refreshFooter != null && child == refreshFooter.getView()) {
                childHeight = mFooterHeight;
            }
            child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentBottom = top + (contentView != null ? contentView.getMeasuredHeight() : 0);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (refreshHeader != null && child == refreshHeader.getView()) {
                int headerTop = refreshHeader.getSpinnerStyle() == SpinnerStyle.FixedBehind ? 0 : top - h;
                child.layout(left, headerTop, left + w, headerTop + h);
            } else if (refreshFooter != null && child == refreshFooter.getView()) {
                child.layout(left, contentBottom, left + w, contentBottom + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
    }

    /** What the header may ask of this layout. */
    private class Kernel implements RefreshKernel {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public void requestFloorDuration(int duration) {
            mFloorDuration = duration;
        }

        @Override
        public void requestNeedTouchEventFor(RefreshInternal internal, boolean request) {
            if (refreshHeader != null && internal == refreshHeader) {
                headerNeedsTouch = request;
            }
        }

        @Override
        public void setState(RefreshState state) {
            SmartRefreshLayout.this.setState(state);
        }

        @Override
        public void moveSpinner(int spinner, boolean isDragging) {
            SmartRefreshLayout.this.moveSpinner(spinner, isDragging);
        }
    }
}
