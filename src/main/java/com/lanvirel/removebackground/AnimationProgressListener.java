/*
 * Forwards each value of a ValueAnimator to a Lottie view as its progress, so an animator running
 * from 0 to 1 plays the animation through once.
 */
package com.lanvirel.removebackground;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimationProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final LottieAnimationView animation;

    public AnimationProgressListener(LottieAnimationView view) {
        this.animation = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        Float progress = (Float) animator.getAnimatedValue();
        animation.setProgress(progress);
    }

}
