package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics agent, which is not served here. It records nothing.
 */
public class FlurryAgent {

  public static void init(Context context, String apiKey) {
  }
}
