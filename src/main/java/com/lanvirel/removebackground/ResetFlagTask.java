package com.lanvirel.removebackground;

import state.AppOpenAdState;

// Clears the flag that is set before the camera or gallery is opened.
public final class ResetFlagTask implements Runnable {

        @Override
        public final void run() {
            // Posted from onActivityResult 1500 ms after each result.
            AppOpenAdState.externalActivityStarted = false;
        }
    }
