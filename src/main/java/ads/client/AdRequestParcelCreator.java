/*
 * Rebuilds an AdRequestParcel from the object header that AdRequestParcel.writeToParcel writes. It
 * reads field headers until it reaches the end offset returned by validateObjectHeader, stores
 * each value by its id and skips ids it does not know. It then passes the collected values to the
 * constructor.
 */
package ads.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import parcels.ParcelReader;
import ads.client.n2_2;

public final class AdRequestParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = ParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults: null for objects and 0 for
        // timestamp. For example, a parcel holding only ids 1 and 2 yields a key and a timestamp,
        // with the other six fields null.
        String key = null;
        n2_2 size = null;
        Bundle extras = null;
        String contentUrl = null;
        String requestId = null;
        String requestType = null;
        String requestTag = null;
        long timestamp = 0L;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The field id is the low 16 bits of the header
            switch ((char) header) {
                case 8: {
                    requestTag = ParcelReader.createString(parcel, header);
                    continue;
                }
                case 7: {
                    requestType = ParcelReader.createString(parcel, header);
                    continue;
                }
                case 6: {
                    requestId = ParcelReader.createString(parcel, header);
                    continue;
                }
                case 5: {
                    contentUrl = ParcelReader.createString(parcel, header);
                    continue;
                }
                case 4: {
                    extras = ParcelReader.createBundle(parcel, header);
                    continue;
                }
                case 3: {
                    size = ParcelReader.createParcelable(parcel, header, n2_2.CREATOR);
                    continue;
                }
                case 2: {
                    timestamp = ParcelReader.readLong(parcel, header);
                    continue;
                }
                case 1: {
                    key = ParcelReader.createString(parcel, header);
                    continue;
                }
                // Skipping unknown ids lets a writer add fields without breaking this reader.
                default: {
                    ParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
            }
        }
        // Checks the read position against the end offset before the object is built.
        ParcelReader.ensureAtEnd(parcel, end);
        return new AdRequestParcel(key, timestamp, size, extras, contentUrl, requestId, requestType, requestTag);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new AdRequestParcel[size];
    }
}
