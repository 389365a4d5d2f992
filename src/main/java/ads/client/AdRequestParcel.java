package ads.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.c0_2;

import d5.a_2;
import ads.client.n2_2;

/**
 * The field ids written here must match the cases in AdRequestParcelCreator, which skips ids it
 * does not know.
 */
public final class AdRequestParcel extends a_2 {

    public static final Parcelable.Creator<AdRequestParcel> CREATOR = new AdRequestParcelCreator();
    public final Bundle extras;
    public final String contentUrl;
    public final String requestId;
    public final String requestType;
    public final String requestTag;
    public final String key;
    /**
     * timestamp and size are not final, so they can change after construction.
     */
    public long timestamp;
    public n2_2 size;

    @Override
    public final void writeToParcel(final Parcel out, final int flags) {
        final int q = c0_2.q(out, 20293);
        // Ids 1 to 8 follow this order: key, timestamp, size, extras, contentUrl, requestId,
        // requestType, requestTag.
        c0_2.j(out, 1, this.key);
        c0_2.h(out, 2, this.timestamp);
        c0_2.i(out, 3, this.size, flags);
        c0_2.d(out, 4, this.extras);
        c0_2.j(out, 5, this.contentUrl);
        c0_2.j(out, 6, this.requestId);
        c0_2.j(out, 7, this.requestType);
        c0_2.j(out, 8, this.requestTag);
        c0_2.t(out, q);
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
