// Stands in for the ads SDK's lite SDK version parcel (a parcelable that carries no fields here).
package ads.client;

public class t2_2 extends parcels.EmptyParcel {
    public static final Creator<t2_2> CREATOR = creator(t2_2::new, t2_2[]::new);
}
