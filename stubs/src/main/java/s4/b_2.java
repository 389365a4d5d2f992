// Stands in for the ads SDK's NativeAd type (+ c_2, its OnNativeAdLoadedListener).
package s4;

public abstract class b_2 {
    public interface c_2 { void a(app.request.b20 ad); }
}
