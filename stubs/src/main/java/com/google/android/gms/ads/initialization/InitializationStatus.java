// Stands in for the ads SDK's initialization status (a type only: no adapters here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {}
