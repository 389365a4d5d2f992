/*
 * Glide cache key that pairs a wrapped key with an int. Two instances are equal only when both
 * parts match, and the disk digest covers both parts.
 */
package app.cache.key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

public final class IntPairKey implements Key {

    public final Key key;

    public final int version;

    @Override
    public final void updateDiskCacheKey(final MessageDigest messageDigest) {
        this.key.updateDiskCacheKey(messageDigest);
        // Appends the int as four big-endian bytes after the wrapped key's digest; for example, 1
        // adds 00 00 00 01.
        messageDigest.update(ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt(this.version).array());
    }

    @Override
    public final boolean equals(final Object other) {
        if (other instanceof IntPairKey) {
            final IntPairKey that = (IntPairKey) other;
            if (this.version == that.version) {
                if (this.key.equals(that.key)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines both parts, which keeps the hash consistent with equals.
        return Util.hashCode(this.key, this.version);
    }

    public IntPairKey(final int version, final Key key) {
        super();
        this.version = version;
        this.key = key;
    }
}
