// Stands in for the ads SDK's AdEventParcel (a parcelable that carries no fields here).
package ads.client;

public class AdEventParcel extends parcels.EmptyParcel {
    public static final Creator<AdEventParcel> CREATOR = creator(AdEventParcel::new, AdEventParcel[]::new);
}
