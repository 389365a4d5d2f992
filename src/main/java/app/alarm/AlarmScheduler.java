package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.systemalarm.CommandHandler;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.SystemIdInfoDao;
import androidx.work.impl.utils.IdGenerator;

// Schedules and cancels exact AlarmManager alarms for work specs
public final class AlarmScheduler {

  public static final String TAG = Logger.tagWithPrefix("Alarms");

  /**
   * Gives the work spec one alarm id for its lifetime: an id already stored for workSpecId is
   * reused, otherwise the next id is taken from the "next_alarm_manager_id" counter.
   * triggerAtMillis is the wall-clock trigger time in milliseconds.
   */
  public static void setAlarm(Context context, WorkManagerImpl workManager, String workSpecId, long triggerAtMillis) {
    WorkDatabase workDatabase = workManager.getWorkDatabase();
    SystemIdInfoDao systemIdInfoDao = workDatabase.systemIdInfoDao();
    SystemIdInfo systemIdInfo = systemIdInfoDao.getSystemIdInfo(workSpecId);
    if (systemIdInfo != null) {
      // Cancels any alarm still pending under this id before setting it again, so re-scheduling
      // leaves one alarm per work spec.
      cancelAlarm(systemIdInfo.systemId, context, workSpecId);
      setExactAlarm(context, workSpecId, systemIdInfo.systemId, triggerAtMillis);
      return;
    }
    int alarmId;
    // Takes the stored alarm id and stores the next one, wrapping to 0 after Integer.MAX_VALUE
    synchronized (IdGenerator.class) {
      workDatabase.beginTransaction();
      try {
        Long storedId = workDatabase.preferenceDao().getLongValue("next_alarm_manager_id");
        if (storedId != null) {
          alarmId = storedId.intValue();
        } else {
          alarmId = 0;
        }
        int nextId;
        // Example: stored 5 gives this alarm id 5 and stores 6. No stored value gives id 0 and
        // stores 1. Stored Integer.MAX_VALUE stores 0 instead of overflowing.
        if (alarmId != Integer.MAX_VALUE) {
          nextId = alarmId + 1;
        } else {
          nextId = 0;
        }
        workDatabase.preferenceDao().insertPreference(new Preference("next_alarm_manager_id", nextId));
        workDatabase.setTransactionSuccessful();
      } finally {
        workDatabase.endTransaction();
      }
    }
    // The id saved and used is the value read (alarmId), not nextId.
    systemIdInfoDao.insertSystemIdInfo(new SystemIdInfo(workSpecId, alarmId));
    setExactAlarm(context, workSpecId, alarmId, triggerAtMillis);
  }

  public static void cancelAlarm(int alarmId, Context context, String workSpecId) {
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // FLAG_NO_CREATE: getService returns null rather than creating a PendingIntent when none
    // matches.
    int flags = PendingIntent.FLAG_NO_CREATE;
    // FLAG_IMMUTABLE exists only from API 23, so it is added only there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      flags = PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE;
    }
    // Request code alarmId and the intent must match the ones used in setExactAlarm, or no
    // existing alarm is found to cancel.
    PendingIntent service = PendingIntent.getService(context, alarmId,
        CommandHandler.createDelayMetIntent(context, workSpecId), flags);
    // service is null when no alarm was ever set for this id. In that case, or without an
    // AlarmManager, nothing is cancelled.
    if (!(service == null || alarmManager == null)) {
      Logger.get().debug(TAG, String.format("Cancelling existing alarm with (workSpecId, systemId) (%s, %s)", workSpecId, alarmId));
      alarmManager.cancel(service);
    }
  }

  public static void setExactAlarm(Context context, String workSpecId, int alarmId, long triggerAtMillis) {
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE from API 23.
    int flags = PendingIntent.FLAG_UPDATE_CURRENT;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }
    PendingIntent service = PendingIntent.getService(context, alarmId, CommandHandler.createDelayMetIntent(context, workSpecId), flags);
    if (alarmManager != null) {
      // RTC_WAKEUP: triggerAtMillis is compared against wall-clock time.
      alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, service);
    }
  }
}
