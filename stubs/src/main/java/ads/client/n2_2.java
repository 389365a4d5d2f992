// Stands in for the ads SDK's parcel an adapter response record keeps under id 3 (a parcelable that carries no fields here).
package ads.client;

public class n2_2 extends parcels.EmptyParcel {
    public static final Creator<n2_2> CREATOR = creator(n2_2::new, n2_2[]::new);
}
