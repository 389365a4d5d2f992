// Stands in for the ads SDK's AdOverlayParcel (a parcelable that carries no fields here).
package ads.client;

public class AdOverlayParcel extends parcels.EmptyParcel {
    public static final Creator<AdOverlayParcel> CREATOR = creator(AdOverlayParcel::new, AdOverlayParcel[]::new);
}
