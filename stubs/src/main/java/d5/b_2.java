// Stands in for the ads SDK's safe-parcel reader under its obfuscated names (parcels.ParcelReader does the work).
package d5;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class b_2 extends parcels.ParcelReader {
    public static int o(Parcel parcel) { return readHeader(parcel); }
    public static String d(Parcel parcel, int header) { return createString(parcel, header); }
    public static Bundle a(Parcel parcel, int header) { return createBundle(parcel, header); }
    public static long l(Parcel parcel, int header) { return readLong(parcel, header); }
    public static <T extends Parcelable> T c(Parcel parcel, int header, Parcelable.Creator<T> creator) { return createParcelable(parcel, header, creator); }
    public static void n(Parcel parcel, int header) { skipUnknownField(parcel, header); }
    public static void h(Parcel parcel, int end) { ensureAtEnd(parcel, end); }
}
