/*
 * Animator listener that copies each animated value into the Lottie view's progress. The animator
 * must produce Float values, or the cast throws ClassCastException.
 */
package app.ui;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieProgressListener2 implements ValueAnimator.AnimatorUpdateListener {

    public final LottieAnimationView animation;

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        this.animation.setProgress((Float) valueAnimator.getAnimatedValue());
    }

    public LottieProgressListener2(final LottieAnimationView animation) {
        super();
        this.animation = animation;
    }
}
