// Stands in for the ads SDK's AdLoader (+ Builder), plain names of e4.d_2 (+ a_2).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader extends e4.d_2 {
    AdLoader(Builder builder) { super(builder); }

    public void loadAd(AdRequest request) { a(request); }

    public static class Builder extends e4.d_2.a_2 {
        public Builder(Context context, String adUnitId) { super(context, adUnitId); }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { b(ad -> listener.onNativeAdLoaded((NativeAd) ad)); return this; }

        public Builder withNativeAdOptions(NativeAdOptions options) { return this; }

        public Builder withAdListener(AdListener listener) { c(listener); return this; }

        public AdLoader build() { return new AdLoader(this); }
    }
}
