// Stands in for the ads SDK's initializer (MobileAds.initialize): no network, reports completion on the main looper.
package d3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class d_2 {
    public static void g(Context context, j4.b_2 listener) { new Handler(Looper.getMainLooper()).post(listener::a); }
}
