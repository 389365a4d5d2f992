package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.impl.WorkDatabase;

import logging.Logger;

import workmanager.StickerView;

import model.Preference;
import model.PreferenceDaoImpl;
import model.SystemIdInfo;
import model.SystemIdInfoDaoImpl;

import util.SystemIdLock;

// Schedules and cancels exact AlarmManager alarms for work specs
public final class AlarmScheduler {

  public static final String TAG = Logger.createTag("Alarms");

  /**
   * Gives the work spec one alarm id for its lifetime: an id already stored for str is reused,
   * otherwise the next id is taken from the "next_alarm_manager_id" counter. j is the wall-clock
   * trigger time in milliseconds.
   */
  public static void setAlarm(Context context, StickerView stickerView, String str, long j) {
    WorkDatabase workDatabase = stickerView.workDatabase;
    SystemIdInfoDaoImpl systemIdInfoDao = (SystemIdInfoDaoImpl) workDatabase.systemIdInfoDao();
    SystemIdInfo systemIdInfo = systemIdInfoDao.getSystemIdInfo(str);
    if (systemIdInfo != null) {
      // Cancels any alarm still pending under this id before setting it again, so re-scheduling
      // leaves one alarm per work spec.
      cancelAlarm(systemIdInfo.systemId, context, str);
      setExactAlarm(context, str, systemIdInfo.systemId, j);
      return;
    }
    int intValue;
    // Takes the stored alarm id and stores the next one, wrapping to 0 after Integer.MAX_VALUE
    synchronized (SystemIdLock.class) {
      workDatabase.beginTransaction();
      try {
        PreferenceDaoImpl p = (PreferenceDaoImpl) workDatabase.preferenceDao();
        Long storedId = p.getLong("next_alarm_manager_id");
        if (storedId != null) {
          intValue = storedId.intValue();
        } else {
          intValue = 0;
        }
        int nextId;
        // Example: stored 5 gives this alarm id 5 and stores 6. No stored value gives id 0 and
        // stores 1. Stored Integer.MAX_VALUE stores 0 instead of overflowing.
        if (intValue != Integer.MAX_VALUE) {
          nextId = intValue + 1;
        } else {
          nextId = 0;
        }
        ((PreferenceDaoImpl) workDatabase.preferenceDao()).insertPreference(new Preference(nextId, "next_alarm_manager_id"));
        workDatabase.setTransactionSuccessful();
      } finally {
        workDatabase.endTransaction();
      }
    }
    // The id saved and used is the value read (intValue), not nextId.
    SystemIdInfo systemIdInfo2 = new SystemIdInfo(str, intValue);
    systemIdInfoDao.insertSystemIdInfo(systemIdInfo2);
    setExactAlarm(context, str, intValue, j);
  }

  public static void cancelAlarm(int i, Context context, String str) {
    AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
    // FLAG_NO_CREATE: getService returns null rather than creating a PendingIntent when none
    // matches.
    int i4 = 536870912;
    // FLAG_IMMUTABLE exists only from API 23, so it is added only there.
    if (Build.VERSION.SDK_INT >= 23) {
      i4 = 536870912 | 67108864;
    }
    // Request code i and the intent must match the ones used in setExactAlarm, or no existing
    // alarm is found to cancel.
    PendingIntent service = PendingIntent.getService(context, i,
        androidx.work.impl.background.systemalarm.a_2.b(context, str), i4);
    // service is null when no alarm was ever set for this id. In that case, or without an
    // AlarmManager, nothing is cancelled.
    if (!(service == null || alarmManager == null)) {
      Logger logger = Logger.get();
      Object[] objArr = new Object[2];
      objArr[0] = str;
      objArr[1] = Integer.valueOf(i);
      logger.log(TAG, String.format("Cancelling existing alarm with (workSpecId, systemId) (%s, %s)", objArr));
      alarmManager.cancel(service);
    }
  }

  public static void setExactAlarm(Context context, String str, int i, long j) {
    AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
    // FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE from API 23.
    int i2 = 134217728;
    if (Build.VERSION.SDK_INT >= 23) {
      i2 = 134217728 | 67108864;
    }
    Intent intent = androidx.work.impl.background.systemalarm.a_2.b(context, str);
    PendingIntent service = PendingIntent.getService(context, i, intent, i2);
    if (alarmManager != null) {
      // Type 0 is RTC_WAKEUP, so j is compared against wall-clock time.
      alarmManager.setExact(0, j, service);
    }
  }
}
