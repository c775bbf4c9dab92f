/*
 * A React Native bridge module named LegacyPreferences. Its JavaScript-callable methods read a
 * one-time snapshot of the DataStore preferences, read and write a small key/value properties
 * file, and clear a biometrics SharedPreferences file. Each of these methods runs on the module's
 * single-threaded IO scope and settles its Promise once: it resolves on success or rejects with
 * its own error code if any exception is thrown. Set and remove read the whole properties file,
 * change it in memory, then rewrite it.
 */
package com.cylanix.skillgames.rn

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Properties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class LegacyPreferencesModule(context: ReactApplicationContext) :
  ReactContextBaseJavaModule(context) {
  /**
   * SupervisorJob keeps one failed call from cancelling the others; IO suits the file and
   * DataStore reads. Calls run one at a time, so a set or remove, which reads and rewrites the
   * whole install file, neither loses another's change nor is read half-written.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

  /**
   * The getter builds a new File on each access. The file sits under noBackupFilesDir, which
   * Android auto backup leaves out.
   */
  private val installFile: File
    get() =
      File(reactApplicationContext.noBackupFilesDir, "rn-install-storage.properties")

  override fun getName(): String = "LegacyPreferences"

  @ReactMethod
  fun readAll(promise: Promise) {
    scope.launch {
      try {
        val context = reactApplicationContext.applicationContext
        // first() takes the current snapshot once rather than watching for later changes.
        val prefs = PreferencesStore.getDataStore(context).data.first()
        val values = Arguments.createMap()

        // Values of any type not listed below, such as string sets or doubles, are silently left
        // out of the map.
        prefs.asMap().forEach { (key, rawValue) ->
          when (rawValue) {
            is String -> values.putString(key.name, rawValue)
            is Boolean -> values.putBoolean(key.name, rawValue)
            is Int -> values.putInt(key.name, rawValue)
            is Long -> values.putDouble(key.name, rawValue.toDouble())
            is Float -> values.putDouble(key.name, rawValue.toDouble())
          }
        }

        promise.resolve(
          Arguments.createMap().apply {
            putBoolean("supported", true)
            putMap("values", values)
          },
        )
      } catch (error: Exception) {
        promise.reject("legacy_preferences_read_failed", error)
      }
    }
  }

  @ReactMethod
  fun getInstallItem(key: String, promise: Promise) {
    scope.launch {
      try {
        // getProperty returns null for an absent key, so the promise resolves with null.
        promise.resolve(readInstallProperties().getProperty(key))
      } catch (error: Exception) {
        promise.reject("install_storage_read_failed", error)
      }
    }
  }

  @ReactMethod
  fun setInstallItem(key: String, value: String, promise: Promise) {
    scope.launch {
      try {
        val properties = readInstallProperties()
        properties.setProperty(key, value)
        installFile.parentFile?.mkdirs()
        // FileOutputStream truncates the file, and the full property set is written back in its
        // place.
        FileOutputStream(installFile).use { output ->
          properties.store(output, null)
        }
        promise.resolve(null)
      } catch (error: Exception) {
        promise.reject("install_storage_write_failed", error)
      }
    }
  }

  @ReactMethod
  fun removeInstallItem(key: String, promise: Promise) {
    scope.launch {
      try {
        val properties = readInstallProperties()
        // Removing a key that is absent still rewrites the file with the same contents.
        properties.remove(key)
        FileOutputStream(installFile).use { output ->
          properties.store(output, null)
        }
        promise.resolve(null)
      } catch (error: Exception) {
        promise.reject("install_storage_delete_failed", error)
      }
    }
  }

  @ReactMethod
  fun clearKeychainData(promise: Promise) {
    scope.launch {
      try {
        val committed = reactApplicationContext
          .getSharedPreferences("AccountBiometricsStorage", android.content.Context.MODE_PRIVATE)
          .edit()
          .clear()
          .commit()
        // commit() returns false when the write to disk fails. Throwing here sends that case to
        // the reject path.
        if (!committed) {
          throw IllegalStateException("Could not clear saved biometric login credentials")
        }
        promise.resolve(null)
      } catch (error: Exception) {
        promise.reject("keychain_clear_failed", error)
      }
    }
  }

  private fun readInstallProperties(): Properties =
    Properties().apply {
      // A missing file yields empty Properties, so the first set creates the file from scratch.
      if (installFile.exists()) {
        FileInputStream(installFile).use { input ->
          load(input)
        }
      }
    }
}
