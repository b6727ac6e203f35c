/*
 * Draws the pull-to-refresh header: a Lottie animation that follows the pull below full height and
 * plays once the pull goes past it, plus a status label set on state changes. The base layout
 * drives it through onMoving on each drag step, onStateChanged on transitions and onFinish at the
 * end, and the animating flag links the three.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.syvetor.business.R;
import com.syvetor.vipgift.ByteDecoder;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CommonSmartRefreshHeaderView extends InternalAbstract implements RefreshHeader {

    private LottieAnimationView animationView;
    private TextView statusText;

    /**
     * Set while playback runs after a full pull; onMoving and onFinish clear it.
     */
    private boolean animating = false;

    public CommonSmartRefreshHeaderView(Context context) {
        this(context, null);
    }

    public CommonSmartRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CommonSmartRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        int layoutId = R.layout.bussiness_swipe_to_refresh_heard_layout;
        // Inflating with this as root makes the children part of the header, so the lookups below
        // find them.
        inflate(getContext(), layoutId, this);
        animationView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator);
        statusText = findViewById(R.id.tv_status);
        // Failed animation loads are printed to the stack trace and otherwise ignored.
        animationView.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                result.printStackTrace();
            }
        });
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        // Below full height the pull scrubs the animation: percent 0.4 sets progress 0.4, while
        // dropping from 1.2 to 0.8 first stops playback and reloads the animation, then sets
        // progress 0.8.
        if (percent < 1) {
            if (animating) {
                animationView.cancelAnimation();
                animationView.setAnimation(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                animating = false;
            }
            animationView.setProgress(percent);
        } else {
            // The flag makes playback start once per full pull rather than on every move event at
            // or above 1.
            if (!animating) {
                animationView.setAnimation(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                animationView.playAnimation();
            }
            animating = true;
        }
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int extendHeight) {
        super.onReleased(layout,height,extendHeight);
    }

    /**
     * Resets the label, the animation and the flag so the next pull starts clean, then returns the
     * base class's value.
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        statusText.setText("");
        animationView.cancelAnimation();
        animationView.setAnimation(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        animating = false;
        return super.onFinish(layout, success);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout,oldState,newState);
        // Other states leave the previous text in place.
        switch (newState) {
            case PullDownToRefresh:
                statusText.setText(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            case Refreshing:
                statusText.setText(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            case ReleaseToRefresh:
                statusText.setText(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                break;
        }
    }

}
