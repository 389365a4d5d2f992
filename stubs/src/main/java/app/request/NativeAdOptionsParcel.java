// Stands in for the ads SDK's NativeAdOptionsParcel (ls is it under its obfuscated name; a parcelable that carries no fields here).
package app.request;

public class NativeAdOptionsParcel extends parcels.EmptyParcel {
    public static final Creator<NativeAdOptionsParcel> CREATOR = creator(NativeAdOptionsParcel::new, NativeAdOptionsParcel[]::new);
}
