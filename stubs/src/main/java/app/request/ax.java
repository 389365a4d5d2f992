// Stands in for the ads SDK's adapter-status parcel (a parcelable that carries no fields here).
package app.request;

public class ax extends parcels.EmptyParcel {
    public static final Creator<ax> CREATOR = creator(ax::new, ax[]::new);
}
