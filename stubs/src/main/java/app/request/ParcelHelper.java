// Stands in for the ads SDK's binder parcel helper.
package app.request;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelHelper {
    /** A parcelable after its presence flag (0 = null). */
    public static <T> T createParcelable(Parcel parcel, Parcelable.Creator<T> creator) { return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel); }

    public static void enforceNoDataAvail(Parcel parcel) {
        int left = parcel.dataAvail();
        if (left > 0) throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
    }

    public static void writeStrongInterface(Parcel parcel, IInterface value) { parcel.writeStrongBinder(value == null ? null : value.asBinder()); }

    public static void writeParcelable(Parcel parcel, Parcelable value) { write(parcel, value, 0); }

    public static void writeReturnValue(Parcel parcel, Parcelable value) { write(parcel, value, Parcelable.PARCELABLE_WRITE_RETURN_VALUE); }

    private static void write(Parcel parcel, Parcelable value, int flags) {
        parcel.writeInt(value == null ? 0 : 1);
        if (value != null) value.writeToParcel(parcel, flags);
    }
}
