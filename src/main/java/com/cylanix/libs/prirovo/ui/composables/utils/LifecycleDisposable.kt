/*
 * Returned from OnLifecycleEvent's effect; dispose removes the observer from the same lifecycle it
 * was added to, ending further callbacks.
 */
package com.cylanix.libs.prirovo.ui.composables.utils

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

internal class LifecycleDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val onStartObserver: OnStartObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(onStartObserver)
    }
}
