/*
 * Drives a Lottie animation from a ValueAnimator: each update passes the animator's current float
 * value to setProgress, so an animator running from 0 to 1 plays the clip once.
 */
package com.lanvirel.removebackground;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieProgressUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final LottieAnimationView animationView;

    public LottieProgressUpdater(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progressValue = (Float) animation.getAnimatedValue();
        animationView.setProgress(progressValue);
    }
}
