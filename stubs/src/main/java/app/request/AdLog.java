// Stands in for the ads SDK's error log.
package app.request;

public class AdLog {
    public static void e(String msg, Throwable t) { android.util.Log.e("Ads", msg, t); }
}
