// Stands in for the ads SDK's IAdapterCreator (a binder interface with no calls used here).
package app.request;

public interface IAdapterCreator extends android.os.IInterface {}
