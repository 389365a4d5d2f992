/*
 * Receives binder calls for the ad loader and routes each transaction code to one of the IAdLoader
 * methods that a subclass implements. Codes 1 and 5 unmarshal an AdRequestParcel2 from the
 * request, and code 5 also reads an int; neither writes a return value. Codes 2, 3 and 4 write a
 * string, a 0/1 int or a string into the reply. Any other code returns false and leaves the reply
 * untouched.
 */
package ads.client;

import android.os.Parcel;

import app.request.BinderStub;
import app.request.ParcelHelper;

public abstract class AdLoaderStub extends BinderStub implements IAdLoader {

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        int ready;
        String mediationId;
        String unitId;
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    if (code != 4) {
                        if (code != 5) {
                            return false;
                        }
                        final AdRequestParcel2 request = ParcelHelper.createParcelable(data, AdRequestParcel2.CREATOR);
                        final int count = data.readInt();
                        // Checks that the request and the count used up all of the incoming data
                        // before the call is made.
                        ParcelHelper.enforceNoDataAvail(data);
                        this.onLoadAd(request, count);
                        reply.writeNoException();
                    } else {
                        mediationId = this.getMediationId();
                        reply.writeNoException();
                        reply.writeString(mediationId);
                    }
                    return true;
                }
                // The boolean travels as an int, so true is sent as 1 and false as 0.
                ready = this.isReady() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(ready);
                return true;
            }
            unitId = this.getAdUnitId();
            reply.writeNoException();
            reply.writeString(unitId);
            return true;
        }
        final AdRequestParcel2 request = ParcelHelper.createParcelable(data, AdRequestParcel2.CREATOR);
        ParcelHelper.enforceNoDataAvail(data);
        this.loadAdRequest(request);
        reply.writeNoException();
        return true;
    }
    public AdLoaderStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoader");
    }
}
