// Stands in for the ads SDK's load request (a parcelable that carries no fields here).
package ads.client;

public class r3_2 extends parcels.EmptyParcel {
    public static final Creator<r3_2> CREATOR = creator(r3_2::new, r3_2[]::new);
}
