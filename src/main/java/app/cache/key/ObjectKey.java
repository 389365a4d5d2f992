/*
 * Glide cache key built from any non-null object. Equality and hash delegate to the object, while
 * the disk digest uses the object's toString.
 */
package app.cache.key;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

public final class ObjectKey implements Key {

    public final Object object;

    @Override
    public final String toString() {
        return new StringBuilder("ObjectKey{object=").append(this.object).append('}').toString();
    }

    @Override
    public final void updateDiskCacheKey(final MessageDigest messageDigest) {
        // Two objects whose toString output matches give the same disk digest, even when equals
        // treats them as different.
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof ObjectKey) {
            final ObjectKey other = (ObjectKey) o;
            return this.object.equals(other.object);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    public ObjectKey(final Object object) {
        super();
        // Rejects null at construction, so the methods below can dereference object without their
        // own checks.
        Preconditions.checkNotNull(object);
        this.object = object;
    }
}
