// Stand-in for com.google.android.material.snackbar.SnackbarContentLayout: the snackbar's message and action views.
package com.google.android.material.snackbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SnackbarContentLayout extends LinearLayout {
  private final Button actionView;

  public SnackbarContentLayout(Context context) {
    super(context);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
    TextView messageView = new TextView(context);
    messageView.setId(com.lanvirel.removebackground.R.id.snackbar_text);
    messageView.setTextColor(Color.WHITE);
    addView(messageView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    // Has no id here; the library's action button is snackbar_action, so lookups by that id fail.
    actionView = new Button(context);
    actionView.setVisibility(View.GONE);
    addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  public Button getActionView() {
    return actionView;
  }
}
