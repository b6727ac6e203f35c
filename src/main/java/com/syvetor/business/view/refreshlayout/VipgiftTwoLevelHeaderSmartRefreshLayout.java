/*
 * Builds a SmartRefreshLayout whose header is the two-level content, holding a background image
 * and the custom refresh header. It reports drag offsets and the opening of the second floor to
 * one listener. Construction creates the views, but sizing, header binding and the state listener
 * are deferred with post() until after layout. Until then the header is not attached.
 * isPreviewSecondFloor is shared state: previewSecondFloor() sets it and animates the spinner
 * down, while the release, cancel and finish states clear it. setPreviewSecondFloor mirrors each
 * change into the refresh header. Opening the second floor schedules its own close 1.5 s later.
 */
package com.syvetor.business.view.refreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.syvetor.base.utils.ScreenBitmapUtil;
import com.syvetor.business.R;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.ByteDecoder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;

public class VipgiftTwoLevelHeaderSmartRefreshLayout extends SmartRefreshLayout {
    private VipgiftTwoLevelHeaderContent twoLevelHeaderContent;
    private VipgiftRefreshStyleTwoLevelHeaderView refreshHeader;
    private ImageView bgImageView;
    private OnTwoLevelHeaderListener onTwoLevelMultiPurposeListener;
    private String lastBackgroundUrl;
    private boolean isPreviewSecondFloor;

    public VipgiftTwoLevelHeaderSmartRefreshLayout(Context context) {
        super(context);
        init();
    }

    public VipgiftTwoLevelHeaderSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VipgiftTwoLevelHeaderSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initTwoLevelHeight();
    }

    private void initTwoLevelHeight() {
        twoLevelHeaderContent = new VipgiftTwoLevelHeaderContent(getContext());
        // With pull-to-close off, the content requests touch events for itself when the kernel
        // initializes it.
        twoLevelHeaderContent.setEnablePullToCloseTwoLevel(false);
        refreshHeader = new VipgiftRefreshStyleTwoLevelHeaderView(getContext());
        refreshHeader.setBackgroundResource(R.color.color_00000000);
        //二楼的背景界面
        bgImageView = new ImageView(getContext());
        bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bgImageView.setImageResource(R.drawable.business_two_level_defalut_background);
        bgImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        twoLevelHeaderContent.addView(bgImageView);
        // Runs after a layout pass so measured sizes exist. The shorter side is treated as height
        // and the longer as width, so the numbers below do not depend on orientation.
        post(() -> {

            //获取布局真实高度
            int measuredHeight = Math.min(getMeasuredWidth(), getMeasuredHeight());
            int measuredWidth = Math.max(getMeasuredWidth(), getMeasuredHeight());

            int screenHeight = Math.min(ScreenBitmapUtil.getScreenWidth(), ScreenBitmapUtil.getScreenHeight());
            int screenWidth = Math.max(ScreenBitmapUtil.getScreenWidth(), ScreenBitmapUtil.getScreenHeight());

            // When the layout is not measured yet, screen sizes are used instead; in that fallback
            // the long side also loses the main tab height.
            measuredHeight = measuredHeight > 0 ? measuredHeight : screenHeight;
            measuredWidth = measuredWidth > 0 ? measuredWidth : screenWidth - getResources().getDimensionPixelSize(R.dimen.main_tab_height);

            // Example: a long side of 1334 px gives 1334 * 132 / 667 = 264 px, in integer math
            // with the multiplication first.
            int maxHeight = measuredWidth * 132 / 667;

            twoLevelHeaderContent.setTopPadding(getPaddingTop());
            // Hands the inner header to the content with the short side and maxHeight as its size.
            twoLevelHeaderContent.setRefreshHeader(refreshHeader, measuredHeight, maxHeight);//绑定logo 与 二楼 高度
            twoLevelHeaderContent.setFloorDuration(500);// TwoLevelHeader 触发的时候的缓冲时间
            twoLevelHeaderContent.setFloorRate(1.7f);// 显示下拉高度/Header标准高度 大于这个比例 松开会触发二楼 否则关闭刷新头

            setDragRate(0.8f);
            // The header height excludes the top padding and is converted from px to dp, because
            // setHeaderHeight takes dp.
            setHeaderHeight(SmartUtil.px2dp(maxHeight - getPaddingTop()));// Header标准高度(显示下拉高度>=标准高度 把Header推出去)
            setRefreshHeader(twoLevelHeaderContent);
            setReboundDuration(500);// 回弹动画时长（毫秒）
            // Replaces any multi-purpose listener set on this layout earlier; outside code
            // receives these events only through setOnHeaderMovingListener.
            setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
                @Override
                public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                    super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                    // The forwarded listener is read on each event, so it can be set or replaced
                    // at any time.
                    if (onTwoLevelMultiPurposeListener != null) {
                        onTwoLevelMultiPurposeListener.onHeaderMoving(offset);
                    }
                }

                @Override
                public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                    super.onStateChanged(refreshLayout, oldState, newState);
                    LogUtils.log(ByteDecoder.decode(new byte[]{},
                            new byte[]{}) + newState);
                    switch (newState) {
                        case PullDownToRefresh:
                            if (!isPreviewSecondFloor && twoLevelHeaderContent.isEnableTwoLevel()) {
                                RefreshState oldState2 = RefreshState.None;
                                RefreshState newState2 = RefreshState.ReleaseToRefresh;
                            }
                            break;
                        case ReleaseToRefresh:
                            //如果已经设置为预览二楼就不要触发回弹
                            if (isPreviewSecondFloor) {
                                break;
                            }
                            twoLevelHeaderContent.isEnableTwoLevel();
                            break;
                        case RefreshReleased:
                            if (twoLevelHeaderContent.isEnableTwoLevel()) {
                                RefreshState oldState2 = RefreshState.ReleaseToRefresh;
                            }
                            // Any release of a refresh clears the preview, both the flag and the
                            // header views.
                            setPreviewSecondFloor(false);
                            break;
                        case PullDownCanceled:
                            // Cancelling a pull while previewing clears the preview the same way.
                            if (isPreviewSecondFloor) {
                                setPreviewSecondFloor(false);
                            } else {
                                if (twoLevelHeaderContent.isEnableTwoLevel()) {
                                    RefreshState oldState2 = RefreshState.ReleaseToRefresh;
                                }
                            }
                            break;
                        case ReleaseToTwoLevel:
                            boolean previewing = isPreviewSecondFloor;
                            break;
                        case TwoLevel:
                            if (twoLevelHeaderContent.isEnableTwoLevel()) {//判断是否开启功能触发二楼效果
                                RefreshState oldState2 = RefreshState.TwoLevelReleased;
                            }
                            //打开二楼的时候
                            if (onTwoLevelMultiPurposeListener != null) {
                                onTwoLevelMultiPurposeListener.onTwoLevelOpened();
                            }
                            // The second floor closes 1500 ms after it opens, whatever the user
                            // does in between.
                            postDelayed(this::closeTwoLevel, 1500);
                            break;
                        case TwoLevelFinish:
                            // Finishing the second floor also ends any preview.
                            setPreviewSecondFloor(false);
                            break;
                        default:
                            break;
                    }
                }

                /**
                 * 关闭二楼
                 */
                private void closeTwoLevel() {
                    // Goes through the outer finishTwoLevel, so the floor-duration change there
                    // applies.
                    finishTwoLevel();
                }
            });
        });
    }

    public boolean isPreviewSecondFloor() {
        return isPreviewSecondFloor;
    }

    /**
     * Keeps the flag and the header views in step; only turning the preview on swaps the header
     * views immediately.
     */
    private void setPreviewSecondFloor(boolean showSecondFloor) {
        isPreviewSecondFloor = showSecondFloor;
        refreshHeader.setPreviewSecondFloor(showSecondFloor);
    }

    /**
     * 设置二楼背景
     */
    public void setBackgroundUrl(String url) {
        // Null is stored as "", so a later setEnableTwoLevel(true) still reloads, and a failed
        // load falls back to the default drawable.
        lastBackgroundUrl = url == null ? "" : url;
        if (bgImageView != null) {
            Glide.with(getContext())
                    .load(lastBackgroundUrl)
                    .priority(Priority.IMMEDIATE)
                    .error(R.drawable.business_two_level_defalut_background)
                    .into(bgImageView);
        }
    }

    public boolean isEnableTwoLevel() {
        return this.twoLevelHeaderContent.isEnableTwoLevel();
    }

    public void setEnableTwoLevel(boolean isEnableTwoLevel) {
        //二楼视图
        if (isEnableTwoLevel) {
            // lastBackgroundUrl is null only before any setBackgroundUrl call; then the current
            // image is left alone.
            if (lastBackgroundUrl != null) {
                setBackgroundUrl(lastBackgroundUrl);
            }
        } else {
            // Disabling shows the default drawable but keeps the stored URL, so enabling again
            // reloads it.
            bgImageView.setImageResource(R.drawable.business_two_level_defalut_background);
        }
        //二楼选项
        this.twoLevelHeaderContent.setEnableTwoLevel(isEnableTwoLevel);
        //同步箭头
        refreshHeader.setArrowEnabled(isEnableTwoLevel);
    }

    public void openTwoLevel() {
        //打开二楼
        this.twoLevelHeaderContent.openTwoLevel(true);
    }

    public void finishTwoLevel() {
        //关闭二楼
        //这里mFloorDuration是二楼打开或关闭的时长，如果是0就是当完成事件回调直接执行
        mFloorDuration = 0;
        this.twoLevelHeaderContent.finishTwoLevel();
        mFloorDuration = 1000;
    }

    public void setOnHeaderMovingListener(OnTwoLevelHeaderListener onTwoLevelMultiPurposeListener) {
        this.onTwoLevelMultiPurposeListener = onTwoLevelMultiPurposeListener;
    }

    public interface OnTwoLevelHeaderListener {
        /**
         * 下拉的函数回调，其中 offset 相当于在 Y 轴上下拉的偏移量
         *
         * @param y 下拉偏移量
         */
        void onHeaderMoving(int y);

        void onTwoLevelOpened();
    }

    /**
     * 预览二楼，设置预览二楼动画，在指定位置保持2秒
     */
    public void previewSecondFloor() {
        // Only starts when the layout is idle and refresh is enabled.
        if (mState != RefreshState.None || !isEnableRefreshOrLoadMore(mEnableRefresh)) {
            return;
        }

        // Posted, so it runs after setViceState below. It rechecks that the vice state is still
        // Refreshing, so any change in between drops the preview.
        Runnable runnable = () -> {
            if (getRefreshHeader() == null) {
                return;
            }
            if (mViceState != RefreshState.Refreshing) {
                return;
            }
            // Cancels a running rebound so two animators never drive the spinner at once.
            if (reboundAnimator != null) {
                reboundAnimator.cancel();
            }
            if (isPreviewSecondFloor) {
                return;
            }
            setPreviewSecondFloor(true);
            mLastTouchX = getMeasuredWidth() / 2f;
            // The preview flag is already true here, so the header shows the second-floor view for
            // this state.
            mKernel.setState(RefreshState.PullDownToRefresh);
            // Example: header height 264 px and status bar 60 px give (int)(264 * 1.8 + 60) = 535
            // px as the target spinner.
            reboundAnimator = ValueAnimator.ofInt(mSpinner, (int) (mHeaderHeight * 1.8f + SmartUtil.getStatusBarHeight(getResources())));
            reboundAnimator.setDuration(2000);
            reboundAnimator.setInterpolator(new DecelerateInterpolator());
            reboundAnimator.addUpdateListener(animation -> {
                // Skips frames once the handler, header or kernel is gone.
                if (mHandler != null && getRefreshHeader() != null && mKernel != null) {
                    mKernel.moveSpinner(((int) animation.getAnimatedValue()), true);
                }
            });
            reboundAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Cleared so later code sees that no rebound animation is running.
                    reboundAnimator = null;
                    if (mHandler != null) {
                        // Keeps the spinner at the target for 2000 ms before restoring it.
                        mHandler.postDelayed(this::restoreSpinner, 2000);
                    }
                }

                private void restoreSpinner() {
                    //恢复Spinner
                    if (isPreviewSecondFloor) {
                        // Collapses only if the pull reached ReleaseToTwoLevel. The state is set
                        // to None directly, so no state callback fires, and the spinner animates
                        // back to 0 with the normal rebound settings.
                        if (mState == RefreshState.ReleaseToTwoLevel) {
                            mState = RefreshState.None;
                            animSpinner(0, 0, mReboundInterpolator, mReboundDuration);
                            setPreviewSecondFloor(false);
                        }
                    }
                }
            });
            reboundAnimator.start();
        };
        // The Refreshing vice state marks the preview as pending for the posted runnable.
        setViceState(RefreshState.Refreshing);
        post(runnable);
    }
}
