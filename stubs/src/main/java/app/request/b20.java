// Stands in for the ads SDK's native ad object (d headline, b body, c call to action; no price, store, advertiser, rating or icon c).
package app.request;

import com.google.android.gms.ads.nativead.NativeAd;

public class b20 extends s4.b_2 {
    public final NativeAd.Image c = null;
    private final CharSequence headline, body, callToAction;

    public b20(CharSequence headline, CharSequence body, CharSequence callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public CharSequence d() { return headline; }
    public CharSequence b() { return body; }
    public CharSequence c() { return callToAction; }
    public CharSequence e() { return null; }
    public CharSequence g() { return null; }
    public CharSequence a() { return null; }
    public Double f() { return null; }
}
