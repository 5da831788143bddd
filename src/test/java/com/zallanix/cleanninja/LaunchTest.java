package com.zallanix.cleanninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zallanix.cleanninja.tracker.KeepAliveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LaunchTest {

  @Test
  public void launchSetsUpTheApp() throws Exception {
    App app = Host.launch();

    assertEquals(1, Prefs.getInt("version_check"));
    assertTrue(Prefs.getBoolean("handled_first_time"));
    assertTrue(Prefs.getLong("install_time") > 0);
    assertNotNull(app.getTracker());
    Intent service = shadowOf(app).getNextStartedService();
    assertEquals(KeepAliveService.class.getName(), service.getComponent().getClassName());
    assertEquals(0, service.getIntExtra("action", -1));
  }
}
