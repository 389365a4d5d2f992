// Stands in for the ads SDK's safe-parcel writer: a field is a header ((size << 16) | id, or 0xFFFF0000 | id then the size) and its value; null writes nothing.
package androidx.lifecycle;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class c0_2 {
    /** Opens a field (or the object, id 20293) whose size is patched in by t; returns its start. */
    public static int q(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void t(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void g(Parcel parcel, int id, int value) { parcel.writeInt(4 << 16 | id); parcel.writeInt(value); }

    public static void h(Parcel parcel, int id, long value) { parcel.writeInt(8 << 16 | id); parcel.writeLong(value); }

    public static void b(Parcel parcel, int id, boolean value) { g(parcel, id, value ? 1 : 0); }

    public static void d(Parcel parcel, int id, Bundle value) { if (value != null) { int start = q(parcel, id); parcel.writeBundle(value); t(parcel, start); } }

    public static void j(Parcel parcel, int id, String value) { if (value != null) { int start = q(parcel, id); parcel.writeString(value); t(parcel, start); } }

    public static void i(Parcel parcel, int id, Parcelable value, int flags) { if (value != null) { int start = q(parcel, id); value.writeToParcel(parcel, flags); t(parcel, start); } }

    public static void l(Parcel parcel, int id, List<String> value) { if (value != null) { int start = q(parcel, id); parcel.writeStringList(value); t(parcel, start); } }
}
