// Stands in for the ads SDK's HTML5 ads manager interface (a binder interface with no calls used here).
package app.request;

public interface H5AdsManager extends android.os.IInterface {}
