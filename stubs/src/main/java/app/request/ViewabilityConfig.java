// Stands in for the ads SDK's ViewabilityConfig (a parcelable that carries no fields here).
package app.request;

public class ViewabilityConfig extends parcels.EmptyParcel {
    public static final Creator<ViewabilityConfig> CREATOR = creator(ViewabilityConfig::new, ViewabilityConfig[]::new);
}
