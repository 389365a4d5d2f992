// Stands in for the ads SDK's initialization-complete listener.
package j4;

public interface b_2 { void a(); }
