package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keeps the field visible above the keyboard and the navigation bar while it is focused,
 * and passes every focus change on to [onFocusState].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Modifier.bringFocusedFieldIntoView(
    onFocusState: (FocusState) -> Unit = {}
): Modifier {
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    val focusedOffset = remember { mutableStateOf(IntSize.Zero) }
    val fieldIsFocused = remember { mutableStateOf(false) }
    val activeCoroutineJob = remember { mutableStateOf<Job?>(null) }
    val focusedOffsetState = rememberUpdatedState(focusedOffset.value)
    val isFieldFocused = rememberUpdatedState(fieldIsFocused.value)
    val bottomPaddingPx = rememberUpdatedState(
        WindowInsets.ime.union(WindowInsets.navigationBars).getBottom(density)
    )
    val modifierWithBringFocusedItemIntoView = this.bringIntoViewRequester(bringIntoViewRequester)

    // Scrolls so that the whole field plus the bottom inset is visible.
    suspend fun bringFocusedItemAboveKeyboard() {
        val size = focusedOffsetState.value
        bringIntoViewRequester.bringIntoView(
            Rect(0f, 0f, size.width.toFloat(), size.height.toFloat() + bottomPaddingPx.value)
        )
    }

    return modifierWithBringFocusedItemIntoView
        .onSizeChanged { focusedOffset.value = it }
        .onFocusChanged() { focusState ->
            fieldIsFocused.value = focusState.isFocused
            if (focusState.isFocused) {
                activeCoroutineJob.value?.cancel()
                activeCoroutineJob.value = coroutineScope.launch {
                    withFrameNanos { }
                    bringFocusedItemAboveKeyboard()
                    delay(250)
                    if (isFieldFocused.value) {
                        bringFocusedItemAboveKeyboard()
                    }
                }
            } else {
                activeCoroutineJob.value?.cancel()
                activeCoroutineJob.value = null
            }
            onFocusState(focusState)
        }
}

/**
 * Requests focus on this requester. If it is null or the request throws, focus moves
 * to the next item; if that fails as well, focus is cleared.
 */
fun FocusRequester?.requestFocusOrMoveNext(focusManager: FocusManager) {
    if (this == null || !requestFocusSafely()) {
        if (!focusManager.moveFocus(FocusDirection.Next)) {
            focusManager.clearFocus()
        }
    }
}

/** Requests focus and returns false instead of throwing when the request fails. */
fun FocusRequester.requestFocusSafely(): Boolean {
    return try {
        requestFocus()
        true
    } catch (e: Throwable) {
        false
    }
}
