// Stands in for the ads SDK's response info: the values the IResponseInfo stub sends.
package app.request;

import android.os.Parcelable;

import java.util.List;

import ads.client.AdRequestParcel;
import ads.client.ResponseInfoStub;

public class ResponseInfoData extends ResponseInfoStub {
    public String responseId;
    public String mediationAdapterClassName;
    public List adapterResponses;
    public AdRequestParcel loadedAdapterResponse;
    public Parcelable extraResponse;

    public AdRequestParcel getLoadedAdapterResponse() { return loadedAdapterResponse; }
}
