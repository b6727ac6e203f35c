/*
 * Ad layer over a page. The first a method takes a loaded ad container into this layer hidden, the
 * five-argument a positions it from window coordinates and shows it, and the two-argument a hides
 * it again. The untouchable set decides which visible ads have their touches taken away in
 * onInterceptTouchEvent.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * 盖在页面上的信息流广告层: 页面加载的广告容器放在这里, 按页面给的窗口坐标显示或隐藏。
 * 不可点的广告不接收触摸, 触摸落到下面的页面上。
 */
public class FeedAdContainerView extends FrameLayout {

    private final Set<View> untouchable = new HashSet<>();
    private final int[] location = new int[2];

    public FeedAdContainerView(Context context) {
        super(context);
    }

    public FeedAdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 放入加载好的广告容器 (宽 px, 0 为占满), 定位前不显示 */
    public void a(int width, ViewGroup adContainer) {
        // A view can have only one parent, so addView would throw if the container were still in
        // another layout.
        if (adContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) adContainer.getParent()).removeView(adContainer);
        }
        // INVISIBLE keeps it laid out but unseen until it is positioned.
        adContainer.setVisibility(INVISIBLE);
        addView(adContainer, new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** 把广告显示在窗口坐标 (x, y) px 处 */
    public void a(ViewGroup adContainer, int x, int y, boolean hideSkip, boolean canTouch) {
        // Containers not added through the first a method are ignored.
        if (adContainer.getParent() != this) {
            return;
        }
        getLocationInWindow(location);
        LayoutParams params = (LayoutParams) adContainer.getLayoutParams();
        params.leftMargin = x - location[0];
        // Converts window coordinates to local ones: with this layer at window (0, 200) and a
        // request for (30, 500), the margins become 30 and 300.
        params.topMargin = y - location[1];
        adContainer.setLayoutParams(params);
        if (canTouch) {
            untouchable.remove(adContainer);
        } else {
            untouchable.add(adContainer);
        }
        adContainer.setVisibility(VISIBLE);
    }

    /** 隐藏广告 */
    public void a(ViewGroup adContainer, boolean hideSkip) {
        if (adContainer != null) {
            adContainer.setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touch points are in this layer's coordinates, as are the child bounds; returning true
        // keeps the event from reaching that ad.
        for (View child : untouchable) {
            if (child.getParent() == this && child.getVisibility() == VISIBLE
                    && ev.getX() >= child.getLeft() && ev.getX() < child.getRight()
                    && ev.getY() >= child.getTop() && ev.getY() < child.getBottom()) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
