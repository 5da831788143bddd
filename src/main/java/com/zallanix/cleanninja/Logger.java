package com.zallanix.cleanninja;

/**
 * Both methods discard their argument, so logging calls have no effect.
 */
public class Logger {

  // no-op
  public static void log(String tag) {
  }

  // no-op
  public static void logException(Exception ex) {
  }
}
