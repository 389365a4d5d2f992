/*
 * Does one of two jobs, chosen by kind. Kind 0 reports a failed ad load to the listener of a
 * LiteMobileAdsService target. Any other kind reads field n of a z90 target and, when it is
 * non-null, calls c("pause") and b() on it and clears its p flag.
 */
package ads.client;

import android.os.RemoteException;

import app.request.d90;
import app.request.AdLog;
import app.request.w80;
import app.request.z90;

public final class TaskRunnable implements Runnable {

    public final int kind;

    /**
     * run casts this without checking, so its type must match kind; a mismatch throws
     * ClassCastException.
     */
    public final Object target;

    @Override
    public final void run() {

        switch (this.kind) {
            case 0: {
                // Report a failed load to the listener of the lite ads service
                final IAdListener listener = ((LiteMobileAdsService) this.target).listener;
                if (listener != null) {
                    try {
                        // Passes failure code 1; a RemoteException is logged as a warning and not
                        // rethrown.
                        listener.onAdFailedToLoad(1);
                    } catch (RemoteException ex) {
                        AdLog.w("Could not notify onAdFailedToLoad event.", ex);
                    }
                }
                return;
            }
            default: {
                // Pause the player of the target
                final w80 controller = ((z90) this.target).n;
                if (controller != null) {
                    final d90 controllerImpl = (d90) controller;
                    controllerImpl.c("pause");
                    controllerImpl.b();
                    controllerImpl.p = false;
                }
                return;
            }
        }
    }

    public TaskRunnable(final int kind, final Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }
}
