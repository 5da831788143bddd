package com.zallanix.cleanninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsTest {

  @Before
  public void init() {
    Host.device();
    Prefs.init(RuntimeEnvironment.getApplication());
  }

  @Test
  public void typedValuesRoundTrip() {
    Prefs.setString("user_id", "abc-1");
    Prefs.setInt("hint_type", 4);
    Prefs.setLong("install_time", 1234567890123L);
    Prefs.setBoolean("handled_first_time", true);

    assertEquals("abc-1", Prefs.getString("user_id"));
    assertEquals(4, Prefs.getInt("hint_type"));
    assertEquals(4, Prefs.getIntWithDefault("hint_type", 7));
    assertEquals(1234567890123L, Prefs.getLong("install_time"));
    assertTrue(Prefs.getBoolean("handled_first_time"));
  }

  @Test
  public void missingOrUnparsableValuesGiveZeroFalseOrTheDefault() {
    assertNull(Prefs.getString("missing"));
    assertEquals(0, Prefs.getInt("missing"));
    assertEquals(0, Prefs.getLong("missing"));
    assertFalse(Prefs.getBoolean("missing"));
    assertEquals(7, Prefs.getIntWithDefault("missing", 7));

    Prefs.setString("bad", "x1");
    assertEquals(0, Prefs.getInt("bad"));
    assertEquals(0, Prefs.getLong("bad"));
    assertFalse(Prefs.getBoolean("bad"));
    assertEquals(7, Prefs.getIntWithDefault("bad", 7));

    Prefs.setInt("zero", 0);
    assertEquals(0, Prefs.getIntWithDefault("zero", 7));
  }

  @Test
  public void neitherKeyNorValueIsStoredInPlainText() {
    Prefs.setString("user_id", "plain-value");
    Map<String, ?> stored = RuntimeEnvironment.getApplication()
        .getSharedPreferences("com.zallanix.cleanninja", Context.MODE_PRIVATE).getAll();

    assertEquals(1, stored.size());
    Map.Entry<String, ?> entry = stored.entrySet().iterator().next();
    assertFalse(entry.getKey().contains("user_id"));
    assertFalse(entry.getValue().toString().contains("plain-value"));
  }
}
