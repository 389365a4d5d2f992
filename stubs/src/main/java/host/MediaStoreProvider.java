// Stand-in for the system media provider (authority "media", MediaStore) under the host: rows and their files.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps one table of rows (_id, _data, _display_name, mime_type, relative_path, title) for every
 * content://media/... collection. An insert without _data creates the file
 * <external>/storage/emulated/0/RELATIVE_PATH/DISPLAY_NAME, as a device's provider does; openFile
 * opens that file, delete removes row and file. A trailing number in the URI selects that row.
 */
public class MediaStoreProvider extends ContentProvider {
  private static final List<String> COLUMNS = Arrays.asList(MediaStore.MediaColumns._ID,
      MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
      MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.RELATIVE_PATH,
      MediaStore.MediaColumns.TITLE);
  private SQLiteDatabase db;

  @Override
  public boolean onCreate() {
    // The table lives in an in-memory database, so rows vanish whenever the provider is created
    // again, unlike the platform's media provider, which keeps its rows across restarts.
    db = SQLiteDatabase.create(null);
    db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
        + " mime_type TEXT, relative_path TEXT, title TEXT)");
    return true;
  }

  /** The primary volume's root as a device names it: /storage/emulated/0. */
  public static File volumeRoot() {
    File root = Environment.getExternalStorageDirectory();
    // Unless the external storage directory already ends in that path, files land in a
    // storage/emulated/0 folder nested inside it, not at the device's own /storage/emulated/0.
    return root.getPath().endsWith("/storage/emulated/0") ? root : new File(root, "storage/emulated/0");
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    ContentValues row = new ContentValues();
    for (String key : values.keySet()) {
      // Keys outside these six columns are dropped without error in this stub, so values such as
      // IS_PENDING or DATE_ADDED that the platform provider stores are not kept, and a caller's
      // _id is dropped too.
      if (COLUMNS.contains(key) && !MediaStore.MediaColumns._ID.equals(key)) {
        row.put(key, values.getAsString(key));
      }
    }
    if (!row.containsKey(MediaStore.MediaColumns.DATA)) {
      String relativePath = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
      if (relativePath == null) {
        relativePath = Environment.DIRECTORY_PICTURES;
      }
      String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
      if (name == null) {
        name = String.valueOf(System.currentTimeMillis());
      }
      File file = new File(new File(volumeRoot(), relativePath), name);
      try {
        file.getParentFile().mkdirs();
        file.createNewFile();
      } catch (IOException e) {
        return null;
      }
      row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
      row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
      row.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
    }
    long id = db.insert("files", null, row);
    return id < 0 ? null : ContentUris.withAppendedId(collection(uri), id);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
    builder.setTables("files");
    String[] where = where(uri, selection, selectionArgs);
    return builder.query(db, projection, where[0], Arrays.copyOfRange(where, 1, where.length), null, null, sortOrder);
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    String[] where = where(uri, selection, selectionArgs);
    String[] args = Arrays.copyOfRange(where, 1, where.length);
    try (Cursor c = db.query("files", new String[] {MediaStore.MediaColumns.DATA}, where[0], args, null, null, null)) {
      while (c.moveToNext()) {
        if (c.getString(0) != null) {
          new File(c.getString(0)).delete();
        }
      }
    }
    return db.delete("files", where[0], args);
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    String[] where = where(uri, selection, selectionArgs);
    return db.update("files", values, where[0], Arrays.copyOfRange(where, 1, where.length));
  }

  @Override
  public String getType(Uri uri) {
    try (Cursor c = query(uri, new String[] {MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
      return c.moveToFirst() ? c.getString(0) : null;
    }
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    String path = null;
    try (Cursor c = query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
      if (rowId(uri) >= 0 && c.moveToFirst()) {
        path = c.getString(0);
      }
    }
    if (path == null) {
      throw new FileNotFoundException("No media row for " + uri);
    }
    return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
  }

  /** The selection and its arguments, narrowed to the row a trailing id names. */
  private static String[] where(Uri uri, String selection, String[] selectionArgs) {
    List<String> out = new ArrayList<>();
    long id = rowId(uri);
    String sel = selection;
    out.add(null);
    if (selectionArgs != null) {
      out.addAll(Arrays.asList(selectionArgs));
    }
    if (id >= 0) {
      sel = (selection == null || selection.isEmpty() ? "" : "(" + selection + ") AND ") + "_id = ?";
      out.add(String.valueOf(id));
    }
    out.set(0, sel);
    return out.toArray(new String[0]);
  }

  private static long rowId(Uri uri) {
    String last = uri.getLastPathSegment();
    return last != null && last.matches("\\d+") ? Long.parseLong(last) : -1;
  }

  private static Uri collection(Uri uri) {
    if (rowId(uri) < 0) {
      return uri;
    }
    String path = uri.getPath();
    return uri.buildUpon().path(path.substring(0, path.lastIndexOf('/'))).build();
  }
}
