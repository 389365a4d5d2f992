/*
 * Animator update listener that copies the animator's current value into the Lottie view's
 * progress. Lottie reads progress in the range 0 to 1, and a non-Float value makes the cast fail.
 */
package app.ui;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieProgressListener implements ValueAnimator.AnimatorUpdateListener
{

    public final LottieAnimationView lottieView;

    public LottieProgressListener(LottieAnimationView lottieView) {
        this.lottieView = lottieView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        lottieView.setProgress((Float)animation.getAnimatedValue());
    }
}
