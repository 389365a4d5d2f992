// Helper for the ads SDK's parcelables that carry no fields here: writes an empty safe-parcel object and reads one back.
package parcels;

import android.os.Parcel;

import java.util.function.IntFunction;
import java.util.function.Supplier;

public abstract class EmptyParcel extends ParcelableBase {
    @Override
    public void writeToParcel(Parcel parcel, int flags) { SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel)); }

    protected static <T> Creator<T> creator(Supplier<T> maker, IntFunction<T[]> arrays) {
        return new Creator<T>() {
            @Override public T createFromParcel(Parcel parcel) { parcel.setDataPosition(ParcelReader.validateObjectHeader(parcel)); return maker.get(); }
            @Override public T[] newArray(int size) { return arrays.apply(size); }
        };
    }
}
