/*
 * Builds Android view animations through static methods: the AnimationSet factories only assemble
 * a set for the caller to start on a view, while animateRotateScale, animateHeightTo and shakeView
 * start work on the given view at once. The sets combine fades, scales that pivot on the view's
 * centre, and slides measured in the view's own height. makeSceneTransitionBundle turns an
 * optional shared view into activity-transition options. Creating an instance throws, so the class
 * is used only through its static members.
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
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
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

public class AnimationPresets {

    private static BounceInterpolator bounceInterpolator = new BounceInterpolator();

    private static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();

    /**
     * Tension 4 makes the value run further past its end before settling than the no-argument
     * OvershootInterpolator does; this one instance serves both scale animators in
     * animateRotateScale.
     */
    private static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4);

    /**
     * Always throws, so no instance can exist.
     */
    public AnimationPresets() {
        throw new UnsupportedOperationException(ByteDecoder.decode(new byte[] {}, new byte[] {}));
    }

    /**
     * Entrance effect: opacity goes from 0 to 1 in 100 ms while the size grows from 80% to 100%
     * about the centre in 150 ms, so the view is fully opaque before it reaches full size; the
     * bounce interpolator is set on the whole set.
     */
    public static AnimationSet fadeScaleIn(Context context) {
        long start = System.currentTimeMillis();
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1, 0.8f, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation.setDuration(100);
        scaleAnimation.setDuration(150);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new BounceInterpolator());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689144461659L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return animationSet;
    }

    /**
     * Grows the view from half size to full size about its centre over 3000 ms (1500 * 2),
     * bouncing as it reaches full size.
     */
    public static AnimationSet scaleUpBounce(Context context) {
        long start = System.currentTimeMillis();
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1, 0.5f, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1500 * 2);
        // Fill-after asks for the full-size frame to stay once the animation ends, and fill-before
        // off means no start frame is applied before it begins.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillBefore(false);
        scaleAnimation.setInterpolator(new BounceInterpolator());
        animationSet.addAnimation(scaleAnimation);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689144461659L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return animationSet;
    }

    /**
     * Exit counterpart of fadeScaleIn: opacity drops from 1 to 0 in 100 ms while the view shrinks
     * from 100% to 80% about its centre in 150 ms, under a default overshoot interpolator set on
     * the whole set.
     */
    public static AnimationSet fadeScaleOut(Context context) {
        long start = System.currentTimeMillis();
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation.setDuration(100);
        scaleAnimation.setDuration(150);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new OvershootInterpolator());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689144461660L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return animationSet;
    }

    /**
     * The Y offset starts at one full view height (1f relative to self) and ends at 0 over 250 ms,
     * so a 200 px tall view rises from 200 px below its laid-out position.
     */
    public static AnimationSet slideUp(Context context) {
        long start = System.currentTimeMillis();
        AnimationSet animationSet = new AnimationSet(context, null);
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(250);
        animationSet.addAnimation(animation);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689144461660L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return animationSet;
    }

    /**
     * Reverse of slideUp: a 200 px view ends 200 px lower after 250 ms. No fill-after is set, so
     * once the set ends the view is drawn back at its layout position unless the caller hides it.
     */
    public static AnimationSet slideDown(Context context) {
        long start = System.currentTimeMillis();
        AnimationSet animationSet = new AnimationSet(context, null);
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(250);
        animationSet.addAnimation(animation);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689144461660L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return animationSet;
    }

    /**
     * Starts at once: the first animator runs 0 to 360 in 250 ms with acceleration, then the two
     * 0.2-to-1 animators run together for 250 ms with the shared overshoot, about 500 ms in all.
     * Each animator's property name comes from a decoded string.
     */
    public static void animateRotateScale(TextView textView, AnimatorListenerAdapter animationEndAction) {
        long start = System.currentTimeMillis();
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(textView,
                ByteDecoder.decode(new byte[] {}, new byte[] {}), new float[] { 0, 360 });
        rotateAnimator.setDuration(250);

        rotateAnimator.setInterpolator(accelerateInterpolator);

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(textView,
                ByteDecoder.decode(new byte[] {}, new byte[] {}), new float[] { 0.2f, 1 });
        scaleXAnimator.setDuration(250);
        scaleXAnimator.setInterpolator(overshootInterpolator);

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(textView,
                ByteDecoder.decode(new byte[] {}, new byte[] {}), new float[] { 0.2f, 1 });
        scaleYAnimator.setDuration(250);
        scaleYAnimator.setInterpolator(overshootInterpolator);
        // Both scale animators start together after the rotation and have the same duration, so
        // this listener's onAnimationEnd marks the end of the whole sequence.
        scaleYAnimator.addListener(animationEndAction);
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).after(rotateAnimator);
        animatorSet.start();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689144461660L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    /**
     * Returns the options bundle for starting an activity with a shared-element transition, the
     * view carrying the given transition name; a null view gives an empty pair array and so no
     * shared element.
     */
    public static Bundle makeSceneTransitionBundle(Activity activity, View imageView, String transitionName) {
        long start = System.currentTimeMillis();
        List<Pair<View, String>> pairs = new ArrayList<>();
        if (imageView != null) {
            pairs.add(Pair.create(imageView, transitionName));
        }
        Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                pairs.toArray(new Pair[pairs.size()]))
                .toBundle();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689144461660L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return bundle;
    }

    /**
     * Animates the layout height from the view's height at call time to targetHeight over duration
     * ms; the view must already have layout params, since they are written on every frame.
     */
    public static void animateHeightTo(final View view, final int targetHeight, long duration, Animator.AnimatorListener animatorListener) {
        long start = System.currentTimeMillis();
        final int beforeHeight = view.getHeight();
        // The integers 1 to 100 become fractions 0.01 to 1.0; because 100 maps to exactly 1.0, the
        // last frame sets targetHeight itself.
        ValueAnimator animator = ValueAnimator.ofInt(1, 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long updateStart = System.currentTimeMillis();
                float factor = (int) animation.getAnimatedValue() / 100f;
                IntEvaluator intEvaluator = new IntEvaluator();
                // IntEvaluator returns beforeHeight + factor * (targetHeight - beforeHeight) as an
                // int: from 200 to 400, value 50 gives factor 0.5 and height 300. beforeHeight is
                // captured once, so height changes made elsewhere meanwhile are overwritten.
                view.getLayoutParams().height = intEvaluator.evaluate(factor, beforeHeight, targetHeight);
                // Changing the params alone does not re-measure the view; requestLayout makes the
                // new height apply on the next layout pass.
                view.requestLayout();
                long updateElapsed = System.currentTimeMillis() - updateStart;
                if (updateElapsed > 1689144461659L) {
                    System.out.println(updateElapsed + ByteDecoder.decode(new byte[] {}, new byte[] {}));
                }
            }
        });
        if (animatorListener != null) {
            animator.addListener(animatorListener);
        }
        animator.setDuration(duration).start();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689144461660L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    /**
     * 震颤动画
     */
    public static void shakeView(View view) {
        // Moves the view 5 absolute pixels left in 100 ms; repeat count 3 gives four runs and
        // REVERSE alternates direction, so after 400 ms the fourth run ends back at the start. The
        // overshoot interpolator pushes each leg slightly past its end.
        long start = System.currentTimeMillis();
        TranslateAnimation animation = new TranslateAnimation(0, -5, 0, 0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(100);
        animation.setRepeatCount(3);
        animation.setRepeatMode(TranslateAnimation.REVERSE);
        view.startAnimation(animation);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689144461660L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }
}
