// Stand-in for library helpers under one obfuscated name: b = checkNotNull (Preconditions), d = read a stream to a String.
package androidx.savedstate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class d_2 {
  /** Returns the object, or throws when it is null. */
  public static <T> T b(T object) {
    if (object == null) throw new NullPointerException("Argument must not be null");
    return object;
  }

  /** Reads the stream to its end as UTF-8 text and closes it. */
  public static String d(InputStream in) throws IOException {
    try (InputStream input = in) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      int n;
      while ((n = input.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
      return out.toString(StandardCharsets.UTF_8.name());
    }
  }
}
