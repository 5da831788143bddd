package com.zallanix.cleanninja;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.parse.Parse;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.util.function.BooleanSupplier;

/** What a device and the local Parse Server give App, for tests under @LazyApplication. */
public final class Host {
  static final String SERVER = "http://127.0.0.1:1337/parse/";

  /** An ANDROID_ID and Android's provider order, which Prefs' cipher needs. */
  public static void device() {
    Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "3f1c2a9b7d4e6f80");
    Security.removeProvider("BC");
    Security.insertProviderAt(new BouncyCastleProvider(), 2);
  }

  /** Lets the host create App as a device would; Parse is reset, as in a new process. */
  public static App launch() throws Exception {
    device();
    Method destroy = Parse.class.getDeclaredMethod("destroy");
    destroy.setAccessible(true);
    destroy.invoke(null);
    return (App) RuntimeEnvironment.getApplication();
  }

  /** Runs the main looper until the condition holds, for at most ten seconds. */
  public static void await(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 100; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      Thread.sleep(100);
    }
    fail("timed out");
  }

  /** Runs the main looper for three seconds, for work whose end shows nothing. */
  public static void settle() throws InterruptedException {
    for (int i = 0; i < 30; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(100);
    }
  }

  /** A REST call to the server with the local master key; gives the answer's body. */
  public static String rest(String method, String path, String json) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
    c.setRequestMethod(method);
    c.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
    c.setRequestProperty("X-Parse-Master-Key", "LOCAL_MASTER_KEY");
    if (json != null) {
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/json");
      c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
    }
    try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }
}
