// Stands in for WorkManager's logger.
package logging;

import android.util.Log;

public class Logger {
    private static final Logger INSTANCE = new Logger();

    public static String createTag(String tag) { return "WM-" + tag; }

    public static Logger get() { return INSTANCE; }

    public void log(String tag, String msg) { Log.d(tag, msg); }
}
