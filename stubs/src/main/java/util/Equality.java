// Stands in for the ads SDK's null-safe equality helper.
package util;

public class Equality {
    public static boolean equal(Object a, Object b) { return java.util.Objects.equals(a, b); }
}
