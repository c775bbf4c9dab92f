package com.cylanix.libs.prirovo.utils

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

/**
 * Extension function to observe changes to a SharedPreferences key as a flow.
 * @param interestedIn The key to observe for changes.
 * @param get A lambda that returns the current value of the key; its result is emitted each time the key changes.
 */
fun <T> SharedPreferences.observeForKey(
    interestedIn: String,
    get: () -> T,
) = callbackFlow<T> {
    val listener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == interestedIn) {
                // Nothing is emitted on collection start, only after a change. A cleared store can
                // report a null key, which never matches.
                trySend(get())
            }
        }
    // The awaitClose lambda holds this listener, so it stays reachable while the flow is
    // collected.
    registerOnSharedPreferenceChangeListener(listener)
    awaitClose { unregisterOnSharedPreferenceChangeListener(listener) }
}
