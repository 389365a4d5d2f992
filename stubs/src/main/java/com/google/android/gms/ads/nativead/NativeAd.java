// Stands in for the ads SDK's NativeAd under its plain names (app.request.b20 does the work).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public class NativeAd extends app.request.b20 {
    public NativeAd(CharSequence headline, CharSequence body, CharSequence callToAction) { super(headline, body, callToAction); }

    public CharSequence getHeadline() { return d(); }
    public CharSequence getBody() { return b(); }
    public CharSequence getCallToAction() { return c(); }
    public CharSequence getPrice() { return e(); }
    public CharSequence getStore() { return g(); }
    public CharSequence getAdvertiser() { return a(); }
    public Double getStarRating() { return f(); }
    public Image getIcon() { return c; }

    public interface OnNativeAdLoadedListener { void onNativeAdLoaded(NativeAd ad); }

    public static class Image {
        public Drawable b;

        public Drawable getDrawable() { return b; }
    }
}
