// Stands in for the ads SDK's VideoOptions (+ Builder a_2; a = start muted).
package e4;

public class o_2 {
    public o_2(a_2 builder) {}

    public static class a_2 { public boolean a; }
}
