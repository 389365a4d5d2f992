/*
 * Drives a Lottie animation from a ValueAnimator by copying each animated value into the view's
 * progress.
 */
package com.lanvirel.removebackground;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

      public final LottieAnimationView lottieAnimationView;

      public ProgressAnimatorListener(LottieAnimationView lottieAnimationView) {
            this.lottieAnimationView = lottieAnimationView;
         }


      @Override public final void onAnimationUpdate(ValueAnimator animation) {

            // The cast needs a float animator such as ofFloat(0f, 1f), whose values also match
            // Lottie's 0-to-1 progress range.
            lottieAnimationView.setProgress((float) animation.getAnimatedValue());

      }
}
