/*
 * Implements Storage over a single Preferences DataStore. Every getter reads one snapshot of
 * dataStore.data through a typed read flow, and every setter writes through a typed edit action.
 * Both are keyed by name(), so each app id has its own prefix within the shared file.
 */
package com.evreren.mobile_sdk.local_data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import storage.Storage

/**
 * The SDK's earlier storage: one DataStore file, each value under "APPID.keyName". StorageGateway
 * moves its values into the current storage once (see StorageGateway.migrateSettings). Calls
 * block until DataStore has answered.
 */
class DataStoreStorage private constructor(private val dataStore: DataStore<Preferences>) : Storage {

    /**
     * For example, app id "abc" with VID gives "abc.vid". clearPreferences matches on this prefix.
     */
    private fun name(key: StorageKey, appId: String) = "$appId.${key.keyName}"

    /**
     * first() stops after one value, so the result is the stored state at the time of the call
     * rather than a stream of later updates.
     */
    override fun getInt(key: StorageKey, appId: String): Int? =
        runBlocking { ReadIntFlow(dataStore.data, name(key, appId)).first() }

    override fun setInt(value: Int, key: StorageKey, appId: String) {
        runBlocking { dataStore.edit(WriteIntPrefAction(name(key, appId), value)) }
    }

    override fun getString(key: StorageKey, appId: String): String? =
        runBlocking { ReadStringFlow(dataStore.data, name(key, appId)).first() }

    override fun setString(value: String, key: StorageKey, appId: String) {
        runBlocking { dataStore.edit(WriteStringPrefAction(name(key, appId), value)) }
    }

    override fun getBoolean(key: StorageKey, appId: String): Boolean? =
        runBlocking { ReadBoolFlow(dataStore.data, name(key, appId)).first() }

    override fun setBoolean(value: Boolean, key: StorageKey, appId: String) {
        runBlocking { dataStore.edit(WriteBoolPrefAction(name(key, appId), value)) }
    }

    override fun clearPreferences(appId: String) {
        runBlocking {
            // Only keys that start with the app id plus a dot are removed, so app id "ab" leaves
            // "abc.vid" in place. All removals happen in one edit, so they are committed together.
            dataStore.edit { preferences ->
                preferences.asMap().keys.filter { it.name.startsWith("$appId.") }.forEach { preferences.remove(it) }
            }
        }
    }

    companion object {
        /**
         * This field is read and written only inside the synchronized get.
         */
        private var instance: DataStoreStorage? = null

        /** DataStore allows one instance per file in a process, so there is one of these. */
        @Synchronized
        fun get(context: Context): DataStoreStorage = instance ?: DataStoreStorage(
            PreferenceDataStoreFactory.create {
                // The file name is fixed, so every caller shares one file. Only the context from
                // the first call is used to build it.
                context.applicationContext.preferencesDataStoreFile("com.evreren.mobile_sdk")
            },
        ).also { instance = it }
    }
}
