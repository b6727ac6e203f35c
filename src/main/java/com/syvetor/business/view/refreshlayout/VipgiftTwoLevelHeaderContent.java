/*
 * Wraps the library's TwoLevelHeader to hold a second-floor view behind an inner refresh header.
 * It adds a topPadding that is subtracted from the measured height, both for the initial hidden
 * offset and for the translation that follows the pull. The refresh kernel calls onInitialized,
 * which syncs the header height and max drag rate, pins a translate-style inner header to the
 * bottom and then forwards the call. After that, moveSpinner repositions the view on each spinner
 * change. The two getters expose the base class's two-level flag and floor rate.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;

public class VipgiftTwoLevelHeaderContent extends TwoLevelHeader {
    private int topPadding;

    public VipgiftTwoLevelHeaderContent(Context context) {
        this(context, null);
    }

    public VipgiftTwoLevelHeaderContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipgiftTwoLevelHeaderContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onInitialized(RefreshKernel kernel, int offset, int height) {
        RefreshInternal header = mRefreshHeader;
        if (header == null) {
            return;
        }
        // Example: offset 100 and height 150 give a rate of 2.5; if that differs from mMaxRate and
        // no header height is stored yet, the layout's max drag rate is forced to mMaxRate.
        if ((height + offset) * 1.0f / offset != mMaxRate && mHeaderHeight == 0) {
            mHeaderHeight = offset;//高度应该与 Header 高度一致
            // The inner header is detached while the layout's max drag rate changes and is
            // reattached right after, so that change runs with no inner header set.
            mRefreshHeader = null;
            kernel.getRefreshLayout().setHeaderMaxDragRate(mMaxRate);//将最大拉动率强制更改为二楼的拉动率
            mRefreshHeader = header;
        }
        // Runs only on the first initialization, while no kernel is stored yet, for a Translate
        // inner header and outside the layout editor. The header's layout params must be
        // RelativeLayout params or the cast throws. Example: measured height 800 and topPadding 60
        // shift this view up by 740.
        if (mRefreshKernel == null && header.getSpinnerStyle() == SpinnerStyle.Translate && !isInEditMode()) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) header.getView().getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            header.getView().setLayoutParams(lp);
            this.setTranslationY(-(this.getMeasuredHeight() - this.topPadding));
        }
        // The header height tracks offset on every call, not only the first.
        mHeaderHeight = offset;//高度应该与 Header 高度一致
        mRefreshKernel = kernel;//赋值二楼 kernel
        kernel.requestFloorDuration(mFloorDuration);
        // Touch events for this view are requested exactly when pull-to-close is off.
        kernel.requestNeedTouchEventFor(this, !mEnablePullToCloseTwoLevel);
        header.onInitialized(kernel, offset, height);
    }

    @Override
    protected void moveSpinner(int height) {
        RefreshInternal header = mRefreshHeader;
        // Repeated heights and calls with no inner header are ignored.
        if (mSpinner != height && header != null) {//如果高度变化
            mSpinner = height;//刷新记录高度
            switch (header.getSpinnerStyle()) {//根据 Header 变化样式处理
                case Scale:
                {
                    View headerView = header.getView();
                    // Scale: the inner header's bottom follows the spinner height, with negative
                    // heights clamped to 0 so the bottom never rises above the top.
                    headerView.layout(headerView.getLeft(), headerView.getTop(), headerView.getRight(), headerView.getTop() + Math.max(0, height));
                    break;
                }
                case Translate:
                {
                    // Translate example: measured height 800, topPadding 60. A height of 300 gives
                    // offset -440, so the view sits 440 px up. A height of 900 gives 100, which is
                    // clamped to 0, so the view stops at its natural position.
                    int offset = height - (getMeasuredHeight() - this.topPadding);//计算限制之后的偏移量
                    int limitedOffset = offset > 0 ? 0 : offset;
                    //限制二楼最多能够跟随的高度
                    setTranslationY(limitedOffset > getMeasuredHeight() - this.topPadding ? getMeasuredHeight() - this.topPadding : limitedOffset);
                    break;
                }
            }
        }
    }

    /**
     * Read by onInitialized and moveSpinner, so it must be set before the kernel initializes this
     * header to affect the first offset.
     */
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public boolean isEnableTwoLevel() {
        return mEnableTwoLevel;
    }

    public float getTwoLevelRate() {
        return mFloorRate;
    }
}
