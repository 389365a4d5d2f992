// Stand-in for com.google.android.material.snackbar.Snackbar.
package com.google.android.material.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Snackbar {
  public static final int LENGTH_INDEFINITE = -2;
  public static final int LENGTH_SHORT = -1;
  public static final int LENGTH_LONG = 0;

  /** The bar: child 0 is its SnackbarContentLayout. */
  private final FrameLayout barView;
  private final ViewGroup parent;
  private final int duration;
  private final Handler handler = new Handler(Looper.getMainLooper());

  private Snackbar(ViewGroup parent, int duration) {
    this.parent = parent;
    this.duration = duration;
    barView = new FrameLayout(parent.getContext());
    barView.setBackgroundColor(0xFF323232);
    int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
    barView.setPadding(padding, padding, padding, padding);
    barView.addView(new SnackbarContentLayout(parent.getContext()));
  }

  /** Makes a bar for the nearest FrameLayout holding the view (the content view when there is one). */
  public static Snackbar make(View view, int duration) {
    ViewGroup fallback = null;
    while (view != null) {
      if (view instanceof FrameLayout) {
        if (view.getId() == android.R.id.content) {
          return new Snackbar((ViewGroup) view, duration);
        }
        fallback = (ViewGroup) view;
      }
      view = view.getParent() instanceof View ? (View) view.getParent() : null;
    }
    if (fallback == null) {
      throw new IllegalArgumentException("No suitable parent found from the given view.");
    }
    return new Snackbar(fallback, duration);
  }

  /** Shows the action button; a click runs the listener and dismisses the bar. */
  public Snackbar setAction(final View.OnClickListener listener) {
    SnackbarContentLayout content = (SnackbarContentLayout) barView.getChildAt(0);
    content.getActionView().setText("Settings");
    content.getActionView().setVisibility(View.VISIBLE);
    content.getActionView().setOnClickListener(v -> {
      listener.onClick(v);
      dismiss();
    });
    return this;
  }

  /** Adds the bar at the bottom of its parent; it goes away after its duration (never when indefinite). */
  public void show() {
    if (barView.getParent() == null) {
      parent.addView(barView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
    if (duration != LENGTH_INDEFINITE) {
      handler.postDelayed(this::dismiss, duration == LENGTH_SHORT ? 1500 : duration == LENGTH_LONG ? 2750 : duration);
    }
  }

  /** The bar: child 0 is its SnackbarContentLayout. */
  public FrameLayout getView() {
    return barView;
  }

  public void dismiss() {
    handler.removeCallbacksAndMessages(null);
    if (barView.getParent() != null) {
      parent.removeView(barView);
    }
  }
}
