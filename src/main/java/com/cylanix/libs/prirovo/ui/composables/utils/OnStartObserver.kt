/*
 * Runs the given callback on every ON_START of the observed owner, after the default handling,
 * including each return from the background.
 */
package com.cylanix.libs.prirovo.ui.composables.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class OnStartObserver(
    private val callback: () -> Unit,
) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        callback()
    }
}
