/*
 * Implements Storage on Android SharedPreferences, with one private preferences file per appId.
 * getPreferences opens each file once and caches it under a lock, and every getter and setter goes
 * through it. Getters return null only when no preferences could be obtained; otherwise a missing
 * key reads as 0, null or false. Setters use apply, so the disk write finishes after the call
 * returns. When preferences cannot be obtained, a report goes to the remote logger.
 */
package storage

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import appinfo.AppInfoProvider
import com.evreren.mobile_sdk.local_data.StorageKey
import com.evreren.mobile_sdk.session.PXSessionsManager
import app.device2.DeviceInfoBuilder
import app.device2.DeviceInfoSource
import com.evreren.mobile_sdk.logger.PXRemoteLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.LogConfiguration
import logging.LogKeys
import network.AssetPaths
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.locks.ReentrantLock

internal class SharedPrefsStorage(private val application: Application) : Storage {

    /**
     * Keyed by appId. Only non-null preferences are ever stored, and all access goes through lock.
     */
    private val preferencesCache = HashMap<String, SharedPreferences?>()
    private val lock = ReentrantLock()

    override fun getInt(key: StorageKey, appId: String): Int? {
        getPreferences(appId)?.let {
            // An absent key returns 0, so a missing value cannot be told apart from a stored 0.
            return it.getInt(key.keyName, 0)
        }

        return null
    }

    override fun setInt(value: Int, key: StorageKey, appId: String) {
        getPreferences(appId)?.let {
            val editor = it.edit()
            editor.putInt(key.keyName, value)
            editor.apply()
        }
    }

    override fun getString(key: StorageKey, appId: String): String? {
        getPreferences(appId)?.let {
            return it.getString(key.keyName, null)
        }

        return null
    }

    override fun setString(value: String, key: StorageKey, appId: String) {
        getPreferences(appId)?.let {
            val editor = it.edit()
            editor.putString(key.keyName, value)
            editor.apply()
        }
    }

    override fun setBoolean(value: Boolean, key: StorageKey, appId: String) {
        getPreferences(appId)?.let {
            val editor = it.edit()
            editor.putBoolean(key.keyName, value)
            editor.apply()
        }
    }

    override fun getBoolean(key: StorageKey, appId: String): Boolean? {
        getPreferences(appId)?.let {
            return it.getBoolean(key.keyName, false)
        }

        return null
    }

    override fun clearPreferences(appId: String) {
        // Removes every key in this appId's file; the file itself is not deleted.
        getPreferences(appId)?.edit()?.clear()?.apply()
    }

    /**
     * The lock is released by hand before each exit, so the remote report below runs outside it. A
     * null result is not cached, so the next call tries again.
     */
    private fun getPreferences(appId: String): SharedPreferences? {
        lock.lock()
        preferencesCache[appId]?.let {
            lock.unlock()
            return it
        }
        // The file name is built by AssetPaths.format from a fixed prefix and the appId.
        val preferences = application.getSharedPreferences(
            AssetPaths.format("com.evreren.mobile_sdk.%@", appId),
            Context.MODE_PRIVATE
        )
        if (preferences != null) {
            preferencesCache[appId] = preferences
            lock.unlock()
            return preferences
        }
        lock.unlock()

        // report the failure through the SDK logger
        val userInfo = mapOf(LogKeys.keyName(1) to "failed to create storage")
        val logAppId = LogConfiguration.appId
        // The report is sent only when both a log appId and a session application are set.
        // Otherwise the failure yields null without any report.
        if (logAppId != null) {
            val sessionApplication = PXSessionsManager.application
            if (sessionApplication != null) {
                val payload = JSONObject()
                for ((entryKey, entryValue) in userInfo) {
                    payload.putOpt(entryKey, entryValue)
                }
                // Device and app info are gathered on the calling thread. Only the send runs in a
                // new scope on the Default dispatcher, and null is returned without waiting for
                // it.
                val deviceInfo = DeviceInfoBuilder(null, DeviceInfoSource()).build(sessionApplication)
                val appInfo = AppInfoProvider().get(sessionApplication)
                CoroutineScope(Dispatchers.Default).launch {
                    PXRemoteLogger.send(logAppId, payload, deviceInfo, appInfo)
                }
            }
        }
        return null
    }
}
