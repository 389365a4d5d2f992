/*
 * Takes the ads SDK's initialization-complete callback and ignores the status, so no follow-up
 * work depends on it.
 */
package com.lanvirel.removebackground;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class EmptyAdCallback implements OnInitializationCompleteListener {

      @Override
      public final void onInitializationComplete(InitializationStatus status) {
      }

}
