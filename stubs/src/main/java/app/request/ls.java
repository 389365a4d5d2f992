// Stands in for the ads SDK's NativeAdOptionsParcel (the options are not used without a network).
package app.request;

public class ls {
    public ls(int a, boolean b, int c, boolean d, int e, ads.client.l3_2 f, boolean g, int h) {}
}
