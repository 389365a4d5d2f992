// Stands in for the ads SDK's main-looper handler.
package app.request;

import android.os.Handler;
import android.os.Looper;

public class s70 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
