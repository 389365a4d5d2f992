// Stands in for the ads SDK's AdLoader (+ Builder): no network, a load hands a plain test native ad to the listeners on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import app.request.NativeAdOptionsParcel;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final Builder builder;

    AdLoader(Builder builder) { this.builder = builder; }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (builder.nativeListener != null) builder.nativeListener.onNativeAdLoaded(new NativeAd("Test ad", "A placeholder ad.", "Open"));
            if (builder.adListener != null) builder.adListener.onAdLoaded();
        });
    }

    public static class Builder {
        /** The SDK's inner loader builder (b), which takes the native ad options parcel (A0); here the builder itself. */
        public final Builder b = this;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {}

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { nativeListener = listener; return this; }

        public Builder withNativeAdOptions(NativeAdOptions options) { return this; }

        public Builder withAdListener(AdListener listener) { adListener = listener; return this; }

        public void A0(NativeAdOptionsParcel options) throws RemoteException {}

        public AdLoader build() { return new AdLoader(this); }
    }
}
