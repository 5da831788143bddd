package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics agent: the served versions have no init(Context, String), and
 * its service can't be reached here. It records nothing.
 */
public class FlurryAgent {

  public static void init(Context context, String apiKey) {
  }
}
