/*
 * Stores device-auth identifiers in a SecureStorage file. Every key is scoped by an MD5 hex of the
 * app namespace, and device IDs also by an MD5 hex of the key ID. Construction validates the
 * namespace and then moves any DevicePreferences entries into this store. Getters and setters
 * build formatted key paths, and resetCurrentKeys clears the current set.
 */
package com.torrinix.sdk.deviceauth;

import android.content.Context;
import android.text.TextUtils;

import com.torrinix.sdk.base.SecureStorage;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.util.Map;

class DeviceAuthPreferences extends SecureStorage {
  private static final String DEFAULT_FILE = "com.torrinix.sdk.encrypted.deviceauth";
  static final String DEVICE_ID_PREFERENCE_KEY = "keys/%s/%s/deviceID";
  static final String KEY_ID_PREFERENCE_KEY = "keys/%s/keyId";
  static final String STEP_UP_KEY_ID_PREFERENCE_KEY = "keys/%s/stepUpKeyId";

  /**
   * Turns any namespace or key ID into a fixed segment of 32 lowercase hex characters, one pair
   * per MD5 byte. Null or empty input instead yields an empty segment, so keyId "" gives the path
   * "keys/<hash>//deviceID".
   */
  private static String hexMd5(String input) throws DeviceAuthException {
    if (input == null || input.isEmpty()) {
      return "";
    }
    byte[] bytesOfMessage = input.getBytes(StandardCharsets.UTF_8);

    MessageDigest md;
    try {
      md = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      throw new DeviceAuthException("Can't get MD5 algorithm", e);
    }

    byte[] bytesDigest = md.digest(bytesOfMessage);
    return toHexString(bytesDigest);
  }

  private static String toHexString(byte[] bytes) {
    StringBuilder hexString = new StringBuilder();
    for (byte b : bytes) {
      // Masking with 0xFF maps the signed byte to 0 to 255, so -1 becomes "ff" rather than
      // "ffffffff". Values below 16 give one digit, for example 10 gives "a", which the check
      // below pads to "0a".
      String hex = Integer.toHexString(0xFF & b);
      if (hex.length() == 1) {
        hexString.append('0');
      }
      hexString.append(hex);
    }
    return hexString.toString();
  }

  private final String appNameSpace;

  DeviceAuthPreferences(Context context, String appNameSpace)
      throws IOException, GeneralSecurityException, InvalidAlgorithmParameterException, KeyStoreException,
          NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
    super(DEFAULT_FILE, context);
    // Checked after super but before migrate, so a null or empty namespace fails before any key
    // path is built.
    if (TextUtils.isEmpty(appNameSpace)) {
      throw new IllegalArgumentException("invalid app name space");
    }
    this.appNameSpace = appNameSpace;
    migrate(context, appNameSpace);
  }

  /**
   * Runs on every construction. It copies each entry of this namespace's DevicePreferences under
   * the same key, overwriting any value already stored here, then calls resetAll on the old store.
   * It does nothing when the old store returns no entries.
   */
  private void migrate(Context context, String appNamespace) {
    DevicePreferences devicePrefs = new DevicePreferences(context, appNamespace);
    Map<String, String> values = devicePrefs.getAll();
    if (values.isEmpty()) {
      return;
    }
    for (String k : values.keySet()) {
      putString(k, values.get(k));
    }
    devicePrefs.resetAll();
  }

  /**
   * Entries that are not set come back as "" rather than null.
   */
  String getDeviceId(String keyId) throws DeviceAuthException {
    return getString(String.format(DEVICE_ID_PREFERENCE_KEY, hexMd5(appNameSpace), hexMd5(keyId)), "");
  }

  String getKeyId() throws DeviceAuthException {
    return getString(String.format(KEY_ID_PREFERENCE_KEY, hexMd5(appNameSpace)), "");
  }

  String getStepUpKeyId() throws DeviceAuthException {
    return getString(String.format(STEP_UP_KEY_ID_PREFERENCE_KEY, hexMd5(appNameSpace)), "");
  }

  void putDeviceId(String keyId, String deviceId) throws DeviceAuthException {
    putString(String.format(DEVICE_ID_PREFERENCE_KEY, hexMd5(appNameSpace), hexMd5(keyId)), deviceId);
  }

  void putKeyId(String keyId) throws DeviceAuthException {
    putString(String.format(KEY_ID_PREFERENCE_KEY, hexMd5(appNameSpace)), keyId);
  }

  void putStepUpKeyId(String protectedKeyId) throws DeviceAuthException {
    putString(String.format(STEP_UP_KEY_ID_PREFERENCE_KEY, hexMd5(appNameSpace)), protectedKeyId);
  }

  void removeStepUpKeyId() throws DeviceAuthException {
    remove(String.format(STEP_UP_KEY_ID_PREFERENCE_KEY, hexMd5(appNameSpace)));
  }

  void resetCurrentKeys() throws DeviceAuthException {
    // Must run before the key ID entry is removed, because getKeyId supplies the hash for this
    // path. With no stored key ID, getKeyId yields "", so the removed path has an empty segment.
    remove(String.format(DEVICE_ID_PREFERENCE_KEY, hexMd5(appNameSpace), hexMd5(getKeyId())));
    remove(String.format(KEY_ID_PREFERENCE_KEY, hexMd5(appNameSpace)));
    removeStepUpKeyId();
  }
}
