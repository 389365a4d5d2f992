// Stands in for the ads SDK's logger.
package app.request;

import android.util.Log;

/**
 * Sends every message to logcat under one tag.
 */
public class AdLog {
    public static void e(String msg) { Log.e("Ads", msg); }
    public static void e(String msg, Throwable t) { Log.e("Ads", msg, t); }
    public static void w(String msg, Throwable t) { Log.w("Ads", msg, t); }
    public static void i(String msg, Throwable t) { Log.i("Ads", msg, t); }
}
