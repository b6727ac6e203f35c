/*
 * Static builders and helpers for view animations: four AnimationSet factories for fading, scaling
 * and sliding, an Animator sequence for a TextView, a height animator that rewrites layout params
 * each frame, a horizontal shake, and scene-transition options. The factories return unstarted
 * sets for the caller to start on a view, while playTextAnimation, animateHeight and shake start
 * their own animations. The interpolator fields are static, so playTextAnimation reuses the same
 * instances on every call.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.syvetor.vipgift.ByteDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画工具类
 */
public class AnimationUtils {

    /**
     * Throws on construction, so the class is used only through its static members.
     */
    public AnimationUtils() {
        throw new UnsupportedOperationException(ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Fades in from transparent over 100 ms while scaling from 80% to full size about the center
     * over 150 ms, with a bounce interpolator set on the whole set.
     */
    public static AnimationSet fadeScaleIn(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1, 0.8f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        alphaAnimation.setDuration(100);
        scaleAnimation.setDuration(150);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);

        animationSet.setInterpolator(new BounceInterpolator());

        return animationSet;
    }

    /**
     * Scales from half to full size about the center over 3000 ms with a bounce.
     */
    public static AnimationSet slowScaleIn(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1, 0.5f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(3000);
        // fillAfter keeps the view at full scale after the end instead of snapping back.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillBefore(false);

        scaleAnimation.setInterpolator(new BounceInterpolator());

        animationSet.addAnimation(scaleAnimation);

        return animationSet;
    }

    /**
     * Mirror of fadeScaleIn: fades out in 100 ms and shrinks to 80% in 150 ms, with an overshoot
     * interpolator on the set.
     */
    public static AnimationSet fadeScaleOut(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        alphaAnimation.setDuration(100);
        scaleAnimation.setDuration(150);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);

        animationSet.setInterpolator(new OvershootInterpolator());

        return animationSet;
    }

    /**
     * Y offsets are relative to the view's own height: it starts one full height below its place
     * and moves up to it in 250 ms.
     */
    public static AnimationSet slideUp(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f
                , Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(250);

        animationSet.addAnimation(animation);

        return animationSet;
    }

    /**
     * Reverse of slideUp: moves from its place down by one own height in 250 ms.
     */
    public static AnimationSet slideDown(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
                , Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(250);

        animationSet.addAnimation(animation);

        return animationSet;
    }

    /**
     * Runs one 250 ms animator from 0 to 360 with acceleration, then two 250 ms animators from 0.2
     * to 1 together with overshoot, 500 ms in all. The listener sits on one of the parallel
     * animators; both last equally long, so its end marks the end of the sequence.
     */
    public static void playTextAnimation(TextView lineTextView, AnimatorListenerAdapter onStopAnimationListener) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rotate2 = ObjectAnimator.ofFloat(lineTextView, ByteDecoder.decode(new byte[]{}, new byte[]{}), 0f, 360f);
        rotate2.setDuration(250);

        rotate2.setInterpolator(accelerateInterpolator);

        ObjectAnimator scaleAnimation1 = ObjectAnimator.ofFloat(lineTextView, ByteDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1f);
        scaleAnimation1.setDuration(250);

        scaleAnimation1.setInterpolator(overshootInterpolator);
        ObjectAnimator scaleAnimation = ObjectAnimator.ofFloat(lineTextView, ByteDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1f);
        scaleAnimation.setDuration(250);

        scaleAnimation.setInterpolator(overshootInterpolator);
        scaleAnimation.addListener(onStopAnimationListener);
        animatorSet.play(scaleAnimation1).with(scaleAnimation).after(rotate2);

        animatorSet.start();
    }

    /**
     * Uses the title view as the only shared element when it is non-null; a null view yields an
     * empty shared-element array.
     */
    public static Bundle makeSceneBundle(Activity activity, View titleView, String titleTransitionName) {
        List<Pair<View, String>> list = new ArrayList<>();


        if (titleView != null)
            list.add(Pair.create(titleView, titleTransitionName));

        ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                list.toArray(new Pair[list.size()]));

        return compat.toBundle();
    }

    private static BounceInterpolator bounceInterpolator = new BounceInterpolator();
    private static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * Tension 4 makes this overshoot further past the end value than the default tension.
     */
    private static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4);


    /**
     * Animates layout height from the view's height at call time to targetHeight by writing layout
     * params and requesting layout on each frame; the view must already have layout params.
     */
    public static void animateHeight(final View view, final int targetHeight, long duration, Animator.AnimatorListener listener) {
        final int startHeight = view.getHeight();
        // Counts 1 to 100 as a percent; e.g. start 200, target 400 and value 50 give fraction 0.5
        // and height 300. The first frame is already 1% of the way.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int factor = (int) animation.getAnimatedValue();
                float fraction = factor / 100f;

                IntEvaluator evaluator = new IntEvaluator();
                int evaluate = evaluator.evaluate(fraction, startHeight, targetHeight);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = evaluate;
                view.requestLayout();
            }
        });
        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.setDuration(duration).start();

    }

    /**
     * Moves 5 px left and back over 100 ms per pass; 3 repeats in REVERSE mode give four passes,
     * so the view ends where it started.
     */
    public static void shake(View view) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -5, 0, 0);
        OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
        translateAnimation.setInterpolator(overshootInterpolator);
        translateAnimation.setDuration(100);
        translateAnimation.setRepeatCount(3);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(translateAnimation);
    }
}
