// Stands in for the image library's cache key interface (a: write the key into a digest; a: the key charset).
package q2;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public interface e_2 {
    Charset a = StandardCharsets.UTF_8;

    void a(MessageDigest digest);
}
