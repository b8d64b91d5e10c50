// Stand-in for an R8-outlined thrower: reaching it is an error.
package com.google.android.gms.internal.ads;

public final class if0 {
  private if0() {}

  public static void t(Object value) {
    throw new IllegalStateException(String.valueOf(value));
  }
}
