// Stands in for WorkManager's alarm intent builder: the intent to its alarm service for a work spec.
package androidx.work.impl.background.systemalarm;

import android.content.Context;
import android.content.Intent;

public class a_2 {
    public static Intent b(Context context, String workSpecId) {
        return new Intent("ACTION_DELAY_MET").setClassName(context, "androidx.work.impl.background.systemalarm.SystemAlarmService").putExtra("KEY_WORKSPEC_ID", workSpecId);
    }
}
