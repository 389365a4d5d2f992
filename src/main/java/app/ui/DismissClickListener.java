/*
 * Click handler that calls cancel on its dialog, so any cancel listener set on the dialog also
 * fires.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    @Override
    public void onClick(final View v) {
        this.dialog.cancel();
    }

    public DismissClickListener(final Dialog dialog) {
        super();
        this.dialog = dialog;
    }
}
