// Stands in for the ads SDK's remote adapter listener stub (asInterface: the local listener or a proxy).
package app.request;

import android.os.IBinder;
import android.os.IInterface;

public class RemoteListenerStub {
    public static final String DESCRIPTOR = "com.google.android.gms.ads.internal.mediation.client.IAdapterCreator";

    public static RemoteListener asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof RemoteListener ? (RemoteListener) local : new Proxy(binder);
    }

    static class Proxy extends BinderProxyBase implements RemoteListener {
        Proxy(IBinder remote) { super(remote, DESCRIPTOR); }
    }
}
