// Stands in for WorkManager's alarm command handler: the intent to its alarm service for a work spec.
package androidx.work.impl.background.systemalarm;

import android.content.Context;
import android.content.Intent;

public class CommandHandler {
    public static final String ACTION_DELAY_MET = "ACTION_DELAY_MET";
    public static final String KEY_WORKSPEC_ID = "KEY_WORKSPEC_ID";

    public static Intent createDelayMetIntent(Context context, String workSpecId) {
        return new Intent(ACTION_DELAY_MET).setClassName(context, "androidx.work.impl.background.systemalarm.SystemAlarmService").putExtra(KEY_WORKSPEC_ID, workSpecId);
    }
}
