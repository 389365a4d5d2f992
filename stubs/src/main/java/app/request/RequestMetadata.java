// Stands in for the ads SDK's RequestMetadata (a parcelable that carries no fields here).
package app.request;

public class RequestMetadata extends parcels.EmptyParcel {
    public static final Creator<RequestMetadata> CREATOR = creator(RequestMetadata::new, RequestMetadata[]::new);
}
