package ads.client;

import android.os.Parcel;

import app.request.BinderStub;
import app.request.ParcelHelper;

/**
 * Binder dispatch for IAdLoader. Codes 1 to 5 call its methods, and any other code returns false
 * without writing a reply.
 */
public abstract class AdLoaderStub extends BinderStub implements IAdLoader {

    @Override
    public final boolean dispatchTransaction(int n, Parcel parcel, Parcel parcel2) {
        int ready;
        String mediationId;
        String unitId;
        if (n != 1) {
            if (n != 2) {
                if (n != 3) {
                    if (n != 4) {
                        if (n != 5) {
                            return false;
                        }
                        final AdRequestParcel2 request = ParcelHelper.createParcelable(parcel, AdRequestParcel2.CREATOR);
                        // The count follows the request in the incoming parcel, so callers must
                        // write them in that order.
                        final int count = parcel.readInt();
                        ParcelHelper.enforceNoDataAvail(parcel);
                        this.onLoadAd(request, count);
                        parcel2.writeNoException();
                    } else {
                        mediationId = this.getMediationId();
                        parcel2.writeNoException();
                        parcel2.writeString(mediationId);
                    }
                    return true;
                }
                // The boolean travels as an int: 1 when ready, 0 otherwise.
                ready = this.isReady() ? 1 : 0;
                parcel2.writeNoException();
                parcel2.writeInt(ready);
                return true;
            }
            unitId = this.getAdUnitId();
            // The no-exception marker goes before the result because the caller reads it first.
            parcel2.writeNoException();
            parcel2.writeString(unitId);
            return true;
        }
        final AdRequestParcel2 request = ParcelHelper.createParcelable(parcel, AdRequestParcel2.CREATOR);
        ParcelHelper.enforceNoDataAvail(parcel);
        this.loadAdRequest(request);
        parcel2.writeNoException();
        return true;
    }
    public AdLoaderStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoader");
    }
}
