// Stands in for the ads SDK's banner view: a load shows nothing (no network).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ads.client.BannerDelegate;

public class AdView extends FrameLayout {
    public final BannerDelegate i = new BannerDelegate();

    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void loadAd(AdRequest request) {}
}
