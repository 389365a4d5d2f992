// Stands in for the ads SDK's LoadAdError.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {}
