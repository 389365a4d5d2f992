// Stands in for the ads SDK's Bundle comparison: same keys and equal values, nested Bundles compared the same way.
package app.request;

import android.os.Bundle;

import java.util.Objects;

public class BundleUtils {
    public static boolean deepEquals(Bundle a, Bundle b) {
        if (a == null || b == null) return a == b;
        if (!a.keySet().equals(b.keySet())) return false;
        for (String key : a.keySet()) {
            Object x = a.get(key), y = b.get(key);
            if (x instanceof Bundle && y instanceof Bundle ? !deepEquals((Bundle) x, (Bundle) y) : !Objects.deepEquals(x, y)) return false;
        }
        return true;
    }
}
