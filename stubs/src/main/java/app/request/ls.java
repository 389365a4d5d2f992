// Stands in for the ads SDK's NativeAdOptionsParcel under its obfuscated name (app.request.NativeAdOptionsParcel does the work; the options are not used without a network).
package app.request;

public class ls extends NativeAdOptionsParcel {
    public ls(int a, boolean b, int c, boolean d, int e, ads.client.l3_2 f, boolean g, int h) {}
}
