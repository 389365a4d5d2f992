// Stands in for the ads SDK's safe-parcelable base (d5.a_2 is it).
package parcels;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() { return 0; }
}
