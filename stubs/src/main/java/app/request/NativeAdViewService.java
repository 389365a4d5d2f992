// Stands in for the ads SDK's native ad view delegate interface (a binder interface with no calls used here).
package app.request;

public interface NativeAdViewService extends android.os.IInterface {}
