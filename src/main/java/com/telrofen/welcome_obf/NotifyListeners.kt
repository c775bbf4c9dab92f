/*
 * Calls every registered listener once per changed key, one listener at a time. A listener that
 * throws is logged for that key, so the remaining keys and listeners are still notified.
 */
package com.telrofen.welcome_obf

import kotlinx.coroutines.CoroutineScope

internal class NotifyListeners(
    private val owner: DataStorePreferences,
    private val keys: List<String>,
) {
    suspend fun runNotify(scope: CoroutineScope) {
        for (listener in owner.listeners) {
            for (key in keys) {
                try {
                    listener.onSharedPreferenceChanged(owner, key)
                } catch (e: Exception) {
                    timber.log.Timber.e(e, "OnSharedPreferenceChangeListener threw for key: $key")
                }
            }
        }
    }
}
