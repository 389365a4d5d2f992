// Stands in for the ads SDK's ad overlay manager interface (a binder interface with no calls used here).
package app.request;

public interface AdOverlayManager extends android.os.IInterface {}
