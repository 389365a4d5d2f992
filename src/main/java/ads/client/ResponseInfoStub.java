/*
 * Server side of IResponseInfo that answers codes 1 to 5. Every case casts this to
 * ResponseInfoData, so a subclass of any other type fails with ClassCastException. Each reply
 * writes the no-exception header and then the value. Codes 4 and 5 write parcelables through
 * ParcelHelper.writeReturnValue, so the reader must use the matching helper.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.request.BinderStub;
import app.request.ParcelHelper;
import app.request.ResponseInfoData;

public abstract class ResponseInfoStub extends BinderStub implements IResponseInfo {
	public ResponseInfoStub() {
		super("com.google.android.gms.ads.internal.client.IResponseInfo");
	}

	@Override
	public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
		ResponseInfoData info;
		switch(code) {
		case 1:
			info = (ResponseInfoData)this;
			reply.writeNoException();
			reply.writeString(info.responseId);
			return true;
		case 2:
			info = (ResponseInfoData)this;
			reply.writeNoException();
			reply.writeString(info.mediationAdapterClassName);
			return true;
		case 3:
			info = (ResponseInfoData)this;
			List responses = info.adapterResponses;
			reply.writeNoException();
			reply.writeTypedList(responses);
			return true;
		case 4:
			info = (ResponseInfoData)this;
			// Code 4 calls a method, while the other cases read fields of ResponseInfoData
			// directly.
			AdRequestParcel loaded = info.getLoadedAdapterResponse();
			reply.writeNoException();
			ParcelHelper.writeReturnValue(reply, loaded);
			return true;
		case 5:
			info = (ResponseInfoData)this;
			Parcelable extra = info.extraResponse;
			reply.writeNoException();
			ParcelHelper.writeReturnValue(reply, extra);
			return true;
		default:
			return false;
		}
	}
}
