// Stands in for the ads SDK's SafeParcelWriter: a field is a header ((size << 16) | id, or 0xFFFF0000 | id then the size) and its value; null writes nothing.
package parcels;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SafeParcelWriter {
    private static final int OBJECT_HEADER = 20293;

    /** Opens the object (id 20293); its size is patched in by finishObjectHeader. Returns its start. */
    public static int beginObjectHeader(Parcel parcel) { return beginVariableData(parcel, OBJECT_HEADER); }

    public static void finishObjectHeader(Parcel parcel, int start) { finishVariableData(parcel, start); }

    /** Opens a field whose size is patched in by finishVariableData; returns its start. */
    public static int beginVariableData(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishVariableData(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeInt(Parcel parcel, int id, int value) { parcel.writeInt(4 << 16 | id); parcel.writeInt(value); }

    public static void writeLong(Parcel parcel, int id, long value) { parcel.writeInt(8 << 16 | id); parcel.writeLong(value); }

    public static void writeBoolean(Parcel parcel, int id, boolean value) { writeInt(parcel, id, value ? 1 : 0); }

    public static void writeBundle(Parcel parcel, int id, Bundle value) { if (value != null) { int start = beginVariableData(parcel, id); parcel.writeBundle(value); finishVariableData(parcel, start); } }

    public static void writeString(Parcel parcel, int id, String value) { if (value != null) { int start = beginVariableData(parcel, id); parcel.writeString(value); finishVariableData(parcel, start); } }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) { if (value != null) { int start = beginVariableData(parcel, id); value.writeToParcel(parcel, flags); finishVariableData(parcel, start); } }

    public static void writeStringList(Parcel parcel, int id, List<String> value) { if (value != null) { int start = beginVariableData(parcel, id); parcel.writeStringList(value); finishVariableData(parcel, start); } }
}
