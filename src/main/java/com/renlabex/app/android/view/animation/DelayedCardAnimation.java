/*
 * Animates a card's height from its current size to the size it takes after the caller's pending
 * layout change, and can optionally swell and restore its bottom margin. The static entry point
 * records the start height and margin. It then waits one pre-draw pass to measure the new height.
 * After that it runs a 300 ms animation whose applyTransformation hands each frame to a lambda
 * that rewrites the card's layout params. When the animation ends, the card gets WRAP_CONTENT
 * height and its original margin back, and is hidden again if it was GONE.
 */
package com.renlabex.app.android.view.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class DelayedCardAnimation extends Animation {

    private static final Interpolator LINEAR_TIME = new LinearInterpolator();
    private static final Interpolator EASED_TIME = new DecelerateInterpolator(1.3f);
    /**
     * Runs on the eased progress, so the margin rises to half its peak by mid-animation and falls
     * back to zero at the end.
     */
    private static final Interpolator MARGIN_TIME = new ParabolicInterpolator(2);

    private final BoundsTransformation transformation;

    public static void animateHeight(View cardView) {
        animateHeight(cardView, true);
    }

    public static void animateHeight(View cardView, boolean animateMargin) {
        animateHeight(cardView, animateMargin, null);
    }

    public static void animateHeight(View cardView, boolean animateMargin, Runnable postLayout) {
        animateHeight(cardView, animateMargin, postLayout, null);
    }

    /**
     * Caller should change the card's content or visibility right after this call; postLayout runs
     * once the new height is measured, onCompletion when the animation ends or at once if the
     * height did not change.
     */
    public static void animateHeight(final View cardView, final boolean animateMargin, final Runnable postLayout, final Runnable onCompletion) {
        final Runnable animateRunnable = () -> {
            // Read before the next layout pass, so this is the height before the caller's change.
            int start = cardView.getHeight();
            final int startingCardMargin = ((ViewGroup.MarginLayoutParams) cardView.getLayoutParams()).bottomMargin;

            cardView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Unregistered first so the listener handles exactly one draw pass.
                    cardView.getViewTreeObserver().removeOnPreDrawListener(this);

                    boolean isGone = cardView.getVisibility() == View.GONE;

                    // A GONE card counts as zero height, so hiding animates a collapse.
                    int end = isGone ? 0 : cardView.getHeight();
                    final int delta = end - start;

                    if (postLayout != null) {
                        postLayout.run();
                    }

                    // Nothing to animate: completion runs immediately and the draw proceeds.
                    if (delta == 0) {
                        if (onCompletion != null) {
                            onCompletion.run();
                        }
                        return true;
                    }

                    // Kept visible even when collapsing, so the shrink can be seen; the end
                    // listener re-hides it.
                    cardView.setVisibility(View.VISIBLE);

                    DelayedCardAnimation animation = new DelayedCardAnimation((float interpolatedTime, Transformation t) -> {
                        float progress = EASED_TIME.getInterpolation(interpolatedTime);
                        float marginProgress = MARGIN_TIME.getInterpolation(progress);

                        // E.g. start 100, end 300, progress 0.5 gives 200; at progress 1 the
                        // height returns to WRAP_CONTENT so it tracks the content.
                        int newHeight = progress >= 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : start + (int) (delta * progress);
                        // abs makes the margin grow for both expand and collapse; with delta 200
                        // and marginProgress 0.5 the margin gains 0.5 × 160 = 80 px.
                        int newMargin = startingCardMargin + (int) Math.abs((marginProgress * (delta * 0.8f)));

                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                        layoutParams.height = newHeight;

                        if (animateMargin) {
                            layoutParams.bottomMargin = newMargin;
                        }

                        cardView.requestLayout();
                    });
                    // Linear time here because easing is applied inside the lambda.
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(300);
                    animation.setFillBefore(false);
                    animation.setFillAfter(false);

                    animation.setAnimationListener(new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (onCompletion != null) {
                                onCompletion.run();
                            }

                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                            if (animateMargin) {
                                layoutParams.bottomMargin = startingCardMargin;
                            }

                            if (isGone) {
                                cardView.setVisibility(View.GONE);
                            }

                            cardView.requestLayout();
                        }
                    });

                    // Height is reset to the start value so the first frame does not jump to the
                    // new size; returning false cancels this draw pass.
                    cardView.startAnimation(animation);

                    cardView.getLayoutParams().height = start;
                    cardView.setLayoutParams(cardView.getLayoutParams());

                    return false;
                }
            });
        };

        // A running animation is cleared and the new one is set up on a later message-loop pass.
        if (cardView.getAnimation() != null) {
            cardView.clearAnimation();
            cardView.post(animateRunnable);
        } else {
            animateRunnable.run();
        }
    }

    private DelayedCardAnimation(BoundsTransformation transformation) {
        this.transformation = transformation;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        transformation.applyTransformation(interpolatedTime, t);
    }

    /**
     * True because each frame changes the view's layout size.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }

    /**
     * Lets callers override only onAnimationEnd; start and repeat are fixed no-ops.
     */
    abstract static class AnimationEndListener implements Animation.AnimationListener {

        @Override
        public final void onAnimationStart(Animation animation) {
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Per-frame callback that receives the animation's interpolated time.
     */
    interface BoundsTransformation {
        void applyTransformation(float interpolatedTime, Transformation t);
    }
}
