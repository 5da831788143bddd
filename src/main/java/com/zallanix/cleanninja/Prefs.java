package com.zallanix.cleanninja;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Stores every value as an encrypted string under an encrypted key. Typed getters parse that
 * string and fall back to 0, false or the given default when the key is missing or unparsable.
 */
public class Prefs {
  private static SharedPreferences preferences;
  private static PBEParameterSpec cipherParams;

  public static void init(Context context) {
    //Salt the cipher with the device's Android ID
    try {
      String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      // The Android ID is the salt and 20 is the iteration count. Changing either leaves earlier
      // entries unreadable.
      cipherParams = new PBEParameterSpec(androidId.getBytes("utf-8"), 20);
    } catch (Exception e) {
      Logger.logException(e);
    }

    //Init preferences
    preferences = context.getSharedPreferences("com.zallanix.cleanninja", Context.MODE_PRIVATE);
  }

  //Setters
  public static void setString(String prefKey, String prefValue) {
    Logger.log("setPrefString " + prefKey + "=" + prefValue);
    putStoredString(prefKey, prefValue);
  }

  public static void setLong(String prefKey, long prefValue) {
    setString(prefKey, String.valueOf(prefValue));
  }

  public static void setBoolean(String prefKey, boolean prefValue) {
    setString(prefKey, String.valueOf(prefValue));
  }

  public static void setInt(String prefKey, int prefValue) {
    setString(prefKey, String.valueOf(prefValue));
  }

  //Getters
  public static String getString(String prefKey) {
    return getStoredString(prefKey);
  }

  public static boolean getBoolean(String prefKey) {
    boolean r = false;
    String value = getStoredString(prefKey);
    if (!TextUtils.isEmpty(value)) {
      try {
        // parseBoolean does not throw. Anything other than "true", ignoring case, reads as false.
        r = Boolean.parseBoolean(value);
      } catch (Exception ex) {
        Logger.logException(ex);
      }
    }
    return r;
  }

  public static long getLong(String prefKey) {
    long r = 0;
    String value = getStoredString(prefKey);
    if (!TextUtils.isEmpty(value)) {
      try {
        r = Long.parseLong(value);
      } catch (Exception ex) {
        Logger.logException(ex);
      }
    }
    return r;
  }

  public static int getInt(String prefKey) {
    int r = 0;
    String value = getStoredString(prefKey);
    if (!TextUtils.isEmpty(value)) {
      try {
        r = Integer.parseInt(value);
      } catch (Exception ex) {
        Logger.logException(ex);
      }
    }
    return r;
  }

  public static int getIntWithDefault(String prefKey, int dValue) {
    // The default applies only when the value is missing, empty or unparsable. A stored 0 comes
    // back as 0.
    int r = dValue;
    String value = getStoredString(prefKey);
    if (!TextUtils.isEmpty(value)) {
      try {
        r = Integer.parseInt(value);
      } catch (Exception ex) {
        Logger.logException(ex);
      }
    }
    return r;
  }

  private static void putStoredString(String prefKey, String prefValue) {
    // Lookups encrypt the key again and match the result. This works only because a fixed
    // passphrase and salt give identical output for identical input.
    String encodedKey = encrypt(prefKey);
    String encodedValue = encrypt(prefValue);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(encodedKey, encodedValue);
    // commit writes synchronously, so the value is on disk when this returns.
    editor.commit();
  }

  private static String getStoredString(String prefKey) {
    String encodedKey = encrypt(prefKey);
    // A missing key and a failed decryption both yield null.
    String encodedValue = preferences.getString(encodedKey, null);
    if (encodedValue != null) {
      return decrypt(encodedValue);
    } else {
      return encodedValue;
    }
  }

  private static String encrypt(String unencypted) {
    String r;
    try {
      char[] pass = new char[32];
      //derive the fixed passphrase chars
      for (int i = 0; i < pass.length; i++) {
        // Must stay identical to the loop in decrypt, or nothing stored can be read back.
        pass[i] = (char) (40 + 2 * i - (i / 2));
      }

      // A null input is encrypted as an empty byte array.
      byte[] buf = unencypted != null ? unencypted.getBytes("utf-8") : new byte[0];
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
      SecretKey key = keyFactory.generateSecret(new PBEKeySpec(pass));
      Cipher ecipher = Cipher.getInstance("PBEWithMD5AndDES");
      ecipher.init(Cipher.ENCRYPT_MODE, key, cipherParams);
      byte[] enc = ecipher.doFinal(buf);
      // NO_WRAP leaves the output without line breaks. decode with DEFAULT accepts this form.
      r = new String(Base64.encode(enc, Base64.NO_WRAP), "utf-8");
    } catch (Exception e) {
      // Any failure returns null instead of throwing.
      r = null;
      Logger.logException(e);
    }
    return r;
  }

  private static String decrypt(String encypted) {
    String r;
    try {
      char[] pass = new char[32];
      //derive the fixed passphrase chars
      for (int i = 0; i < pass.length; i++) {
        pass[i] = (char) (40 + 2 * i - (i / 2));
      }

      byte[] buf = encypted != null ? Base64.decode(encypted, Base64.DEFAULT) : new byte[0];
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
      SecretKey key = keyFactory.generateSecret(new PBEKeySpec(pass));
      Cipher dcipher = Cipher.getInstance("PBEWithMD5AndDES");
      dcipher.init(Cipher.DECRYPT_MODE, key, cipherParams);
      byte[] dec = dcipher.doFinal(buf);
      r = new String(dec, "utf-8");
    } catch (Exception e) {
      r = null;
      Logger.logException(e);
    }

    return r;
  }
}
