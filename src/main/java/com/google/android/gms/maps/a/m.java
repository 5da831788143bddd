package com.google.android.gms.maps.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

/**
 * Binder contract for the "com.google.android.gms.maps.internal.ICreator" descriptor. Each method
 * maps to one fixed transaction code, shared by the stub's onTransact switch and the proxy's
 * transact calls. Changing a code on one side only breaks every call between processes.
 */
public interface m extends IInterface {
  /**
   * Transaction 4. It takes no arguments.
   */
  public com.google.android.gms.maps.a.a_2 a() throws RemoteException;

  /**
   * Transaction 3. The options travel behind an int presence flag, so null options arrive as null
   * on the other side.
   */
  public e a(IObjectWrapper wrapper, GoogleMapOptions options) throws RemoteException;

  /**
   * Transaction 7. It uses the same presence flag for null options as transaction 3.
   */
  public i a(IObjectWrapper wrapper, StreetViewPanoramaOptions options) throws RemoteException;

  /**
   * Transaction 1. The reply carries nothing beyond the exception header.
   */
  public void a(IObjectWrapper wrapper) throws RemoteException;

  /**
   * Transaction 6. n is written as a plain int after the wrapper binder.
   */
  public abstract void a(IObjectWrapper wrapper, int n) throws RemoteException;

  /**
   * Transaction 2.
   */
  d b(IObjectWrapper wrapper) throws RemoteException;

  /**
   * Transaction 5. It takes no arguments.
   */
  com.google.android.gms.maps.model.a.b b() throws RemoteException;

  /**
   * Transaction 8.
   */
  h c(IObjectWrapper wrapper) throws RemoteException;

  /**
   * Receiving side. Unpacks each transaction code into a call on this object and writes the result
   * into the reply.
   */
  public static abstract class a_2 extends Binder implements m
  {
    public a_2()
    {
      attachInterface(this, "com.google.android.gms.maps.internal.ICreator");
    }

