// Stands in for the ads SDK's VideoOptionsParcel under its obfuscated name (ads.client.VideoOptionsParcel does the work).
package ads.client;

public class l3_2 extends VideoOptionsParcel {
    public l3_2(e4.o_2 options) {}
}
