package app.cache.key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import m3.l_2;

import q2.e_2;

/**
 * Key that pairs another key with an int. Two instances are equal only when both parts match.
 */
public final class IntPairKey implements e_2 {

    public final e_2 key;

    public final int version;

    @Override
    public final void a(final MessageDigest messageDigest) {
        this.key.a(messageDigest);
        // The int follows the inner key as 4 big-endian bytes, so 1 gives 00 00 00 01. Swapping
        // the order changes every digest.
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
        return l_2.g(this.version, this.key);
    }

    public IntPairKey(final int version, final e_2 key) {
        super();
        this.version = version;
        this.key = key;
    }
}
