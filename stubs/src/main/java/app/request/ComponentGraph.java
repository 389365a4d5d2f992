// Stands in for the ads SDK's dependency graph (holds the listener and type it was made for).
package app.request;

public class ComponentGraph {
    public final RemoteListener listener;
    public final int type;

    public ComponentGraph(RemoteListener listener, int type) {
        this.listener = listener;
        this.type = type;
    }
}
