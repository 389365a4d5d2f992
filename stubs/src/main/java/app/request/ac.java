// Stands in for the ads SDK's binder proxy base under its obfuscated names (app.request.BinderProxyBase does the work).
package app.request;

import android.os.IBinder;
import android.os.Parcel;

public class ac extends BinderProxyBase {
    public ac(IBinder remote, String descriptor) { super(remote, descriptor); }

    public Parcel E() { return obtainRequest(); }
    public Parcel Z(Parcel data, int code) { return transactWithReply(data, code); }
    public void a0(Parcel data, int code) { transactWithoutReply(data, code); }
}
