// Stands in for the ads SDK's AdListener (plain names of e4.c_2's e and c).
package com.google.android.gms.ads;

public class AdListener extends e4.c_2 {
    public void onAdLoaded() {}
    public void onAdFailedToLoad(LoadAdError error) {}
    @Override public void e() { onAdLoaded(); }
    @Override public void c(e4.i_2 error) { onAdFailedToLoad(error); }
}
