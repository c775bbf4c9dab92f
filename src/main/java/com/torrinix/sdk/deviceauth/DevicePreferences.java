/*
 * Keeps small string values in one private SharedPreferences file, each one encrypted. putSecure
 * writes the value with ObjectOutputStream.writeUTF, encrypts the bytes with EncryptDecrypt and
 * stores Base64 text; getSecure reverses those steps. Key id and device id entries are named from
 * MD5 hex digests of the app namespace and the key id, so several namespaces can share the file.
 * An entry that fails with a tag mismatch or corrupted data is deleted and read as the default
 * value.
 */
package com.torrinix.sdk.deviceauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.torrinix.sdk.base.LogManager;
import com.torrinix.sdk.base.Logger2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.AEADBadTagException;

class DevicePreferences {

  private static final String DEFAULT_FILE = "com.torrinix.sdk.deviceauth";
  private final Logger2 logger = LogManager.getLogger("DevicePreferences");

  /**
   * Format patterns such as "keys/<32 hex chars of the namespace digest>/keyId". The device id
   * pattern adds the key id digest as a second segment.
   */
  static final String KEY_ID_PREFERENCE_KEY = "keys/%s/keyId";
  static final String DEVICE_ID_PREFERENCE_KEY = "keys/%s/%s/deviceID";

  private SharedPreferences sharedPreferences;
  private EncryptDecrypt encryptDecrypt;
  private String appNameSpace;

  /**
   * Decrypts every entry in the file, keyed by its stored hashed name. Entries that throw
   * DeviceAuthException are logged and left out. An entry that getSecure discards as unreadable is
   * deleted and appears here with an empty value.
   */
  Map<String, String> getAll() {
    Set<String> keys = sharedPreferences.getAll().keySet();
    Map<String, String> result = new HashMap<>();
    for(String key: keys) {
      try {
        String value = getStringSecure(key, "");
        result.put(key, value);
      } catch (DeviceAuthException e) {
        // do not break execution if encrypted read fails for some key
        logger.w(String.format("Unable to get encrypted value from DevicePreferences by the key: %s", key), e);
      }
    }
    return result;
  }

  /**
   * These callbacks let lambdas do stream I/O that throws IOException, which the
   * java.util.function types do not allow.
   */
  private interface ObjectWriter {
    void write(ObjectOutputStream out) throws IOException;
  }

  private interface ObjectReader {
    void read(ObjectInputStream in) throws IOException;
  }

  /**
   * Mode 0 is Context.MODE_PRIVATE. An empty namespace is rejected because every entry name is
   * derived from it, and hexMd5 would turn it into an empty segment.
   */
  DevicePreferences(Context context, String appNameSpace) {
    if (TextUtils.isEmpty(appNameSpace)) throw new IllegalArgumentException("invalid app name space");
    this.appNameSpace = appNameSpace;
    sharedPreferences = context.getSharedPreferences(DEFAULT_FILE, 0);
    encryptDecrypt = new EncryptDecrypt();
  }

  /**
   * Returns false when the entry is absent or was discarded, and true once reader has consumed the
   * decrypted stream.
   */
  private boolean getSecure(String key, ObjectReader reader) throws DeviceAuthException {
    String encodedText = sharedPreferences.getString(key, null);
    if (encodedText == null) {
      return false;
    }
    byte[] value = null;
    try {
      value = Base64.decode(encodedText, 0);
      value = encryptDecrypt.decrypt(value);
      ByteArrayInputStream inputStream = new ByteArrayInputStream(value);
      ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
      reader.read(objectInputStream);
      objectInputStream.close();
      return true;
    } catch (EncryptDecryptException e) {
      // A tag mismatch whose nested message contains "verification failed" is taken as data
      // encrypted under a different key. The entry is removed so later reads return the default
      // instead of failing again. Other EncryptDecryptException causes are rethrown.
      if (e.getCause() instanceof AEADBadTagException
              && e.getCause().getCause() != null
              && e.getCause().getCause().getMessage() != null
              && e.getCause().getCause().getMessage().contains("verification failed")
      ) {
        String errorMessage = String.format(
                "Failed to decrypt secured value %s due to non-matching encryption key. Using default value instead.",
                key
        );
        logger.w(errorMessage, e);
        sharedPreferences.edit().remove(key).apply();
        return false;
      }
      else if (e.getCause() instanceof StreamCorruptedException) {
        String errorMessage = String.format(
                "Failed to decrypt secured value %s due to unexpected data format. Using default value instead.",
                key
        );
        logger.w(errorMessage, e);
        sharedPreferences.edit().remove(key).apply();
        return false;
      } else throw e;
    } catch (StreamCorruptedException e) {
      // This catch has to come before the IOException catch because StreamCorruptedException is a
      // subclass. It handles decrypted bytes that are not a valid object stream.
      String errorMessage = String.format(
              "Failed to read secured value %s due to unexpected data format. Using default value instead.",
              key
      );
      logger.w(errorMessage, e);
      sharedPreferences.edit().remove(key).apply();
      return false;
    } catch (IOException e) {
      throw new DeviceAuthException("Failed to read secured value", e);
    } finally {
      // Zeroes the array held in value on every exit; once decryption has succeeded, that array is
      // the decrypted plaintext.
      if (value != null) Arrays.fill(value, (byte) 0);
    }
  }

