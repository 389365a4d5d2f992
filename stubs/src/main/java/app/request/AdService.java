// Stands in for the ads SDK's ad service interface (a binder interface with no calls used here).
package app.request;

public interface AdService extends android.os.IInterface {}
