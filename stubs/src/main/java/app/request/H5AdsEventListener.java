// Stands in for the ads SDK's HTML5 ads event listener interface (a binder interface with no calls used here).
package app.request;

public interface H5AdsEventListener extends android.os.IInterface {}
