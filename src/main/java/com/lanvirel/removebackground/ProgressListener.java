/*
 * Forwards each animated float from a ValueAnimator to a Lottie view as its progress, so the
 * animator's duration and interpolation drive the animation.
 */
package com.lanvirel.removebackground;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;

public final class ProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final LottieAnimationView animationView;

    public ProgressListener(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        animationView.setProgress((Float)it.getAnimatedValue());
    }
}
