// Stands in for the ads SDK's binder stub base under its obfuscated names (P3 = BinderStub.dispatchTransaction).
package app.request;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class bc extends BinderStub {
    public bc(String descriptor) { super(descriptor); }

    public abstract boolean P3(int code, Parcel data, Parcel reply) throws RemoteException;

    @Override
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException { return P3(code, data, reply); }
}
