/*
 * Chooses which message entries get streaming text and animates that text as a growing prefix with
 * a suffix. rememberStreamingState keeps one saveable state per entry identifier.
 * streamingTextAnimation reads that state's text and indices, advances the index in a coroutine
 * with a pause per step, and returns the string to draw.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection

import chatentry.ConversationEntry2.MessageConversationEntry
import com.salesforce.android.smi.ui.R

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.ui.internal.common.domain.extensions.toMessageFormat
import com.salesforce.android.smi.ui.internal.common.domain.extensions.empty

import kotlinx.coroutines.delay

/**
 * Returns null for hidden entries and for entries that are neither a streaming token payload nor
 * text format. Otherwise the saver lets the state outlive recreation, and applyEntry refreshes it
 * on every composition.
 */
@Composable
internal fun MessageConversationEntry.rememberStreamingState(): StreamingState? =
    if (!visible || !(payload is EntryPayload.StreamingTokenPayload ||
                toMessageFormat() is StaticContentFormat.TextFormat)
    ) {
        null
    } else {
        rememberSaveable(key = identifier, saver = StreamingState.stateSaver) {
            StreamingState()
        }.applyEntry(this)
    }

@Composable
internal fun streamingTextAnimation(
    state: StreamingState,
    rate: Long,
    onDelay: suspend (duration: Long) -> Unit = { delay(rate) },
): String {
    // Keeps the last output, so a pass where the state has no text returns it (empty at first).
    val subStringState: MutableState<String> = remember { mutableStateOf(String.empty()) }
    val text = stringResource(R.string.streaming_text_suffix)
    val layoutDirection = LocalLayoutDirection.current

    val dots = state.getText()?.let { desiredText ->
        val currentIndex = state.getCurrentIndex()
        val animatedText = remember(currentIndex) {
            mutableStateOf(desiredText.substringClamped(0, currentIndex))
        }
        val textEndIndex = state.getTextEndIndex()

        // At a boundary the full text is shown with no suffix and no effect runs.
        if (state.isIndexAtBoundary()) return desiredText

        // Restarts only when the text changes. Each step shows a prefix, moves the index to the
        // next break or the text end, then awaits onDelay, which waits rate by default.
        LaunchedEffect(desiredText) {
            for (index in currentIndex until textEndIndex) {
                animatedText.value = desiredText.substringClamped(0, index)
                // Move to the next boundary, or to the end when there is none
                state.setCurrentIndex(state.getBreakIterator().next().takeIf { it >= 0 } ?: textEndIndex)
                onDelay(rate)
            }
        }

        // The suffix goes before the text in right-to-left layouts and after it in left-to-right
        // ones.
        when (layoutDirection) {
            LayoutDirection.Rtl -> text + animatedText.value
            LayoutDirection.Ltr -> animatedText.value + text
        }.also { subStringState.value = it }
    }
    dots?.let { subStringState.value = it }
    return dots ?: subStringState.value
}

/**
 * Clamps both ends to 0..length, so "abc" cut at 0 and 5 gives "abc". If the start is still past
 * the end, subSequence throws and the whole string is returned.
 */
private fun String.substringClamped(startIndex: Int, endIndex: Int): String {
    return try {
        val startClamped = startIndex.coerceIn(0, length)
        val endClamped = endIndex.coerceIn(0, length)
        subSequence(startClamped, endClamped).toString()
    } catch (e: Exception) {
        this
    }
}
