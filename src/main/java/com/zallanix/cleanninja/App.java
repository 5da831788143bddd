package com.zallanix.cleanninja;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.zallanix.cleanninja.tracker.AppUsageTracker;
import com.zallanix.cleanninja.tracker.KeepAliveService;
import com.parse.FindCallback;
import com.parse.LogInCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SignUpCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.UUID;

/**
 * Sets up process-wide state on launch. Order in onCreate matters, because later steps read Prefs,
 * post to the handler or use Parse.
 */
public class App extends Application {

  private Handler handler;
  private AppUsageTracker tracker;
  private ArrayList<SuggestedApp> tips;
  private long lastTipsUpdate;

  @Override
  public void onCreate() {
    //handle exceptions, then hand them on to the handler that was set before
    final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

      @Override
      public void uncaughtException(Thread thread, Throwable ex) {
        System.out.println(ex.toString());
        if (previousHandler != null) {
          previousHandler.uncaughtException(thread, ex);
        } else {
          System.exit(1);
        }
      }
    });

    super.onCreate();

    //init Prefs
    Prefs.init(this);

    //init UI handler
    handler = new Handler();

    //Init flurry
    FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");

    // Enable Local Datastore.
    Parse.enableLocalDatastore(this);
    // Parse must be ready before ensureUser asks ParseUser for the current user.
    // enableLocalDatastore has to be called before initialize.
    Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");

    //find out if the user has already been created
    ensureUser();

    //handle app version change
    checkAppVersion();

    //check if save install time
    if (!Prefs.getBoolean("handled_first_time")) {
      // getBoolean returns false while the flag is missing, so install time is saved once per
      // fresh data store and is kept across upgrades.
      Prefs.setBoolean("handled_first_time", true);
      saveInstallTime();
    }

    // init tracker
    tracker = new AppUsageTracker(this);

    //init and start KeepAliveService
    Intent serviceIntent = new Intent(this, KeepAliveService.class);
    serviceIntent.putExtra("action", 0);
    startService(serviceIntent);

    // update tips
    updateTips();
  }

  public Handler getHandler() {
    return handler;
  }

  public AppUsageTracker getTracker() {
    return tracker;
  }

  /**
   * Refreshes tips only for hint_type 4, and at most once every 30 minutes (1000 * 60 * 30 =
   * 1,800,000 ms) after the first load.
   */
  public void updateTips() {
    if (4 == Prefs.getInt("hint_type")) {
      if (tips == null
              || ((System.currentTimeMillis() - lastTipsUpdate) > (1000 * 60 * 30))) {
        Logger.log("updateTips");
        handler.post(new Runnable() {
          @Override
          public void run() {
            // Stamped when the query starts rather than when it ends, so a failed query still
            // waits out the window. tips stays null until a result arrives, and every call before
            // then posts another query.
            lastTipsUpdate = System.currentTimeMillis();
            ParseQuery<ParseObject> query = ParseQuery.getQuery("App");
            query.findInBackground(new FindCallback<ParseObject>() {
              @Override
              public void done(List<ParseObject> objects, ParseException e) {
                // On error objects is null, and the previous tips stay in place.
                if (objects != null) {
                  tips = new ArrayList<>();
                  ListIterator<ParseObject> iterator = objects.listIterator();
                  while (iterator.hasNext()) {
                    ParseObject obj = iterator.next();
                    // A failing row is skipped without dropping the rows already added.
                    try {
                      SuggestedApp sApp = new SuggestedApp();
                      sApp.background = obj.getString("bg");
                      sApp.icon = obj.getString("icon");
                      sApp.name = obj.getString("name");
                      sApp.packageName = obj.getString("packageName");
                      sApp.subTitle = obj.getString("subTitle");
                      tips.add(sApp);
                      Logger.log("tip: " + sApp.name);
                      Picasso.with(getApplicationContext()).load(sApp.background).fetch();
                      Picasso.with(getApplicationContext()).load(sApp.icon).fetch();
                    } catch (Exception e2) {
                      Logger.logException(e2);
                    }
                  }
                }
              }
            });
          }
        });
      }
    }
  }

  /**
   * Returns null while no tips are loaded. Math.random() stays below 1, so the index stays in
   * range: with 3 tips, 0.99 * 3 = 2.97 gives index 2.
   */
  public SuggestedApp getRandomTip() {
    SuggestedApp r = null;
    if (tips != null && !tips.isEmpty()) {
      int i = (int) (Math.random() * tips.size());
      r = tips.get(i);
    }
    return r;
  }

  //compare the saved version with the current one
  private void checkAppVersion() {
    Logger.log("setDefaultValuesForNewVersion");

    //get current app version code
    int currVersion = -1;
    try {
      PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
      currVersion = pInfo.versionCode;
      Logger.log("currVersion=" + currVersion);
    } catch (Exception e) {
    }

    int savedVersion = Prefs.getInt("version_check");
    Logger.log("savedVersion=" + savedVersion);
    // Prefs.getInt gives 0 for a missing key, so a first install passes oldVersion 0. The -1 test
    // adds anything only when currVersion is also -1, and then a failed version lookup reruns the
    // upgrade on every launch.
    if (-1 == savedVersion || savedVersion != currVersion) {
      //handle upgrade action
      onVersionUpgrade(savedVersion);

      //save current version
      Prefs.setInt("version_check", currVersion);
    }
  }

  //called when the saved version differs from the current one
  private void onVersionUpgrade(int oldVersion) {
  }

  //save current time as install time
  private void saveInstallTime() {
    Prefs.setLong("install_time", System.currentTimeMillis());
  }

  /**
   * Does nothing once Parse has a current user. Without a stored id, the id is made on a worker
   * thread, because the advertising id lookup must not run on the main thread. Registration is
   * then posted back to the handler.
   */
  private void ensureUser() {
    if (ParseUser.getCurrentUser() == null) {
      final String userId = Prefs.getString("user_id");
      if (TextUtils.isEmpty(userId)) {
        new Thread(new Runnable() {
          @Override
          public void run() {
            createUserId();
            handler.post(new Runnable() {
              @Override
              public void run() {
                // Reads the id back from Prefs, where createUserId saved it, instead of using its
                // return value.
                registerUser(Prefs.getString("user_id"));
              }
            });
          }
        }).start();
      } else {
        registerUser(userId);
      }
    }
  }

  private void registerUser(final String username) {
    // Checked again because this may run later from a posted Runnable.
    if (ParseUser.getCurrentUser() == null) {
      final String password = getUserPassword();
      ParseUser user = new ParseUser();
      user.setUsername(username);
      user.setPassword(password);
      user.setEmail(username + "@temp.com");

      try {
        user.put("device", Build.DEVICE + "|" + Build.MODEL + "|" + Build.PRODUCT);
      } catch (Exception e) {
      }
      user.put("os", Build.VERSION.SDK_INT);
      try {
        user.put("locale", Locale.getDefault().getDisplayCountry());
      } catch (Exception e) {
      }

      // on sign-up failure, log in with the same credentials instead
      user.signUpInBackground(new SignUpCallback() {
        @Override
        public void done(ParseException e) {
          if (e == null) {
            Logger.log("register new user");
          } else {
            // Any sign-up error leads here, including a taken username. Login must use the same
            // password that was passed to setPassword above.
            ParseUser.logInInBackground(username, password, new LogInCallback() {
              @Override
              public void done(ParseUser user, ParseException e) {
                // On a failed login user is null, and nothing is saved.
                if (user != null) {
                  Logger.log("login user");
                  try {
                    user.put("device", Build.DEVICE + "|" + Build.MODEL + "|" + Build.PRODUCT);
                  } catch (Exception ex) {
                  }
                  user.put("os", Build.VERSION.SDK_INT);
                  try {
                    user.put("locale", Locale.getDefault().getDisplayCountry());
                  } catch (Exception ex) {
                  }
                  user.saveInBackground();
                }
              }
            });
          }
        }
      });
    }
  }

  /**
   * Prefers the advertising id. The UUID made first stays when the lookup throws, and a new UUID
   * replaces a null or empty advertising id.
   */
  private String createUserId() {
    String id = UUID.randomUUID().toString();
    try {
      AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this);
      id = adInfo.getId();
      if (TextUtils.isEmpty(id)) {
        id = UUID.randomUUID().toString();
      }
    } catch (Exception ex) {
      Logger.logException(ex);
    }
    if (!TextUtils.isEmpty(id)) {
      Prefs.setString("user_id", id);
    }
    return id;
  }

  /** This install's own random password, made once and kept in Prefs. */
  private String getUserPassword() {
    String password = Prefs.getString("user_password");
    if (TextUtils.isEmpty(password)) {
      password = UUID.randomUUID().toString();
      Prefs.setString("user_password", password);
    }
    return password;
  }

  /**
   * Fields are copied from the bg, icon, name, packageName and subTitle columns of an "App" row.
   * Any of them may be null.
   */
  public class SuggestedApp {
    public String packageName;
    public String icon;
    public String background;
    public String name;
    public String subTitle;
  }
}
