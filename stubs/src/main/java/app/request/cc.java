// Stands in for the ads SDK's binder parcel helper under its obfuscated names (app.request.ParcelHelper does the work).
package app.request;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class cc extends ParcelHelper {
    public static ClassLoader a = cc.class.getClassLoader();

    public static Object a(Parcel parcel, Parcelable.Creator creator) { return createParcelable(parcel, creator); }
    public static void b(Parcel parcel) { enforceNoDataAvail(parcel); }
    public static void e(Parcel parcel, IInterface value) { writeStrongInterface(parcel, value); }
    public static void c(Parcel parcel, Parcelable value) { writeParcelable(parcel, value); }
}
