// Stands in for the ads SDK's NativeAdOptionsParcel (a parcelable that carries no fields here; the options are not used without a network).
package app.request;

public class NativeAdOptionsParcel extends parcels.EmptyParcel {
    public static final Creator<NativeAdOptionsParcel> CREATOR = creator(NativeAdOptionsParcel::new, NativeAdOptionsParcel[]::new);

    public NativeAdOptionsParcel() {}

    public NativeAdOptionsParcel(int a, boolean b, int c, boolean d, int e, ads.client.VideoOptionsParcel f, boolean g, int h) {}
}
