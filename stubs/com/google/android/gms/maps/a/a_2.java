package com.google.android.gms.maps.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for a Play services binder interface that m.java passes, since the served Play services
 * hold none under this name. It has no calls of its own.
 */
public interface a_2 extends IInterface {

  abstract class a_3 extends Binder implements a_2 {
    public a_3() {
      attachInterface(this, a_2.class.getName());
    }

    public IBinder asBinder() {
      return this;
    }

    /**
     * Null for null, the object itself when the binder lives in this process, else a proxy that
     * hands back the binder.
     */
    public static a_2 a(final IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface iin = binder.queryLocalInterface(a_2.class.getName());
      return iin instanceof a_2 ? (a_2) iin : () -> binder;
    }
  }
}
