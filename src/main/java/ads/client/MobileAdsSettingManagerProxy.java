package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import i5.a_2;
import app.request.ac;
import app.request.ax;
import app.request.cc;
import app.request.gx;
import app.request.oz;
import ads.client.d1_2;
import ads.client.g3_2;

/**
 * Client side of a Binder interface. Each number passed with a parcel is a transaction code and
 * must match the remote dispatcher.
 */
public final class MobileAdsSettingManagerProxy extends ac implements d1_2 {

    public MobileAdsSettingManagerProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
    }

    @Override
    public final void J0(final oz adapterCreator) {
        final Parcel parcel = this.E();
        cc.e(parcel, adapterCreator);
        this.a0(parcel, 11);
    }

    @Override
    public final void T0(final gx callback) {
        final Parcel parcel = this.E();
        cc.e(parcel, callback);
        this.a0(parcel, 12);
    }

    @Override
    public final String c() {
        final Parcel reply = this.Z(this.E(), 9);
        // The value is read before recycling, because a recycled reply must not be read again.
        final String string = reply.readString();
        reply.recycle();
        return string;
    }

    @Override
    public final List f() {
        final Parcel reply = this.Z(this.E(), 13);
        // Elements are built with ax.CREATOR, so the remote side must write that type.
        final ArrayList typedArrayList = reply.createTypedArrayList(ax.CREATOR);
        reply.recycle();
        return typedArrayList;
    }

    @Override
    public final void i() {
        this.a0(this.E(), 1);
    }

    @Override
    public final void s2(final g3_2 value) {
        final Parcel parcel = this.E();
        cc.c(parcel, value);
        this.a0(parcel, 14);
    }

    @Override
    public final void z1(final a_2 wrapper, final String s) {
        final Parcel parcel = this.E();
        // The string argument is not sent; null is written in its place
        parcel.writeString(null);
        // The wrapper follows the null string, and the receiver reads them in that order.
        cc.e(parcel, wrapper);
        this.a0(parcel, 6);
    }
}
