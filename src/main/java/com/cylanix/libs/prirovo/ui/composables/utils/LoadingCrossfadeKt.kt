/*
 * Fades over 500 ms between loading content and loaded content, picking one by whether isLoaded
 * accepts the current state value.
 */
package com.cylanix.libs.prirovo.ui.composables.utils

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun <T> LoadingCrossfade(
    state: State<T>,
    isLoaded: (T) -> Boolean,
    loadingContent: @Composable () -> Unit,
    loadedContent: @Composable (T) -> Unit
) {
    Crossfade(
        targetState = isLoaded(state.value),
        animationSpec = tween(500),
        label = "Component_CrossFade"
    ) { localState ->
        if (localState && isLoaded(state.value))
            // isLoaded is checked again on the live value, so a frame that is fading out shows
            // loading content once the value stops counting as loaded.
            loadedContent(state.value)
        else
            loadingContent()
    }
}
