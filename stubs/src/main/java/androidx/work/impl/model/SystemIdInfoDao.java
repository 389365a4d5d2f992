// Stands in for WorkManager's SystemIdInfo table access (its DAO, here a class over SQLite).
package androidx.work.impl.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and replaces alarm-id rows with raw SQL; an unknown work spec id gives null.
 */
public class SystemIdInfoDao {
    private final SQLiteDatabase db;

    public SystemIdInfoDao(SQLiteDatabase db) { this.db = db; }

    public SystemIdInfo getSystemIdInfo(String workSpecId) {
        try (Cursor c = db.rawQuery("SELECT system_id FROM SystemIdInfo WHERE work_spec_id = ?", new String[]{workSpecId})) {
            return c.moveToFirst() ? new SystemIdInfo(workSpecId, c.getInt(0)) : null;
        }
    }

    public void insertSystemIdInfo(SystemIdInfo info) {
        ContentValues values = new ContentValues();
        values.put("work_spec_id", info.workSpecId);
        values.put("system_id", info.systemId);
        db.insertWithOnConflict("SystemIdInfo", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
