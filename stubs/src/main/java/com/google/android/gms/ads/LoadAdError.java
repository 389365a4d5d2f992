// Stands in for the ads SDK's LoadAdError (plain name; e4.i_2 is it).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {}
