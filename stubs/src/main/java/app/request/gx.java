// Stands in for the ads SDK's initialization listener interface (a binder interface with no calls used here).
package app.request;

public interface gx extends android.os.IInterface {}
