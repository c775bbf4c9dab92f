package storage

import com.evreren.mobile_sdk.local_data.StorageKey

/**
 * Typed key/value store kept apart per app id. A null read means the store could not be opened.
 */
interface Storage {
    fun getInt(key: StorageKey, appId: String): Int?
    fun setInt(value: Int, key: StorageKey, appId: String)
    fun getString(key: StorageKey, appId: String): String?
    fun setString(value: String, key: StorageKey, appId: String)
    fun getBoolean(key: StorageKey, appId: String): Boolean?
    fun setBoolean(value: Boolean, key: StorageKey, appId: String)
    fun clearPreferences(appId: String)
}
