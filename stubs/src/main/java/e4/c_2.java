// Stands in for the ads SDK's AdListener (c: load failed, e: loaded).
package e4;

public class c_2 {
    public void c(i_2 error) {}
    public void e() {}
}
