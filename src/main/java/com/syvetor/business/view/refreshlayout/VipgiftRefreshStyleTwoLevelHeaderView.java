/*
 * Drives a pull-to-refresh header that can also show a preview of the "second floor". On each
 * state change from the refresh layout it first hides the preview. It then shows either the
 * preview or the animator block, made of status text, arrow and progress, depending on the new
 * state and two flags. arrowEnabled picks the arrow over the progress view when the pull passes
 * the refresh point. previewSecondFloor swaps the animator block for the preview in the pull
 * states. Views are looked up once during construction, so the setters and onStateChanged depend
 * on that inflation having run.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.vipgift.ByteDecoder;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class VipgiftRefreshStyleTwoLevelHeaderView extends InternalAbstract implements RefreshHeader {
    private View animatorView;
    private View secondFloorView;
    private TextView statusText;
    private View arrowView;
    private View progressView;

    private boolean arrowEnabled;
    private boolean previewSecondFloor;

    public VipgiftRefreshStyleTwoLevelHeaderView(Context context) {
        this(context, null);
    }

    public VipgiftRefreshStyleTwoLevelHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipgiftRefreshStyleTwoLevelHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews must finish before any setter or state callback, because those dereference the
        // looked-up views; an id missing from the layout leaves its field null.
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's views directly as children of this
        // header.
        inflate(getContext(), R.layout.bussiness_swipe_to_two_level_refresh_heard_layout, this);
        animatorView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator);
        secondFloorView = findViewById(R.id.preview_second_floor);
        arrowView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator_arrow);
        progressView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator_progress);
        statusText = (TextView) findViewById(R.id.tv_status);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // The preview is hidden on every change and shown again only where a case below asks for
        // it; a state without a case, such as TwoLevel, ends with the preview hidden and the other
        // views as they were.
        secondFloorView.setVisibility(View.GONE);
        switch (newState) {
            case None:
                // In None the animator block is hidden either way; only the preview flag decides
                // whether the second-floor view comes back.
                if (previewSecondFloor) {
                    animatorView.setVisibility(View.GONE);
                    secondFloorView.setVisibility(View.VISIBLE);
                } else {
                    animatorView.setVisibility(View.GONE);
                }
                break;
            case PullDownToRefresh:
                //这里show二楼才显示
                if (previewSecondFloor) {
                    animatorView.setVisibility(View.GONE);
                    secondFloorView.setVisibility(View.VISIBLE);
                } else {
                    // Without a preview, the decoded status text is shown with the progress view
                    // in place of the arrow.
                    statusText.setText(ByteDecoder.decode(new byte[]{},
                            new byte[]{}));
                    arrowView.setVisibility(View.GONE);
                    progressView.setVisibility(View.VISIBLE);
                    animatorView.setVisibility(View.VISIBLE);
                }
                break;
            case Refreshing:
                statusText.setText(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                arrowView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                animatorView.setVisibility(View.VISIBLE);
                break;
            case RefreshReleased:
                statusText.setText(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                arrowView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                animatorView.setVisibility(View.VISIBLE);
                break;
            case ReleaseToRefresh:
                if (previewSecondFloor) {
                    animatorView.setVisibility(View.GONE);
                    secondFloorView.setVisibility(View.VISIBLE);
                } else {
                    //开启二楼情况
                    if (arrowEnabled) {
                        statusText.setText(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        arrowView.setVisibility(View.VISIBLE);
                        progressView.setVisibility(View.GONE);
                        //关闭二楼情况
                    } else {
                        statusText.setText(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        arrowView.setVisibility(View.GONE);
                        progressView.setVisibility(View.VISIBLE);
                    }
                    animatorView.setVisibility(View.VISIBLE);
                }
                break;
            case ReleaseToTwoLevel:
                if (previewSecondFloor) {
                    animatorView.setVisibility(View.GONE);
                    secondFloorView.setVisibility(View.VISIBLE);
                } else {
                    // When arrowEnabled is false only the animator visibility changes, so the
                    // status text and indicators keep what the previous state set.
                    if (arrowEnabled) {
                        statusText.setText(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        arrowView.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                    }
                    animatorView.setVisibility(View.VISIBLE);
                }
                break;
            // Loading leaves the status text as the previous state set it.
            case Loading:
                arrowView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                animatorView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setArrowEnabled(boolean arrowEnabled) {
        this.arrowEnabled = arrowEnabled;
    }

    /**
     * Turning the preview on swaps the views at once instead of waiting for a state change.
     * Turning it off only clears the flag; the views update at the next onStateChanged, which
     * hides the preview first.
     */
    public void setPreviewSecondFloor(boolean previewSecondFloor) {
        if (previewSecondFloor) {
            animatorView.setVisibility(View.GONE);
            secondFloorView.setVisibility(View.VISIBLE);
        }
        this.previewSecondFloor = previewSecondFloor;
    }
}