  /**
   * Null or empty input yields "", so an empty key id produces an empty segment, e.g.
   * "keys/<ns>//deviceID".
   */
  private static String hexMd5(String str) throws DeviceAuthException {
    if (str == null || str.isEmpty()) return "";
    byte[] digest;
    byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      digest = md.digest(bytes);
    } catch (NoSuchAlgorithmException e) {
      throw new DeviceAuthException("Can't get MD5 algorithm", e);
    }
    return toHexString(digest);
  }

  String getDeviceId(String keyId) throws DeviceAuthException {
    return getStringSecure(
            String.format(DEVICE_ID_PREFERENCE_KEY, hexMd5(appNameSpace), hexMd5(keyId)), // create hashed key
            ""
    );
  }

  String getKeyId() throws DeviceAuthException {
    return getStringSecure(
            String.format(KEY_ID_PREFERENCE_KEY, hexMd5(appNameSpace)), // create hashed key
            ""
    );
  }

  String getStringSecure(String key, String defaultValue) throws DeviceAuthException {
    final String[] value = {null};
    // A one-element array lets the lambda hand back the string it read, since captured locals must
    // be effectively final.
    boolean wasFound = getSecure(key, in -> value[0] = in.readUTF());
    return wasFound ? value[0] : defaultValue;
  }

  void putDeviceId(String keyId, String deviceId) throws DeviceAuthException {
    putStringSecure(
            String.format(DEVICE_ID_PREFERENCE_KEY, hexMd5(appNameSpace), hexMd5(keyId)), // create hashed key
            deviceId
    );
  }

  void putKeyId(String keyId) throws DeviceAuthException {
    putStringSecure(
            String.format(KEY_ID_PREFERENCE_KEY, hexMd5(appNameSpace)), // create hashed key
            keyId
    );
  }

  void putStringSecure(String key, String value) throws DeviceAuthException {
    putSecure(key, out -> out.writeUTF(value));
  }

  /**
   * Clears the whole shared file, so the entries of every namespace are removed.
   */
  void resetAll() {
    sharedPreferences.edit().clear().apply();
  }

  /**
   * Reads the key id first because the device id entry name is built from it, then removes that
   * entry and the key id entry. Entries of other namespaces remain.
   */
  public void resetCurrentKeys() throws DeviceAuthException {
    String keyId = getKeyId();
    String deviceIdKey = String.format(DEVICE_ID_PREFERENCE_KEY, hexMd5(appNameSpace), hexMd5(keyId));
      sharedPreferences.edit().remove( deviceIdKey ).apply();
    String stepUpKey = String.format(KEY_ID_PREFERENCE_KEY, hexMd5(appNameSpace));
    sharedPreferences.edit().remove( stepUpKey ).apply();
  }

  private void putSecure(String key, ObjectWriter writer) throws DeviceAuthException {
    try {
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
      writer.write(objectOutputStream);
      objectOutputStream.close();
      byte[] decryptedValue = outputStream.toByteArray();
      byte[] encryptedValue = encryptDecrypt.encrypt(decryptedValue);
      // The plaintext bytes are zeroed as soon as the encrypted copy exists.
      Arrays.fill(decryptedValue, (byte) 0);
      outputStream.reset();
      // getSecure decodes this Base64.DEFAULT output with flag 0, which is the same DEFAULT
      // setting.
      String encodedText = Base64.encodeToString(encryptedValue, Base64.DEFAULT);
      sharedPreferences.edit().putString(key, encodedText).apply();
    } catch (IOException e) {
      throw new DeviceAuthException("Failed to put secured value", e);
    }
  }

  private static String toHexString(byte[] bytes) {
    StringBuilder sb = new StringBuilder();
    for (byte b : bytes) {
      // Masking with 0xFF avoids sign extension, so byte -1 becomes "ff" rather than "ffffffff". A
      // single digit gets a leading zero, so 0x0A becomes "0a", keeping two characters per byte.
      String s = Integer.toHexString(b & 0xFF);
      if (s.length() == 1) sb.append('0');
      sb.append(s);
    }
    return sb.toString();
  }
}
