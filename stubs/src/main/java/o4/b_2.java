// Stands in for the ads SDK's interstitial load callback (g: loaded, f: failed).
package o4;

public class b_2 {
    public void g(Object ad) {}
    public void f(e4.i_2 error) {}
}
