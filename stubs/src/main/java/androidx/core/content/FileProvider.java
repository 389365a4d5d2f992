// Stand-in for androidx.core.content.FileProvider: a ContentProvider serving
// the files under the paths named in its android.support.FILE_PROVIDER_PATHS meta-data.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FileProvider extends ContentProvider {
  private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";

  private PathStrategy strategy;

  /** Maps files under named roots to content://authority/name/relative-path and back. */
  public static final class PathStrategy {
    private final String authority;
    private final Map<String, File> roots = new HashMap<>();

    PathStrategy(String authority) {
      this.authority = authority;
    }

    /** The content URI for a file under one of the served roots. */
    public Uri getUriForFile(File file) {
      String path;
      try {
        path = file.getCanonicalPath();
      } catch (IOException e) {
        throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
      }
      Map.Entry<String, File> best = null;
      for (Map.Entry<String, File> root : roots.entrySet()) {
        String rootPath = root.getValue().getPath();
        if ((path.equals(rootPath) || path.startsWith(rootPath + "/"))
            && (best == null || rootPath.length() > best.getValue().getPath().length())) {
          best = root;
        }
      }
      if (best == null) {
        throw new IllegalArgumentException("Failed to find configured root that contains " + path);
      }
      String rest = path.substring(Math.min(path.length(), best.getValue().getPath().length() + 1));
      return new Uri.Builder().scheme("content").authority(authority)
          .encodedPath(Uri.encode(best.getKey()) + '/' + Uri.encode(rest, "/")).build();
    }

    public File getFileForUri(Uri uri) {
      String path = uri.getEncodedPath();
      int splitIndex = path.indexOf('/', 1);
      String tag = Uri.decode(path.substring(1, splitIndex));
      path = Uri.decode(path.substring(splitIndex + 1));
      File root = roots.get(tag);
      if (root == null) {
        throw new IllegalArgumentException("Unable to find configured root for " + uri);
      }
      File file = new File(root, path);
      try {
        file = file.getCanonicalFile();
      } catch (IOException e) {
        throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
      }
      if (!file.getPath().startsWith(root.getPath())) {
        throw new SecurityException("Resolved path jumped beyond configured root");
      }
      return file;
    }
  }

  /** The content URI of a file under one of the roots of the provider declared under this authority. */
  public static Uri getUriForFile(Context context, String authority, File file) {
    return getPathStrategy(context, authority).getUriForFile(file);
  }

  /** The path strategy of the provider declared under this authority, read from its paths XML. */
  private static PathStrategy getPathStrategy(Context context, String authority) {
    try {
      return parsePathStrategy(context, authority);
    } catch (Exception e) {
      throw new IllegalArgumentException("Failed to parse " + META_DATA_FILE_PROVIDER_PATHS + " meta-data", e);
    }
  }

  private static PathStrategy parsePathStrategy(Context context, String authority) throws Exception {
    PathStrategy strategy = new PathStrategy(authority);
    ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
    if (info == null || info.metaData == null) {
      throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
    }
    XmlResourceParser in = context.getResources().getXml(info.metaData.getInt(META_DATA_FILE_PROVIDER_PATHS));
    int type;
    while ((type = in.next()) != XmlResourceParser.END_DOCUMENT) {
      if (type != XmlResourceParser.START_TAG) {
        continue;
      }
      String name = in.getAttributeValue(null, "name");
      String path = in.getAttributeValue(null, "path");
      // The app's paths XML names only external-files-path roots.
      File target = "external-files-path".equals(in.getName()) ? context.getExternalFilesDir(null) : null;
      if (target != null && name != null) {
        strategy.roots.put(name, (path == null ? target : new File(target, path)).getCanonicalFile());
      }
    }
    return strategy;
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public void attachInfo(Context context, ProviderInfo info) {
    super.attachInfo(context, info);
    // The library throws SecurityException here when the provider is exported or does not grant
    // URI permissions; this stub makes neither check.
    strategy = getPathStrategy(context, info.authority.split(";")[0]);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    File file = strategy.getFileForUri(uri);
    if (projection == null) {
      projection = new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
    }
    MatrixCursor cursor = new MatrixCursor(projection, 1);
    Object[] row = new Object[projection.length];
    // The library drops requested columns other than the display name and size from the cursor;
    // here they stay, with null values.
    for (int i = 0; i < projection.length; i++) {
      if (OpenableColumns.DISPLAY_NAME.equals(projection[i])) {
        row[i] = file.getName();
      } else if (OpenableColumns.SIZE.equals(projection[i])) {
        row[i] = file.length();
      }
    }
    cursor.addRow(row);
    return cursor;
  }

  @Override
  public String getType(Uri uri) {
    File file = strategy.getFileForUri(uri);
    int lastDot = file.getName().lastIndexOf('.');
    if (lastDot >= 0) {
      String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.getName().substring(lastDot + 1));
      if (mime != null) {
        return mime;
      }
    }
    return "application/octet-stream";
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    throw new UnsupportedOperationException("No external inserts");
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException("No external updates");
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return strategy.getFileForUri(uri).delete() ? 1 : 0;
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    return ParcelFileDescriptor.open(strategy.getFileForUri(uri), ParcelFileDescriptor.parseMode(mode));
  }
}
