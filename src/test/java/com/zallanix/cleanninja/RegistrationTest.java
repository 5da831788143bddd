package com.zallanix.cleanninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.net.URLEncoder;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RegistrationTest {

  @After
  public void forgetAdvertisingId() {
    AdvertisingIdClient.setId(null);
  }

  @Test
  public void newInstallSignsUpUnderItsAdvertisingId() throws Exception {
    String id = "ad-" + UUID.randomUUID();
    AdvertisingIdClient.setId(id);
    Host.launch();
    Host.await(() -> ParseUser.getCurrentUser() != null);

    assertEquals(id, Prefs.getString("user_id"));
    assertEquals(id, ParseUser.getCurrentUser().getUsername());
    JSONObject user = serverUser(id);
    assertEquals(id + "@temp.com", user.getString("email"));
    assertEquals(35, user.getInt("os"));
    assertTrue(user.has("device") && user.has("locale"));
  }

  @Test
  public void withoutAdvertisingIdAUuidIsSignedUp() throws Exception {
    signsUpUnderAUuid();
  }

  @Test
  public void anEmptyAdvertisingIdGivesAUuid() throws Exception {
    AdvertisingIdClient.setId("");
    signsUpUnderAUuid();
  }

  @Test
  public void aTakenUsernameLogsInWithThisInstallsPasswordAndSavesTheDevice() throws Exception {
    String id = "ad-" + UUID.randomUUID();
    AdvertisingIdClient.setId(id);
    App app = Host.launch();
    Host.await(() -> ParseUser.getCurrentUser() != null);
    // The next start has no session, as when the sign-up's answer was lost.
    ParseUser.logOut();
    Host.rest("PUT", "users/" + serverUser(id).getString("objectId"), "{\"device\":{\"__op\":\"Delete\"}}");
    Host.launch();
    app.onCreate();
    Host.await(() -> ParseUser.getCurrentUser() != null);
    assertEquals(id, ParseUser.getCurrentUser().getUsername());
    Host.await(() -> serverUser(id).has("device"));
  }

  @Test
  public void anotherInstallsAccountIsNotLoggedInto() throws Exception {
    String id = seed("android");
    Host.launch();
    Host.settle();
    assertNull(ParseUser.getCurrentUser());
    assertFalse(serverUser(id).has("device"));
  }

  private void signsUpUnderAUuid() throws Exception {
    Host.launch();
    Host.await(() -> ParseUser.getCurrentUser() != null);
    String id = Prefs.getString("user_id");
    assertEquals(id, UUID.fromString(id).toString());
    assertEquals(id, ParseUser.getCurrentUser().getUsername());
    assertEquals(id + "@temp.com", serverUser(id).getString("email"));
  }

  /** A user that the server already holds, with the given password, under the device's ad id. */
  private static String seed(String password) throws Exception {
    String id = "taken-" + UUID.randomUUID();
    Host.rest("POST", "users", new JSONObject().put("username", id).put("password", password).toString());
    AdvertisingIdClient.setId(id);
    return id;
  }

  private static JSONObject serverUser(String username) {
    try {
      String where = URLEncoder.encode(new JSONObject().put("username", username).toString(), "UTF-8");
      return new JSONObject(Host.rest("GET", "users?where=" + where, null))
          .getJSONArray("results").getJSONObject(0);
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }
}
