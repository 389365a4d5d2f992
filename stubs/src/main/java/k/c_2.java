// Stands in for the ads SDK's FullScreenContentCallback (c: dismissed, d: failed to show; AdError is e4.a_2's plain name).
package k;

import com.google.android.gms.ads.AdError;

public class c_2 {
    public void c() {}
    public void d(AdError error) {}
    public void d(e4.a_2 error) { d((AdError) error); }
}
