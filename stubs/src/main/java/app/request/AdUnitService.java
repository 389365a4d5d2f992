// Stands in for the ads SDK's ad unit service interface (a binder interface with no calls used here).
package app.request;

public interface AdUnitService extends android.os.IInterface {}
