// Stands in for the ads SDK's settings parcel (a parcelable that carries no fields here).
package ads.client;

public class g3_2 extends parcels.EmptyParcel {}
