// Stands in for the ads SDK's SafeParcelReader: reads what parcels.SafeParcelWriter writes.
package parcels;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.function.Function;

public class ParcelReader {
    /** Reads the object header (id 20293) and returns the position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        // A bad header, a bad size or (in ensureAtEnd) a wrong end position throws
        // BadParcelableException here, whereas the SDK's SafeParcelReader throws its own
        // ParseException, so a handler that catches that type misses these failures.
        if ((char) header != 20293) throw new BadParcelableException("Expected object header, got 0x" + Integer.toHexString(header));
        if (size < 0 || start + size > parcel.dataSize()) throw new BadParcelableException("Size read is invalid start=" + start + " end=" + (start + size));
        return start + size;
    }

    private static int size(Parcel parcel, int header) { return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : parcel.readInt(); }

    private static void expect(Parcel parcel, int header, int expected) {
        int size = size(parcel, header);
        if (size != expected) throw new BadParcelableException("Expected size " + expected + " got " + size + " for field " + (char) header);
    }

    private static <T> T field(Parcel parcel, int header, Function<Parcel, T> reader) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) return null;
        T value = reader.apply(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static int readInt(Parcel parcel, int header) { expect(parcel, header, 4); return parcel.readInt(); }

    public static boolean readBoolean(Parcel parcel, int header) { return readInt(parcel, header) != 0; }

    public static float readFloat(Parcel parcel, int header) { expect(parcel, header, 4); return parcel.readFloat(); }

    public static long readLong(Parcel parcel, int header) { expect(parcel, header, 8); return parcel.readLong(); }

    public static String createString(Parcel parcel, int header) { return field(parcel, header, Parcel::readString); }

    public static Bundle createBundle(Parcel parcel, int header) { return field(parcel, header, Parcel::readBundle); }

    public static ArrayList<String> createStringList(Parcel parcel, int header) { return field(parcel, header, Parcel::createStringArrayList); }

    public static ArrayList<Integer> createIntegerList(Parcel parcel, int header) {
        return field(parcel, header, p -> {
            ArrayList<Integer> list = new ArrayList<>();
            for (int count = p.readInt(); count > 0; count--) list.add(p.readInt());
            return list;
        });
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) { return field(parcel, header, creator::createFromParcel); }

    public static void skipUnknownField(Parcel parcel, int header) { int size = size(parcel, header); parcel.setDataPosition(parcel.dataPosition() + size); }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) throw new BadParcelableException("Overread allowed size end=" + end);
    }
}
