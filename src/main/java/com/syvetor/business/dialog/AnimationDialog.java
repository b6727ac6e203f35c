/*
 * Base for dialogs that fill the window, animate their content in when shown and animate it out
 * before closing. The constructor builds both animations and hooks the end of the out-animation to
 * callDismiss. As a result dismiss() only starts the out-animation, and the real dismissal follows
 * later. onCreate inflates the subclass layout, sizes the window and makes a tap on the bare
 * content container cancel the dialog, which leads back to dismiss(). Subclasses supply the layout
 * and an init hook that runs at the end of onCreate.
 */
package com.syvetor.business.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import androidx.appcompat.app.AppCompatDialog;

import com.syvetor.business.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.AnimationUtils;

public abstract class AnimationDialog extends AppCompatDialog {

    private AnimationSet mAnimIn;
    private AnimationSet mAnimOut;
    protected ViewGroup mDialogView;
    /**
     * Both flags must be true for a tap outside the layout to cancel; setCancelable(false) clears
     * both.
     */
    protected boolean mOnCancelable = true;
    protected boolean mCanceledOnTouchOutside = true;

    public AnimationDialog(Context context) {
        this(context, R.style.common_animation_dialog);
    }

    public AnimationDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Called from the constructor, so overrides run before a subclass's own fields are
        // initialised.
        mAnimIn = getInAnimation();
        mAnimOut = getOutAnimation();
        initAnimListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(getLayoutResource());
        if (getWindow() != null) {
            if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mDialogView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            mDialogView.setPadding(0, 0, 0, 0);
            // Each child is made clickable so that taps on the layout's views stop there, and only
            // taps on the container's empty area reach the cancel listener below.
            for (int i = 0; i < mDialogView.getChildCount(); ++i) {
                mDialogView.getChildAt(i).setClickable(true);
            }
            mDialogView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnCancelable && mCanceledOnTouchOutside) {
                        if (isShowing()) {
                            cancel();
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        super.onCreate(savedInstanceState);
        // Re-applies the stored flag to the platform dialog once it has been created, so the two
        // agree.
        setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling goes through dismiss(), so a cancelled dialog also plays the
                // out-animation.
                dismiss();
            }
        });
        init();
    }

    /**
     * 外部点击取消
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        mCanceledOnTouchOutside = cancel;
    }

    /**
     * 整体是否可取消，如果设置为 false，则外部点击也不会取消
     */
    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        mOnCancelable = flag;
        // A later setCanceledOnTouchOutside(true) sets the flag again, but the click listener
        // still checks mOnCancelable.
        if (!flag)
            mCanceledOnTouchOutside = false;
    }

    protected AnimationSet getInAnimation() {
        return AnimationUtils.fadeScaleIn(getContext());
    }

    protected AnimationSet getOutAnimation() {
        return AnimationUtils.fadeScaleOut(getContext());
    }

    private void initAnimListener() {
        if (mAnimOut != null) {
            mAnimOut.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The dismissal is posted so that it runs on a later pass of the main loop,
                    // after this animation callback returns.
                    mDialogView.post(new Runnable() {
                        @Override
                        public void run() {
                            callDismiss();
                        }
                    });

                }
            });
        }
    }

    /**
     * Calls the platform dismiss directly and skips the animated override; both dismissNoAnimation
     * and the end of the animation arrive here.
     */
    protected void callDismiss() {
        super.dismiss();
    }

    protected abstract int getLayoutResource();

    protected abstract void init();

    @Override
    protected void onStart() {
        super.onStart();
        startWithAnimation();
    }

    @Override
    public void dismiss() {
        dismissWithAnimation();
    }

    private void startWithAnimation() {
        if (mDialogView != null && mAnimIn != null) {
            mDialogView.startAnimation(mAnimIn);
        }
    }

    public void dismissNoAnimation() {
        callDismiss();
    }

    /**
     * Without a content view or an out-animation there is nothing to play, so the dialog closes at
     * once.
     */
    private void dismissWithAnimation() {
        if (null != mDialogView) {
            if (null != mAnimOut) {
                mDialogView.startAnimation(mAnimOut);
            } else {
                callDismiss();
            }
        } else {
            callDismiss();
        }
    }
}
