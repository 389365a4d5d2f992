/*
 * Clears the shared AppOpenAdState.externalPickerOpen flag when run; it is posted with a delay
 * after each picker result.
 */
package com.lanvirel.removebackground;

import ads.AppOpenAdState;

public final class ResetPickerFlagTask implements Runnable {

    @Override
    public final void run() {
        AppOpenAdState.externalPickerOpen = false;
    }
}
