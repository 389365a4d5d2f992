// Stands in for the ads SDK's proxy to a remote HTML5 ads event listener.
package app.request;

import android.os.IBinder;

public class H5AdsEventListenerProxy extends BinderProxyBase implements H5AdsEventListener {
    public H5AdsEventListenerProxy(IBinder remote) { super(remote, "com.google.android.gms.ads.internal.h5.client.IH5AdsEventListener"); }
}
