/*
 * Carries an ad request across a Parcel. writeToParcel stores each field under a fixed numeric id
 * inside one object header, and AdRequestParcelCreator reads the same ids back into a new
 * instance. The ids are 1 for key, 2 for timestamp, 3 for size and 4 for extras, then 5 to 8 for
 * contentUrl, requestId, requestType and requestTag. Changing an id here needs the same change in
 * the creator.
 */
package ads.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import parcels.SafeParcelWriter;

import parcels.ParcelableBase;
import ads.client.n2_2;

public final class AdRequestParcel extends ParcelableBase {

    public static final Parcelable.Creator<AdRequestParcel> CREATOR = new AdRequestParcelCreator();
    public final Bundle extras;
    public final String contentUrl;
    public final String requestId;
    public final String requestType;
    public final String requestTag;
    public final String key;
    /**
     * Unlike the other fields, timestamp and size are not final, so they can be reassigned after
     * construction.
     */
    public long timestamp;
    public n2_2 size;

    @Override
    public final void writeToParcel(final Parcel out, final int flags) {
        final int header = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 1, this.key);
        SafeParcelWriter.writeLong(out, 2, this.timestamp);
        SafeParcelWriter.writeParcelable(out, 3, this.size, flags);
        SafeParcelWriter.writeBundle(out, 4, this.extras);
        SafeParcelWriter.writeString(out, 5, this.contentUrl);
        SafeParcelWriter.writeString(out, 6, this.requestId);
        SafeParcelWriter.writeString(out, 7, this.requestType);
        SafeParcelWriter.writeString(out, 8, this.requestTag);
        SafeParcelWriter.finishObjectHeader(out, header);
    }

    public AdRequestParcel(final String key, final long timestamp, final n2_2 size, final Bundle extras, final String contentUrl, final String requestId, final String requestType, final String requestTag) {
        super();
        this.key = key;
        this.timestamp = timestamp;
        this.size = size;
        this.extras = extras;
        this.contentUrl = contentUrl;
        this.requestId = requestId;
        this.requestType = requestType;
        this.requestTag = requestTag;
    }
}
