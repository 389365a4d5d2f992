// Stands in for the ads SDK's AdSizeParcel (a parcelable that carries no fields here).
package ads.client;

public class AdSizeParcel extends parcels.EmptyParcel {
    public static final Creator<AdSizeParcel> CREATOR = creator(AdSizeParcel::new, AdSizeParcel[]::new);
}
