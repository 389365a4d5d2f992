// Stands in for the ads SDK's logger.
package app.request;

import android.util.Log;

public class w70 {
    public static void d(String msg) { Log.e("Ads", msg); }
    public static void h(String msg, Throwable t) { Log.w("Ads", msg, t); }
    public static void i(String msg, Throwable t) { Log.i("Ads", msg, t); }
}
