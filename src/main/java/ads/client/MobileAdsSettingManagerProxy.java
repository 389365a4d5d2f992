/*
 * Client side of the settings manager binder. Each method takes a fresh request parcel from
 * obtainRequest, writes its arguments and sends the parcel under a fixed transaction code. Codes
 * 1, 6, 11, 12 and 14 are sent without waiting for a reply. c (code 9) reads a string and f (code
 * 13) reads a typed list of ax from the reply, and each recycles the reply only after reading its
 * value.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import wrapper.WrappedObject;
import app.request.BinderProxyBase;
import app.request.ax;
import app.request.ParcelHelper;
import app.request.gx;
import app.request.IAdapterCreator;
import ads.client.g3_2;

public final class MobileAdsSettingManagerProxy extends BinderProxyBase implements IMobileAdsSettingManager {

    public MobileAdsSettingManagerProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
    }

    @Override
    public final void J0(final IAdapterCreator adapterCreator) {
        final Parcel parcel = this.obtainRequest();
        ParcelHelper.writeStrongInterface(parcel, adapterCreator);
        this.transactWithoutReply(parcel, 11);
    }

    @Override
    public final void T0(final gx callback) {
        final Parcel parcel = this.obtainRequest();
        ParcelHelper.writeStrongInterface(parcel, callback);
        this.transactWithoutReply(parcel, 12);
    }

    @Override
    public final String c() {
        final Parcel reply = this.transactWithReply(this.obtainRequest(), 9);
        final String string = reply.readString();
        reply.recycle();
        return string;
    }

    @Override
    public final List f() {
        final Parcel reply = this.transactWithReply(this.obtainRequest(), 13);
        // createTypedArrayList builds each element with ax.CREATOR; the read must finish before
        // recycle, because a recycled Parcel may be reused.
        final ArrayList typedArrayList = reply.createTypedArrayList(ax.CREATOR);
        reply.recycle();
        return typedArrayList;
    }

    @Override
    public final void i() {
        this.transactWithoutReply(this.obtainRequest(), 1);
    }

    @Override
    public final void s2(final g3_2 value) {
        final Parcel parcel = this.obtainRequest();
        ParcelHelper.writeParcelable(parcel, value);
        this.transactWithoutReply(parcel, 14);
    }

    @Override
    public final void z1(final WrappedObject wrapper, final String value) {
        final Parcel parcel = this.obtainRequest();
        // The string argument is not sent; null is written in its place
        parcel.writeString(null);
        // The wrapper is written after the null string, so the receiver must read the two values
        // in that order.
        ParcelHelper.writeStrongInterface(parcel, wrapper);
        this.transactWithoutReply(parcel, 6);
    }
}
