/*
 * Reads and deletes image blobs keyed by name in a single SQLite table, opened through a nested
 * SQLiteOpenHelper. The helper creates the table on first open. When the version is raised, it
 * drops and recreates the table, discarding stored rows. getImageBytes returns the first matching
 * row's blob or null, and deleteImage removes every row with the given name.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class TrendyImagesDao
{
    public DatabaseHelper dbHelper;
    public SQLiteDatabase db;

    public final class DatabaseHelper extends SQLiteOpenHelper
    {
        public DatabaseHelper(Context context)
        {
            // Sets the database file name and version 1; raising DATABASE_VERSION triggers
            // onUpgrade.
            super(context, "AIOB.db", null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            db.execSQL(CREATE_TABLE_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            // Upgrading keeps no data: the table is dropped and rebuilt empty.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }

    public TrendyImagesDao(Context context)
    {
        dbHelper = new DatabaseHelper(context);
    }

    public final byte[] getImageBytes(String catName)
    {
        byte[] blob = null;
        // The db field is reassigned to the readable database on every call.
        db = dbHelper.getReadableDatabase();
        System.out.println("######qwwe## catname "+catName);

        // The name is bound as a parameter, not spliced into the SQL. String.valueOf turns a null
        // name into the text "null", which is then searched for literally.
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME +" where "+ COLUMN_NAME + "=?",
                new String[] { String.valueOf(catName) });
        // When several rows share the name, only the first row the cursor returns is used; with no
        // match, the cursor is closed and null is returned.
        if (cursor.moveToFirst())
        {
            int index = cursor.getColumnIndex(COLUMN_IMAGE);
            // The image column is declared NOT NULL, so a matched row always yields a blob.
            blob = cursor.getBlob(index);
            cursor.close();
        }
        else
        {
            cursor.close();
            return null;
        }
        return blob;

    }

    public final void deleteImage(String imageName)
    {
        System.out.println("@@@@@@@@@@ deleteRecordData Image_Name "+imageName);

        // Removes every row with this name, or nothing if none match. Android rejects a null bind
        // argument with IllegalArgumentException.
        dbHelper.getWritableDatabase().delete(TABLE_NAME,
                COLUMN_NAME  + " = ?",
                new String[] { imageName });
    }

    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_NAME = "TrendyImagesTable";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_NAME = "image_name";
    private static final String COLUMN_IMAGE= "image";

    /**
     * Defines an auto-increment integer key, a text name with no uniqueness constraint, and a
     * required blob. The helper's onCreate runs this statement.
     */
    public String CREATE_TABLE_SQL=
            "CREATE TABLE " + TABLE_NAME + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_NAME + " TEXT," +
                    COLUMN_IMAGE + " BLOB NOT NULL )";

}
