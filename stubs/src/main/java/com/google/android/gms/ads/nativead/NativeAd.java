// Stands in for the ads SDK's NativeAd (+ OnNativeAdLoadedListener): a plain test ad with a headline, body and call to action; no price, store, advertiser, rating or icon.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public class NativeAd {
    private final CharSequence headline, body, callToAction;

    public NativeAd(CharSequence headline, CharSequence body, CharSequence callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public CharSequence getHeadline() { return headline; }
    public CharSequence getBody() { return body; }
    public CharSequence getCallToAction() { return callToAction; }
    public CharSequence getPrice() { return null; }
    public CharSequence getStore() { return null; }
    public CharSequence getAdvertiser() { return null; }
    public Double getStarRating() { return null; }
    public Image getIcon() { return null; }

    public interface OnNativeAdLoadedListener { void onNativeAdLoaded(NativeAd ad); }

    public static class Image {
        private Drawable drawable;

        public Drawable getDrawable() { return drawable; }
    }
}
