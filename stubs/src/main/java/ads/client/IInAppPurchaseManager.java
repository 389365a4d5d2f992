// Stands in for the ads SDK's in-app purchase manager interface (a binder interface with no calls used here).
package ads.client;

public interface IInAppPurchaseManager extends android.os.IInterface {}
