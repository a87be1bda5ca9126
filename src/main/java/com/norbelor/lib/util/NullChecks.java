/*
 * Static guards that throw at once: IllegalStateException when called off the main looper's
 * thread, and a NullPointerException with no message on a null reference.
 */
package com.norbelor.lib.util;

import android.os.Looper;

/**
 * Argument and thread checks for the public entry points.
 */
public final class NullChecks {
  private NullChecks() {
  }

  public static void checkMainThread() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("Must be called on the main thread.");
    }
  }

  public static void checkNotNull(Object reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
  }
}
