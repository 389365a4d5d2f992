// Stands in for the ads SDK's interstitial (fullscreen) ad: loads a plain test ad, showing reports it dismissed at once.
package o4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
    private k.c_2 callback;

    public static void a(Context context, String adUnitId, e4.e_2 request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.g(new a_2()));
    }

    public void b(k.c_2 callback) { this.callback = callback; }

    public void d(Activity activity) { if (callback != null) callback.c(); }

    public void show(Activity activity) { d(activity); }
}
