// Stands in for the ads SDK's main-looper handler.
package app.request;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
