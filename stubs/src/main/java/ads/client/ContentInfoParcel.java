// Stands in for the ads SDK's ContentInfoParcel (a parcelable that carries no fields here).
package ads.client;

public class ContentInfoParcel extends parcels.EmptyParcel {
    public static final Creator<ContentInfoParcel> CREATOR = creator(ContentInfoParcel::new, ContentInfoParcel[]::new);
}
