package com.google.android.gms.maps.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for a Play services binder interface that m.java passes, since the served Play services
 * hold none under this name. It has no calls of its own.
 */
public interface e extends IInterface {

  abstract class a_2 extends Binder implements e {
    public a_2() {
      attachInterface(this, e.class.getName());
    }

    public IBinder asBinder() {
      return this;
    }

    /**
     * Null for null, the object itself when the binder lives in this process, else a proxy that
     * hands back the binder.
     */
    public static e a(final IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface iin = binder.queryLocalInterface(e.class.getName());
      return iin instanceof e ? (e) iin : () -> binder;
    }
  }
}
