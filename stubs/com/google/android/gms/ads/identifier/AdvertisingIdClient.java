package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for the Play services advertising id client, an ad service whose device side can't run
 * here. It answers as a device without Google Play services does, by throwing, unless a test's own
 * call has given it an id through setId.
 */
public class AdvertisingIdClient {
  private static String id;

  public static void setId(String advertisingId) {
    id = advertisingId;
  }

  public static Info getAdvertisingIdInfo(Context context) throws IOException {
    if (id == null) {
      throw new IOException("Google Play services not available");
    }
    return new Info(id);
  }

  public static final class Info {
    private final String id;

    Info(String id) {
      this.id = id;
    }

    public String getId() {
      return id;
    }
  }
}
