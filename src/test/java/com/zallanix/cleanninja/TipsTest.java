package com.zallanix.cleanninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TipsTest {
  private static final String IMAGES = "http://127.0.0.1:1337/images/";
  private App app;

  @Before
  public void launchWithNoRows() throws Exception {
    Host.rest("DELETE", "purge/App", null);
    app = Host.launch();
  }

  @Test
  public void tipsAreTheServersAppRows() throws Exception {
    seed("Cleaner", IMAGES + "cleaner-bg.png", IMAGES + "cleaner.png");
    seed("Booster", IMAGES + "booster-bg.png", IMAGES + "booster.png");
    seed("Battery", IMAGES + "battery-bg.png", IMAGES + "battery.png");
    assertNull(app.getRandomTip());

    load();
    Map<String, App.SuggestedApp> tips = tips();
    assertEquals(Set.of("Cleaner", "Booster", "Battery"), tips.keySet());
    App.SuggestedApp tip = tips.get("Booster");
    assertEquals("com.example.booster", tip.packageName);
    assertEquals("Booster for you", tip.subTitle);
    assertEquals(IMAGES + "booster-bg.png", tip.background);
    assertEquals(IMAGES + "booster.png", tip.icon);
  }

  @Test
  public void tipsAreAskedForAtMostEachThirtyMinutes() throws Exception {
    seed("Cleaner", IMAGES + "cleaner-bg.png", IMAGES + "cleaner.png");
    load();
    seed("Booster", IMAGES + "booster-bg.png", IMAGES + "booster.png");

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
    app.updateTips();
    Host.settle();
    assertEquals(Set.of("Cleaner"), tips().keySet());

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
    app.updateTips();
    Host.await(() -> tips().size() == 2);
  }

  @Test
  public void aRowWhoseImageFailsDoesNotStopTheRowsAfterIt() throws Exception {
    seed("Cleaner", "", IMAGES + "cleaner.png");
    seed("Booster", IMAGES + "booster-bg.png", "");
    seed("Battery", IMAGES + "battery-bg.png", IMAGES + "battery.png");
    load();
    Host.await(() -> tips().size() == 3);
  }

  @Test
  public void otherHintTypesAskForNoTips() throws Exception {
    seed("Cleaner", IMAGES + "cleaner-bg.png", IMAGES + "cleaner.png");
    Prefs.setInt("hint_type", 3);
    app.updateTips();
    Host.settle();
    assertNull(app.getRandomTip());
  }

  private void load() throws InterruptedException {
    Prefs.setInt("hint_type", 4);
    app.updateTips();
    Host.await(() -> app.getRandomTip() != null);
  }

  /** The tips that getRandomTip gives over many draws, by name. */
  private Map<String, App.SuggestedApp> tips() {
    Map<String, App.SuggestedApp> tips = new HashMap<>();
    for (int i = 0; i < 200; i++) {
      App.SuggestedApp tip = app.getRandomTip();
      tips.put(tip.name, tip);
    }
    return tips;
  }

  private static void seed(String name, String bg, String icon) throws Exception {
    Host.rest("POST", "classes/App", new JSONObject().put("name", name).put("bg", bg).put("icon", icon)
        .put("packageName", "com.example." + name.toLowerCase()).put("subTitle", name + " for you")
        .toString());
  }
}
