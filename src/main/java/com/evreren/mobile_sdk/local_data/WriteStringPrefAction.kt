package com.evreren.mobile_sdk.local_data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Edit action that stores a string value under the given key.
 */
class WriteStringPrefAction(private val key: String, private val value: String) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Replaces any earlier value under this key; other entries in preferences are left as they
        // were.
        preferences[stringPreferencesKey(key)] = value
    }
}
