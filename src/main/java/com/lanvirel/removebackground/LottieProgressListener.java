/*
 * Passes each value of a ValueAnimator to a Lottie view as its progress, so an animator running
 * from 0 to 1 plays the animation through once.
 */
package com.lanvirel.removebackground;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieProgressListener implements ValueAnimator.AnimatorUpdateListener {
    private final LottieAnimationView lottieView;

    public LottieProgressListener(LottieAnimationView lottieView) {
        this.lottieView = lottieView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
            float progress = (Float) animation.getAnimatedValue();
        lottieView.setProgress(progress);
    }
}
