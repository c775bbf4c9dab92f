package com.evreren.mobile_sdk.local_data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * Edit action that stores a boolean value under the given key.
 */
class WriteBoolPrefAction(private val key: String, private val value: Boolean) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Replaces any earlier value under this key; other entries in preferences are left as they
        // were.
        preferences[booleanPreferencesKey(key)] = value
    }
}
