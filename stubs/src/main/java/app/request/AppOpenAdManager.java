// Stands in for the ads SDK's app-open ad manager interface (a binder interface with no calls used here).
package app.request;

public interface AppOpenAdManager extends android.os.IInterface {}
