package com.cylanix.skillgames.rn

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The preferences DataStore that the native app kept before the React Native shell (read by LegacyPreferences). */
object PreferencesStore {
    private val Context.legacyPreferences: DataStore<Preferences> by preferencesDataStore(name = "preferences")

    fun getDataStore(context: Context): DataStore<Preferences> = context.applicationContext.legacyPreferences
}
