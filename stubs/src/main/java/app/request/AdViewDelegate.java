// Stands in for the ads SDK's ad view delegate interface (a binder interface with no calls used here).
package app.request;

public interface AdViewDelegate extends android.os.IInterface {}
