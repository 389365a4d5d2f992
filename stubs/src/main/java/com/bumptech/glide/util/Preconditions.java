// Stand-in for Glide's Preconditions (com.bumptech.glide.util.Preconditions).
package com.bumptech.glide.util;

public final class Preconditions {
  /** Returns the object, or throws when it is null. */
  public static <T> T checkNotNull(T object) {
    if (object == null) throw new NullPointerException("Argument must not be null");
    return object;
  }
}
