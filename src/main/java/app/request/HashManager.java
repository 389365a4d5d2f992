package app.request;

import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Either collects values in a map or buffers bytes as Base64 text, depending on its type. */
public final class HashManager {

    /** Map type. */
    public static final int MAP_TYPE_CAPTURE = 1;

    /** Base64 type. */
    public final static int BASE64_TYPE_SERVER_PARAMETER = 2;

    /** The type of this instance. */
    public final int type;

    /** Backing store and the object derived from it for the current type. */
    public Object store, cache;

    /** Sets up a map store or a URL-safe, unwrapped Base64 buffer; other types set up nothing. */
    public HashManager(int type) {
        this.type = type;
        switch (type) {
            case MAP_TYPE_CAPTURE:
                store = new HashMap<String, Object>();
                break;
            case BASE64_TYPE_SERVER_PARAMETER:
                store = new ByteArrayOutputStream(4096);
                // The encoder writes into store. Read the text only through toString, which closes
                // the encoder first.
                cache = new Base64OutputStream((ByteArrayOutputStream) store, Base64.URL_SAFE | Base64.NO_WRAP);
                break;
        }
    }



    /**
     * Returns an unmodifiable copy of the stored values, created once and then reused.
     */
    public final synchronized Map getMap() {
        // Only for the map type: for the Base64 type, cache holds the encoder and the cast on
        // return fails.
        // Values added to store after the first call never appear in the returned map.
        if (cache == null) {
            cache = Collections.unmodifiableMap(new HashMap<>((Map) store));
        }

        return (Map) cache;
    }

    /** For the Base64 type, closes the streams and returns the buffered Base64 text. */
    @Override
    public final String toString() {
        switch (type) {
            case BASE64_TYPE_SERVER_PARAMETER:
                // The encoder must be closed before store is read, because Base64OutputStream
                // writes its final bytes and padding only on close.
                try {
                    ((Base64OutputStream)cache).close();
                } catch (IOException e) {
                    AdLog.e("HashManager: Unable to convert to Base64.", e);
                }
                try {
                    ((ByteArrayOutputStream)store).close();
                    return ((ByteArrayOutputStream)store).toString();
                } catch (IOException e) {
                    AdLog.e("HashManager: Unable to convert to Base64.", e);
                    return "";
                } finally {
                    // One-shot: both streams are dropped here, so the Base64 text can be read only
                    // once.
                    this.store = null;
                    this.cache = null;
                }
        }
        // The map type and any other type fall back to Object's default text.
        return super.toString();
    }


}
