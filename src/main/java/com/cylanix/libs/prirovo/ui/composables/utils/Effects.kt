/*
 * Wraps Compose effects for two cases: running a callback only when a key changes after the first
 * composition, and running a callback on each lifecycle start. The lifecycle helper adds an
 * OnStartObserver to the current owner and returns a LifecycleDisposable that removes it again
 * when the key changes or the composable leaves.
 */
package com.cylanix.libs.prirovo.ui.composables.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.CoroutineScope

@Composable
fun LaunchedEffectAfterFirstRender(key: Any, callback: () -> Unit) {
    // Not keyed, so it stays true across recompositions and later key changes.
    val hasRendered = remember { mutableStateOf(false) }
    // Skips the first launch, so the callback only runs when the key changes afterwards
    val wrappedCallback: suspend CoroutineScope.() -> Unit = remember(callback) {
        {
            if (hasRendered.value) {
                callback()
            } else {
                hasRendered.value = true
            }
        }
    }
    // Only key restarts the effect, and any restart after the first launch runs the callback.
    LaunchedEffect(key, wrappedCallback)
}

@Composable
fun OnLifecycleEvent(key: Any, onStart: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val wrappedEffectBuilder: DisposableEffectScope.() -> DisposableEffectResult = remember(lifecycleOwner, onStart) {
        {
            val onStartObserver = OnStartObserver(onStart)
            // An owner that is already started delivers onStart to the new observer at once, so
            // the callback also runs on registration.
            lifecycleOwner.lifecycle.addObserver(onStartObserver)

            LifecycleDisposable(lifecycleOwner, onStartObserver)
        }
    }

    // Changing only onStart or the owner does not re-register the observer until key changes.
    DisposableEffect(key, wrappedEffectBuilder)
}
