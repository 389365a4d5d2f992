// Stands in for the ads SDK's IResponseInfo interface.
package ads.client;

public interface IResponseInfo extends android.os.IInterface {}
