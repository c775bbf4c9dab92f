package com.evreren.mobile_sdk.local_data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

/**
 * Edit action that stores an integer value under the given key.
 */
class WriteIntPrefAction(private val key: String, private val value: Int) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Replaces any earlier value under this key; other entries are left as they were.
        preferences[intPreferencesKey(key)] = value
    }
}
