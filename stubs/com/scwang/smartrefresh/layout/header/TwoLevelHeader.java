// Stand-in for SmartRefreshLayout 1.x's "second floor" header (com.scwang.smartrefresh.layout.header.TwoLevelHeader):
// a full-height view behind the content holding an ordinary refresh header at its bottom; pulled past the floor rate
// the state becomes ReleaseToTwoLevel, and released there the layout opens it (TwoLevel) until finishTwoLevel.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class TwoLevelHeader extends InternalAbstract implements RefreshHeader {

    protected int mSpinner;
    protected float mMaxRate = 2.5f;
    protected float mFloorRate = 1.9f;
    protected boolean mEnableTwoLevel = true;
    protected boolean mEnablePullToCloseTwoLevel = true;
    protected int mFloorDuration = 1000;
    protected int mHeaderHeight;
    protected RefreshInternal mRefreshHeader;
    protected RefreshKernel mRefreshKernel;
    private RefreshState state = RefreshState.None;

    public TwoLevelHeader(Context context) {
        this(context, null);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Puts the ordinary refresh header (width x height px) into this one. */
    public TwoLevelHeader setRefreshHeader(RefreshHeader header, int width, int height) {
        // A null header throws at getView here, while the library's setRefreshHeader ignores a
        // null header.
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        addView(header.getView(), new RelativeLayout.LayoutParams(width, height));
        return this;
    }

    public TwoLevelHeader setFloorRate(float rate) {
        mFloorRate = rate;
        return this;
    }

    public TwoLevelHeader setFloorDuration(int duration) {
        mFloorDuration = duration;
        return this;
    }

    public TwoLevelHeader setEnableTwoLevel(boolean enabled) {
        mEnableTwoLevel = enabled;
        return this;
    }

    public TwoLevelHeader setEnablePullToCloseTwoLevel(boolean enabled) {
        mEnablePullToCloseTwoLevel = enabled;
        if (mRefreshKernel != null) {
            mRefreshKernel.requestNeedTouchEventFor(this, !enabled);
        }
        return this;
    }

    /** Opens the second floor as if the user had released there. */
    public TwoLevelHeader openTwoLevel(boolean widthOnTwoLevelListener) {
        // The argument is ignored here, while the library uses it to decide whether its two-level
        // listener is called.
        if (mRefreshKernel != null) {
            mRefreshKernel.setState(RefreshState.TwoLevelReleased);
        }
        return this;
    }

    public TwoLevelHeader finishTwoLevel() {
        if (mRefreshKernel != null) {
            mRefreshKernel.setState(RefreshState.TwoLevelFinish);
        }
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedBehind;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        // The library also sets the layout's header max drag rate to mMaxRate here, but this stub
        // never uses mMaxRate.
        mHeaderHeight = height;
        mRefreshKernel = kernel;
        kernel.requestFloorDuration(mFloorDuration);
        kernel.requestNeedTouchEventFor(this, !mEnablePullToCloseTwoLevel);
        if (mRefreshHeader != null) {
            mRefreshHeader.onInitialized(kernel, height, maxDragHeight);
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        moveSpinner(offset);
        if (mRefreshHeader != null) {
            mRefreshHeader.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }
        // Switches only between ReleaseToRefresh and ReleaseToTwoLevel, going by the last state
        // seen; the library compares the previous and new percent and can also drop back to
        // PullDownToRefresh.
        if (isDragging && mEnableTwoLevel && mRefreshKernel != null) {
            if (state == RefreshState.ReleaseToRefresh && percent >= mFloorRate) {
                mRefreshKernel.setState(RefreshState.ReleaseToTwoLevel);
            } else if (state == RefreshState.ReleaseToTwoLevel && percent < mFloorRate) {
                mRefreshKernel.setState(RefreshState.ReleaseToRefresh);
            }
        }
    }

    /** Keeps this view's bottom at the top of the content, which is spinner px down. */
    protected void moveSpinner(int spinner) {
        mSpinner = spinner;
        setTranslationY(Math.min(0, spinner - getMeasuredHeight()));
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(layout, height, maxDragHeight);
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        return mRefreshHeader != null ? mRefreshHeader.onFinish(layout, success) : 0;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        state = newState;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(layout, oldState, newState);
        }
    }
}
