// Stands in for the ads SDK's IResponseInfo interface.
package ads.client;

import java.util.List;

public interface IResponseInfo extends android.os.IInterface {
    String getResponseId();
    String getMediationAdapterClassName();
    List getAdapterResponses();
    AdRequestParcel getLoadedAdapterResponse();
}
