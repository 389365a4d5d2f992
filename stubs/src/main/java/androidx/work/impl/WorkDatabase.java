// Stands in for WorkManager's database: a SQLite file with the SystemIdInfo and Preference tables.
package androidx.work.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.work.impl.model.PreferenceDao;
import androidx.work.impl.model.SystemIdInfoDao;

/**
 * Opens a version-1 SQLite file holding only these two tables, built by hand rather than through
 * Room as in WorkManager.
 */
public class WorkDatabase extends SQLiteOpenHelper {
    public WorkDatabase(Context context, String name) { super(context, name, null, 1); }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE SystemIdInfo (work_spec_id TEXT PRIMARY KEY, system_id INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE Preference (key TEXT PRIMARY KEY, long_value INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    public SystemIdInfoDao systemIdInfoDao() { return new SystemIdInfoDao(getWritableDatabase()); }

    public PreferenceDao preferenceDao() { return new PreferenceDao(getWritableDatabase()); }

    public void beginTransaction() { getWritableDatabase().beginTransaction(); }

    public void setTransactionSuccessful() { getWritableDatabase().setTransactionSuccessful(); }

    public void endTransaction() { getWritableDatabase().endTransaction(); }
}
