// Stands in for the image library's hash helper (g: combine a value with an object's hash).
package m3;

public class l_2 {
    public static int g(int value, Object object) { return 31 * value + (object == null ? 0 : object.hashCode()); }
}
