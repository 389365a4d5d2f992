// Stands in for the ads SDK's adapter creator interface (a binder interface with no calls used here).
package app.request;

public interface oz extends android.os.IInterface {}
