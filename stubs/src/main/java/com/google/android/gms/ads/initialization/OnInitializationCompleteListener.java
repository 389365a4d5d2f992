// Stands in for the ads SDK's initialization-complete listener.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener { void onInitializationComplete(InitializationStatus status); }
