/*
 * Client-side proxy for IResponseInfo. Each getter sends an empty request under a fixed code,
 * reads one value from the reply, and recycles the reply parcel before returning. Codes 1 to 4
 * match the cases of ResponseInfoStub; the stub's code 5 has no getter here.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

import app.request.BinderProxyBase;
import app.request.ParcelHelper;

public final class ResponseInfoProxy extends BinderProxyBase implements IResponseInfo {
	public ResponseInfoProxy(IBinder binder) {
		super(binder, "com.google.android.gms.ads.internal.client.IResponseInfo");
	}

	public final AdRequestParcel getLoadedAdapterResponse() {
		Parcel parcel = transactWithReply(this.obtainRequest(), 4);
		AdRequestParcel response = ParcelHelper.createParcelable(parcel, AdRequestParcel.CREATOR);
		parcel.recycle();
		return response;
	}

	public final String getMediationAdapterClassName() {
		Parcel parcel = transactWithReply(this.obtainRequest(), 2);
		String className = parcel.readString();
		parcel.recycle();
		return className;
	}

	public final String getResponseId() {
		Parcel parcel = transactWithReply(this.obtainRequest(), 1);
		String responseId = parcel.readString();
		parcel.recycle();
		return responseId;
	}

	public final List getAdapterResponses() {
		Parcel parcel = transactWithReply(this.obtainRequest(), 3);
		// Reads the list that the stub wrote with writeTypedList; a null list on the writing side
		// comes back as null.
		List responses = parcel.createTypedArrayList(AdRequestParcel.CREATOR);
		parcel.recycle();
		return responses;
	}
}
