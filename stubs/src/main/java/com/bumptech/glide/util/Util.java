// Stands in for Glide's Util hash helper (hashCode: combine an object's hash into an accumulator).
package com.bumptech.glide.util;

public final class Util {
    private static final int HASH_MULTIPLIER = 31;

    private Util() {}

    public static int hashCode(int value, int accumulator) { return accumulator * HASH_MULTIPLIER + value; }

    public static int hashCode(Object object, int accumulator) { return hashCode(object == null ? 0 : object.hashCode(), accumulator); }
}
