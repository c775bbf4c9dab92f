/*
 * Stores string key-value pairs in encrypted shared preferences whose master key is an AES-256 key
 * in the Android Keystore. The constructor first makes sure the key exists, then opens the
 * preferences; if opening fails for any reason it logs a warning, wipes the stored file and tries
 * once more, letting a second failure propagate. After construction the getters and editors
 * delegate directly to the opened preferences.
 */
package com.torrinix.sdk.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.security.crypto.EncryptedSharedPreferences;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;

public class SecureStorage {
  private static final String MASTER_KEY_ALIAS = "_androidx_security_master_key_";

  private SharedPreferences sharedPreferences;
  private final Logger2 logger = LogManager.getLogger("DeviceAuth");


  public SecureStorage(String preferenceName, Context context)
      throws IOException, GeneralSecurityException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
    try {
      sharedPreferences =
          EncryptedSharedPreferences.create(
              preferenceName,
              generateMasterKeyAlias(context),
              context,
              EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
              EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    } catch (Exception exc) {
      // Recovery gives up the old stored values so that construction can still succeed.
      logger.w("error initialize SecurePreferences instance, clear old SecurePreferences file and create a new one", exc);
      // clear old secure preferences file and try
      clearOldSecurePreference(context, preferenceName);
      // The retry calls generateMasterKeyAlias again, which reuses the key if the first attempt
      // already created it rather than making a new one.
      sharedPreferences =
          EncryptedSharedPreferences.create(
              preferenceName,
              generateMasterKeyAlias(context),
              context,
              EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
              EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    }
  }

  private void clearOldSecurePreference(Context c, String preferenceName) {
    // Deleting the file alone may leave an in-memory instance for that name, so entries are also
    // cleared through the instance getSharedPreferences returns.
    c.deleteSharedPreferences(preferenceName);
    c.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit().clear().apply();
  }

  /**
   * Generates master key alias, which is used to encrypt the shared preference key/value pair.
   *
   * @param context The context.
   * @return The generated master key alias.
   * @throws IOException The exception.
   * @throws InvalidAlgorithmParameterException The exception.
   * @throws KeyStoreException The exception.
   * @throws NoSuchAlgorithmException The exception.
   * @throws NoSuchProviderException The exception.
   * @throws CertificateException The exception.
   */
  private String generateMasterKeyAlias(Context context) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
    // Loading with null is required before the Keystore can be queried; it takes no stream or
    // password.
    keyStore.load(null);
    // create key if not exists
    if (!keyStore.containsAlias(MASTER_KEY_ALIAS)) {
      KeyGenerator keyGenerator =
          KeyGenerator.getInstance("AES", "AndroidKeyStore");
      KeyGenParameterSpec keyGenSpec =
          new KeyGenParameterSpec.Builder(
              MASTER_KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
              .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
              .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
              .setKeySize(256)
              .build();
      keyGenerator.init(keyGenSpec);
      keyGenerator.generateKey();
    }
    return MASTER_KEY_ALIAS;
  }


  public String getString(String key, String defaultValue) {
    return sharedPreferences.getString(key, defaultValue);
  }

  public void putString(String key, String value) {
    // apply() updates the in-memory values at once and writes to disk asynchronously, so a
    // following read sees the new value.
    sharedPreferences.edit().putString(key, value).apply();
  }

  public void remove(String key) {
    sharedPreferences.edit().remove(key).apply();
  }

  public void reset() {
    // Clears every entry but keeps the Keystore key, so new values are encrypted with the same
    // key.
    sharedPreferences.edit().clear().apply();
  }
}
