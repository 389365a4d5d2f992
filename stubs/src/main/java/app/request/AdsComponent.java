// Stands in for the ads SDK's component factory; no ad service is built without a network.
package app.request;

import android.content.Context;

public class AdsComponent {
    public final ComponentGraph graph = new ComponentGraph();

    public static AdsComponent create(Context context, RemoteListener listener, int type) { return new AdsComponent(); }

    public RequestComponentBuilder requestComponentBuilder() { return new RequestComponentBuilder(); }
}
