// Stands in for WorkManager's Preference table access (its DAO, here a class over SQLite).
package androidx.work.impl.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and replaces Preference rows with raw SQL; a missing key or null value gives null.
 */
public class PreferenceDao {
    private final SQLiteDatabase db;

    public PreferenceDao(SQLiteDatabase db) { this.db = db; }

    public Long getLongValue(String key) {
        try (Cursor c = db.rawQuery("SELECT long_value FROM Preference WHERE key = ?", new String[]{key})) {
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : null;
        }
    }

    public void insertPreference(Preference preference) {
        ContentValues values = new ContentValues();
        values.put("key", preference.key);
        values.put("long_value", preference.value);
        db.insertWithOnConflict("Preference", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
