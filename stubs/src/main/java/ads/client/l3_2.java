// Stands in for the ads SDK's VideoOptionsParcel (a = start muted).
package ads.client;

public class l3_2 {
    public final boolean a;

    public l3_2(e4.o_2 options) { a = options.a; }
}