    /**
     * Returns null for a null binder. When the binder lives in this process, queryLocalInterface
     * yields the object itself, so calls skip parceling. Otherwise the binder is wrapped in the
     * Proxy.
     */
    public static m a(IBinder binder)
    {
      m creator;
      if (binder == null)
      {
        creator = null;
      }
      else
      {
        IInterface iin = binder.queryLocalInterface("com.google.android.gms.maps.internal.ICreator");
        if ((iin != null) && ((iin instanceof m)))
          creator = (m)iin;
        else
          creator = new Proxy(binder);
      }
      return creator;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      boolean bool = true;
        switch (code)
        {
        // The reply holds only the descriptor string, with no interface check and no exception
        // header.
        case INTERFACE_TRANSACTION:
          reply.writeString("com.google.android.gms.maps.internal.ICreator");
          break;
        case 1:
          // Rejects a parcel whose interface token differs from the descriptor, which is why the
          // proxy writes the token first.
          data.enforceInterface("com.google.android.gms.maps.internal.ICreator");
          a(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          break;
        case 3:
          data.enforceInterface("com.google.android.gms.maps.internal.ICreator");
          // The int flag says whether a GoogleMapOptions body follows. A flag of 0 passes null
          // options and reads nothing more.
          e mapDelegate = a(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readInt() != 0 ? GoogleMapOptions.CREATOR.createFromParcel(data) : null);
          // The exception header must come before the result, because the proxy calls
          // readException before reading the binder.
          reply.writeNoException();
          // A null result is still written as a null binder, so the proxy always finds a binder
          // slot to read.
          IBinder mapBinder = null;
          if (mapDelegate != null)
            mapBinder = mapDelegate.asBinder();
          reply.writeStrongBinder(mapBinder);
          break;
        case 7:
          data.enforceInterface("com.google.android.gms.maps.internal.ICreator");
          i panoramaDelegate = a(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readInt() != 0 ? StreetViewPanoramaOptions.CREATOR.createFromParcel(data) : null);
          reply.writeNoException();
          IBinder panoramaBinder = null;
          if (panoramaDelegate != null)
            panoramaBinder = panoramaDelegate.asBinder();
          reply.writeStrongBinder(panoramaBinder);
          break;
        case 4:
          data.enforceInterface("com.google.android.gms.maps.internal.ICreator");
          com.google.android.gms.maps.a.a_2 factoryDelegate = a();
          reply.writeNoException();
          IBinder factoryBinder = null;
          if (factoryDelegate != null)
            factoryBinder = factoryDelegate.asBinder();
          reply.writeStrongBinder(factoryBinder);
          break;
        case 5:
          data.enforceInterface("com.google.android.gms.maps.internal.ICreator");
          com.google.android.gms.maps.model.a.b descriptorFactory = b();
          reply.writeNoException();
          IBinder descriptorBinder = null;
          if (descriptorFactory != null)
            descriptorBinder = descriptorFactory.asBinder();
          reply.writeStrongBinder(descriptorBinder);
          break;
        case 6:
          data.enforceInterface("com.google.android.gms.maps.internal.ICreator");
          // Arguments are read in the order the proxy writes them: the wrapper binder, then the
          // int.
          a(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readInt());
          reply.writeNoException();
          break;
        case 2:
          data.enforceInterface("com.google.android.gms.maps.internal.ICreator");
          d fragmentDelegate = b(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          IBinder fragmentBinder = null;
          if (fragmentDelegate != null)
            fragmentBinder = fragmentDelegate.asBinder();
          reply.writeStrongBinder(fragmentBinder);
          break;
        case 8:
          data.enforceInterface("com.google.android.gms.maps.internal.ICreator");
          h viewDelegate = c(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          IBinder viewBinder = null;
          if (viewDelegate != null)
            viewBinder = viewDelegate.asBinder();
          reply.writeStrongBinder(viewBinder);
          break;
        default:
          // Codes not listed here go to Binder, which reports them as unhandled.
          bool = super.onTransact(code, data, reply, flags);
        }

      return bool;
    }

    /**
     * Sending side. Writes arguments in exactly the order the stub reads them and turns each reply
     * back into an object.
     */
    private static class Proxy
      implements m
    {
      private IBinder remote;

      Proxy(IBinder binder)
      {
        this.remote = binder;
      }

      public IBinder asBinder()
      {
        return this.remote;
      }

      public d b(IObjectWrapper wrapper)
        throws RemoteException
      {
        // Parcels come from a pool. The finally block returns both of them even when transact or
        // readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.google.android.gms.maps.internal.ICreator");
          IBinder wrapperBinder = null;
          if (wrapper != null)
            wrapperBinder = wrapper.asBinder();
          // A null wrapper is written as a null binder, which keeps the slot the stub reads.
          data.writeStrongBinder(wrapperBinder);
          this.remote.transact(2, data, reply, 0);
          // Rethrows an exception reported by the remote side before any result is read.
          reply.readException();
          return d.a_2.a(reply.readStrongBinder());
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public e a(IObjectWrapper wrapper, GoogleMapOptions options)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.google.android.gms.maps.internal.ICreator");
          IBinder wrapperBinder = null;
          if (wrapper != null)
            wrapperBinder = wrapper.asBinder();
          data.writeStrongBinder(wrapperBinder);
          if (options != null)
          {
            // Writes presence flag 1 followed by the options body. This must match the readInt
            // check in the stub's case 3.
            data.writeInt(1);
            options.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Flags value 0 makes this a two-way call that blocks until the reply arrives.
          this.remote.transact(3, data, reply, 0);
          reply.readException();
          return e.a_2.a(reply.readStrongBinder());
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public i a(IObjectWrapper wrapper, StreetViewPanoramaOptions options)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.google.android.gms.maps.internal.ICreator");
          IBinder wrapperBinder = null;
          if (wrapper != null)
            wrapperBinder = wrapper.asBinder();
          data.writeStrongBinder(wrapperBinder);
          if (options != null)
          {
            data.writeInt(1);
            options.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.remote.transact(7, data, reply, 0);
          reply.readException();
          return i.a_2.a(reply.readStrongBinder());
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public com.google.android.gms.maps.a.a_2 a()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.google.android.gms.maps.internal.ICreator");
          this.remote.transact(4, data, reply, 0);
          reply.readException();
          return com.google.android.gms.maps.a.a_2.a_3.a(reply.readStrongBinder());
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void a(IObjectWrapper wrapper)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.google.android.gms.maps.internal.ICreator");
          IBinder wrapperBinder = null;
          if (wrapper != null)
            wrapperBinder = wrapper.asBinder();
          data.writeStrongBinder(wrapperBinder);
          this.remote.transact(1, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void a(IObjectWrapper wrapper, int n)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.google.android.gms.maps.internal.ICreator");
          IBinder wrapperBinder = null;
          if (wrapper != null)
            wrapperBinder = wrapper.asBinder();
          data.writeStrongBinder(wrapperBinder);
          data.writeInt(n);
          this.remote.transact(6, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public com.google.android.gms.maps.model.a.b b()
          throws RemoteException
      {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
              data.writeInterfaceToken("com.google.android.gms.maps.internal.ICreator");
              this.remote.transact(5, data, reply, 0);
              reply.readException();
              return com.google.android.gms.maps.model.a.b.a_2.a(reply.readStrongBinder());
          }
          finally
          {
              reply.recycle();
              data.recycle();
          }
      }

      public h c(IObjectWrapper wrapper)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.google.android.gms.maps.internal.ICreator");
          IBinder wrapperBinder = null;
          if (wrapper != null)
            wrapperBinder = wrapper.asBinder();
          data.writeStrongBinder(wrapperBinder);
          this.remote.transact(8, data, reply, 0);
          reply.readException();
          return h.a_2.a(reply.readStrongBinder());
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
