// Stands in for the ads SDK's video controller (c: send a command, b: update, p: playing); no player is rebuilt.
package app.request;

public class d90 extends w80 {
    public boolean p;

    public void c(String command) {}
    public void b() {}
}
