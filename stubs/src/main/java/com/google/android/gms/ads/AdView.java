// Stands in for the ads SDK's banner view: a load shows nothing (no network).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ads.client.i2_2;

public class AdView extends FrameLayout {
    public final i2_2 i = new i2_2();

    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void a(e4.e_2 request) {}

    public void loadAd(AdRequest request) { a(request); }
}
