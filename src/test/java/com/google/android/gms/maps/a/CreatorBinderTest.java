package com.google.android.gms.maps.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.model.a.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreatorBinderTest {
  private final IObjectWrapper wrapper = new IObjectWrapper.Stub() {};
  private final d fragment = new d.a_2() {};
  private final e map = new e.a_2() {};
  private final h view = new h.a_2() {};
  private final i panorama = new i.a_2() {};
  private final a_2 factory = new a_2.a_3() {};
  private final b descriptors = new b.a_2() {};
  private boolean nullResults;
  private List<Object> received;

  /** The implementation: it notes each call's arguments, and whether options came. */
  private final m.a_2 creator = new m.a_2() {
    public IBinder asBinder() { return this; }
    public void a(IObjectWrapper w) { received = Arrays.asList(1, w); }
    public d b(IObjectWrapper w) { received = Arrays.asList(2, w); return nullResults ? null : fragment; }
    public e a(IObjectWrapper w, GoogleMapOptions o) { received = Arrays.asList(3, w, o != null); return nullResults ? null : map; }
    public com.google.android.gms.maps.a.a_2 a() { received = Arrays.asList(4); return nullResults ? null : factory; }
    public b b() { received = Arrays.asList(5); return nullResults ? null : descriptors; }
    public void a(IObjectWrapper w, int n) { received = Arrays.asList(6, w, n); }
    public i a(IObjectWrapper w, StreetViewPanoramaOptions o) { received = Arrays.asList(7, w, o != null); return nullResults ? null : panorama; }
    public h c(IObjectWrapper w) { received = Arrays.asList(8, w); return nullResults ? null : view; }
  };

  /** The creator as another process sees it: a binder with no local interface. */
  private final IBinder remote = new Binder() {
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      return creator.onTransact(code, data, reply, flags);
    }
  };

  @Test
  public void eachCallCrossesTheBinderBothWays() throws Exception {
    m caller = m.a_2.a(remote);
    assertNotSame(creator, caller);

    caller.a(wrapper);
    assertEquals(Arrays.asList(1, wrapper), received);
    assertSame(fragment, caller.b(wrapper));
    assertEquals(Arrays.asList(2, wrapper), received);
    assertSame(map, caller.a(wrapper, new GoogleMapOptions()));
    assertEquals(Arrays.asList(3, wrapper, true), received);
    assertSame(factory, caller.a());
    assertEquals(Arrays.asList(4), received);
    assertSame(descriptors, caller.b());
    assertEquals(Arrays.asList(5), received);
    caller.a(wrapper, 42);
    assertEquals(Arrays.asList(6, wrapper, 42), received);
    assertSame(panorama, caller.a(wrapper, new StreetViewPanoramaOptions()));
    assertEquals(Arrays.asList(7, wrapper, true), received);
    assertSame(view, caller.c(wrapper));
    assertEquals(Arrays.asList(8, wrapper), received);
  }

  @Test
  public void nullOptionsAndNullResultsArriveAsNull() throws Exception {
    m caller = m.a_2.a(remote);
    nullResults = true;
    assertNull(caller.a(wrapper, (GoogleMapOptions) null));
    assertEquals(Arrays.asList(3, wrapper, false), received);
    assertNull(caller.a(wrapper, (StreetViewPanoramaOptions) null));
    assertEquals(Arrays.asList(7, wrapper, false), received);
    assertNull(caller.b(wrapper));
    assertNull(caller.a());
    assertNull(caller.b());
    assertNull(caller.c(wrapper));
  }

  @Test
  public void aBinderInThisProcessIsTheCreatorItself() {
    assertNull(m.a_2.a((IBinder) null));
    assertSame(creator, m.a_2.a(creator));
  }

  @Test
  public void unknownCodesAreRefusedAndTheDescriptorIsAnswered() throws Exception {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    assertFalse(remote.transact(99, data, reply, 0));
    remote.transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0);
    assertEquals("com.google.android.gms.maps.internal.ICreator", reply.readString());
    data.recycle();
    reply.recycle();
  }
}
