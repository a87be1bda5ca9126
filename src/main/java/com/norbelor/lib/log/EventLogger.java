/*
 * Thin wrapper that sends debug, warning and error messages to android.util.Log, all under the one
 * tag given to the constructor.
 */
package com.norbelor.lib.log;

import android.content.Context;
import android.util.Log;

/**
 * Writes the library's events to android.util.Log under one tag.
 */
public class EventLogger {
  private final String tag;

  public EventLogger(String tag, Context context) {
    this.tag = tag;
  }

  public void log(String message) {
    Log.d(tag, message);
  }

  public void logWarning(String message) {
    Log.w(tag, message);
  }

  public void logError(String message, Exception e) {
    Log.e(tag, message, e);
  }
}
