/*
 * Holds the app-wide Storage and Application and routes string reads and writes to that storage.
 * Both lateinit properties must be assigned before any call, or access throws
 * UninitializedPropertyAccessException. migrateSettings moves values from an older Storage into
 * storage once, guarded by a flag in the old store.
 */
package storage

import android.app.Application
import com.evreren.mobile_sdk.local_data.StorageKey
import keytype.KeyTypes

object StorageGateway {
    lateinit var application: Application
    lateinit var storage: Storage

    fun readValue(
        key: StorageKey,
        appId: String
    ): String? {
        return storage.getString(key, appId)
    }

    fun writeValue(
        value: String?,
        key: StorageKey,
        appId: String
    ) {
        // A null value is stored as an empty string, so reading it back gives "" and not null.
        storage.setString(value ?: "", key, appId)
    }

    fun migrateSettings(
        oldStorage: Storage,
        appIdsList: ArrayList<String>
    ) {
        val storageEnabled = oldStorage.getBoolean(StorageKey.STORAGE_ENABLED, "PXSDK")

        // Only true starts the migration. False, or null when the old store is unavailable, leaves
        // both stores untouched.
        when (storageEnabled) {
            true -> {
                // The flag is cleared before copying, so a later call skips the migration.
                oldStorage.setBoolean(false, StorageKey.STORAGE_ENABLED, "PXSDK")

                // Every key is copied for every appId according to its value type and then reset
                // in the old store; type ordinals other than 0 to 2 are skipped. An absent old int
                // or boolean reads as 0 or false and is copied as such, while a null string is not
                // copied.
                enumValues<StorageKey>().forEach { storageKey ->
                    appIdsList.forEach { appId ->
                        when (KeyTypes.ordinal(storageKey.valueType)) {
                            // string value
                            0 -> {
                                oldStorage.getString(storageKey, appId)?.let {
                                    storage.setString(it, storageKey, appId)
                                }
                                oldStorage.setString("", storageKey, appId)
                            }
                            // int value
                            1 -> {
                                oldStorage.getInt(storageKey, appId)?.let {
                                    storage.setInt(it, storageKey, appId)
                                }
                                oldStorage.setInt(0, storageKey, appId)
                            }
                            // boolean value
                            2 -> {
                                oldStorage.getBoolean(storageKey, appId)?.let {
                                    storage.setBoolean(it, storageKey, appId)
                                }
                                oldStorage.setBoolean(false, storageKey, appId)
                            }
                        }
                    }
                }
                // Finally empties each old preferences file.
                appIdsList.forEach {
                    oldStorage.clearPreferences(it)
                }
            }
            else -> {
                // Do nothing
            }
        }
    }
}
