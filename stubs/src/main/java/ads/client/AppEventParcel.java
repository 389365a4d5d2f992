// Stands in for the ads SDK's AppEventParcel (a parcelable that carries no fields here).
package ads.client;

public class AppEventParcel extends parcels.EmptyParcel {}
