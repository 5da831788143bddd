package com.google.android.gms.maps;

import android.os.Parcel;

/**
 * Stand-in for the Play services options that m.java parcels, since Play services are not served
 * here. It has no settings of its own, so its parcelled body is empty.
 */
public class GoogleMapOptions {
  public static final a_2 CREATOR = new a_2();

  public void writeToParcel(Parcel out, int flags) {
  }

  public static class a_2 {
    public GoogleMapOptions a(Parcel in) {
      return new GoogleMapOptions();
    }
  }
}
