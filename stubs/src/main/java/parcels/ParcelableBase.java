// Stands in for the ads SDK's safe-parcelable base (AbstractSafeParcelable).
package parcels;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() { return 0; }
}
