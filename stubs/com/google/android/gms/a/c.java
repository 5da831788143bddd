package com.google.android.gms.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for a Play services binder interface that m.java passes, since Play services are not
 * served here. It has no calls of its own.
 */
public interface c extends IInterface {

  abstract class a_2 extends Binder implements c {
    public a_2() {
      attachInterface(this, c.class.getName());
    }

    public IBinder asBinder() {
      return this;
    }

    /**
     * Null for null, the object itself when the binder lives in this process, else a proxy that
     * hands back the binder.
     */
    public static c a(final IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface iin = binder.queryLocalInterface(c.class.getName());
      return iin instanceof c ? (c) iin : () -> binder;
    }
  }
}
