// Stand-in for androidx.appcompat.app.AppCompatActivity: a plain framework Activity (the app's theme has no action bar).
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
