// Stands in for the ads SDK's component factory; no ad service is built without a network.
package app.request;

import android.content.Context;

public class AdsComponent {
    public final ComponentGraph graph;

    private AdsComponent(ComponentGraph graph) { this.graph = graph; }

    public static AdsComponent create(Context context, RemoteListener listener, int type) { return new AdsComponent(new ComponentGraph(listener, type)); }

    public RequestComponentBuilder requestComponentBuilder() { return new RequestComponentBuilder(graph); }
}
