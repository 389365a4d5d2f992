// Stands in for the ads SDK's AdRequest (+ Builder a_2).
package e4;

public class e_2 {
    public e_2(a_2 builder) {}

    public static class a_2 {}
}
