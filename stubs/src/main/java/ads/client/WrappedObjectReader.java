// Stands in for the ads SDK's reader of a call's last argument, an object wrapper.
package ads.client;

import android.os.Parcel;

import app.request.ParcelHelper;
import wrapper.WrappedObject;

public class WrappedObjectReader {
    public static WrappedObject readFinal(Parcel in, Parcel check) {
        WrappedObject wrapped = WrappedObject.Stub.asInterface(in.readStrongBinder());
        ParcelHelper.enforceNoDataAvail(check);
        return wrapped;
    }
}
