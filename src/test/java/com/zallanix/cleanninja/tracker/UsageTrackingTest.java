package com.zallanix.cleanninja.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.zallanix.cleanninja.App;
import com.zallanix.cleanninja.Host;
import com.zallanix.cleanninja.usage.AppUsage;
import com.zallanix.cleanninja.usage.UsageStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowUsageStatsManager.EventBuilder;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UsageTrackingTest {
  private App app;

  @Test
  public void timeInFrontIsSummedPerUserApp() throws Exception {
    app = Host.launch();
    install("com.example.mail", 0);
    install("com.example.maps", 0);
    install("com.android.settings", ApplicationInfo.FLAG_SYSTEM);

    Intent start = new Intent(app, KeepAliveService.class).putExtra("action", 0);
    KeepAliveService service = Robolectric.buildService(KeepAliveService.class, start).create().get();
    service.onStartCommand(start, 0, 1);
    service.onStartCommand(start, 0, 2);

    front("com.example.mail", 5);
    front("com.example.maps", 10);
    front("com.example.mail", 15);
    front("com.android.settings", 20);
    front("com.example.gone", 25);
    front("com.example.mail", 5);

    UsageStore store = new UsageStore(app);
    assertEquals(Map.of("com.example.mail", 20000L, "com.example.maps", 10000L), totals(store, 1));

    // A package uninstalled since is left out; rows older than the window are left out.
    shadowOf(app.getPackageManager()).deletePackage("com.example.maps");
    assertEquals(Map.of("com.example.mail", 20000L), totals(store, 1));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(2));
    assertTrue(totals(store, 1).isEmpty());
    assertEquals(Map.of("com.example.mail", 20000L), totals(store, 3));
  }

  @Test
  public void everySpellIsStored() throws Exception {
    app = Host.launch();
    install("com.example.mail", 0);
    install("com.example.maps", 0);
    UsageStore store = new UsageStore(app);
    // Robolectric's clock stands still, so these two fall in the same millisecond.
    store.addUsage(spell("com.example.mail", 1000));
    store.addUsage(spell("com.example.maps", 2000));

    // A spell is stored while another thread reads the stats.
    CountDownLatch storing = new CountDownLatch(1);
    CountDownLatch read = new CountDownLatch(1);
    AppUsage slow = new AppUsage(app, "com.example.mail") {
      @Override
      public String getPackageName() {
        storing.countDown();
        try {
          read.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
          throw new AssertionError(e);
        }
        return super.getPackageName();
      }
    };
    slow.setUsageTime(4000);
    Thread writer = new Thread(() -> store.addUsage(slow));
    writer.start();
    storing.await();
    store.getUsageStats(1);
    read.countDown();
    writer.join();
    assertEquals(Map.of("com.example.mail", 5000L, "com.example.maps", 2000L), totals(store, 1));
  }

  private AppUsage spell(String packageName, long millis) throws Exception {
    AppUsage usage = new AppUsage(app, packageName);
    usage.setUsageTime(millis);
    return usage;
  }

  private void install(String packageName, int flags) {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = packageName;
    info.applicationInfo.flags = flags;
    info.applicationInfo.publicSourceDir = "/data/app/" + packageName + "/base.apk";
    shadowOf(app.getPackageManager()).installPackage(info);
  }

  /** The app moves to the foreground now and stays there for the given seconds. */
  private void front(String packageName, int seconds) {
    UsageStatsManager manager = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
    shadowOf(manager).addEvent(EventBuilder.buildEvent()
        .setPackage(packageName)
        .setTimeStamp(ShadowSystem.currentTimeMillis())
        .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND)
        .build());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }

  private static Map<String, Long> totals(UsageStore store, int days) {
    Map<String, Long> totals = new HashMap<>();
    for (AppUsage usage : store.getUsageStats(days)) {
      totals.put(usage.getPackageName(), usage.getUsageTime());
    }
    return totals;
  }
}
