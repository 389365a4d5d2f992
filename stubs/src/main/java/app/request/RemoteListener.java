// Stands in for the ads SDK's remote adapter listener interface.
package app.request;

public interface RemoteListener extends android.os.IInterface {}
