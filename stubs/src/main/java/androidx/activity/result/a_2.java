// Stands in for a library string-building helper (a: a StringBuilder starting with the text).
package androidx.activity.result;

public class a_2 {
    public static StringBuilder a(String text) { return new StringBuilder(text); }
}
