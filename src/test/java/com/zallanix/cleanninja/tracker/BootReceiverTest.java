package com.zallanix.cleanninja.tracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BootReceiverTest {

  @Test
  public void bootStartsKeepAliveServiceWithActionZero() {
    Application app = RuntimeEnvironment.getApplication();
    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    shadowOf(Looper.getMainLooper()).idle();

    Intent service = shadowOf(app).getNextStartedService();
    assertEquals(KeepAliveService.class.getName(), service.getComponent().getClassName());
    assertEquals(0, service.getIntExtra("action", -1));
  }
}
