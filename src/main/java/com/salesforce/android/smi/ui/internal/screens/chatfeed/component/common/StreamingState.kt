/*
 * StreamingState holds Compose-observable state for revealing an entry's text bit by bit: the
 * reveal index, the text, whether that text came from streaming tokens, and a visibility state.
 * applyEntry sends a conversation entry's payload to one of two private appliers, which set the
 * text, source flag and visibility, then point the shared word BreakIterator at the new text.
 * streamedText passes this state and a 30L value to streamingTextAnimation. stateSaver persists
 * only the index, text and source flag, so a restored instance starts with HIDDEN visibility and
 * wasRevised false.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.mapSaver

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.ui.internal.common.domain.extensions.safeFollowing

import java.text.BreakIterator
import java.text.StringCharacterIterator

/**
 * Represents the state of streaming text and its associated data such as the index, words,
 * boundary information, and visibility state. It also handles parsing out the incoming text.
 */
internal class StreamingState(private val initialIndex: Int = 0) {

    /**
     * Set only from message payloads and read only by isRevealed; it is not saved, so it is false
     * again after a restore.
     */
    private var wasRevised: Boolean = false
    /**
     * initialIndex only seeds this value; the restore path passes the saved index here.
     */
    private val currentIndexState = mutableIntStateOf(initialIndex)
    private val textState = mutableStateOf<String?>(null)
    private val streamingTokenSource = mutableStateOf<Boolean>(false)

    /**
     * One iterator is reused across updates: countWords gives it new text and getTextEndIndex
     * reads the end of that same text.
     */
    private val breakIterator = BreakIterator.getWordInstance()
    private val visibilityState = mutableStateOf(VisibilityState.HIDDEN)

    companion object {
        val stateSaver = mapSaver(
            save = {
                mapOf(
                    "currentIndex" to it.getCurrentIndex(),
                    "text" to it.getText(),
                    "isStreamingTokenSource" to it.isStreamingTokenSource()
                )
            },
            restore = {
                try {
                    // Each cast throws if its key is missing or holds the wrong type, and the
                    // catch turns that into a null result instead of a crash.
                    StreamingState((it["currentIndex"] as Int)).apply {
                        setText(it["text"] as String?)
                        setStreamingTokenSource(it["isStreamingTokenSource"] as Boolean)
                    }
                } catch (e: Exception) {
                    null
                }
            }
        )
    }


    /**
     * INVALID is set only for the first batch of a validation token; the other paths choose
     * VISIBLE or HIDDEN.
     */
    internal enum class VisibilityState {
        HIDDEN, INVALID, VISIBLE
    }

    private fun hasText(): Boolean {
        return !getText().isNullOrBlank()
    }

    private fun setStreamingTokenSource(value: Boolean) {
        streamingTokenSource.value = value
    }

    private fun setVisibilityState(value: VisibilityState) {
        visibilityState.value = value
    }

    /**
     * Callers ignore the returned count; they depend on the side effect that the iterator now
     * scans the current text.
     */
    private fun countWords(): Int? = getText()?.let {
        breakIterator.text = StringCharacterIterator(it)
        breakIterator.safeFollowing(getCurrentIndex())
    }

    private fun applyMessagePayload(messagePayload: EntryPayload.MessagePayload) {
        val content = messagePayload.abstractMessage.content
        if (content is StaticContentFormat.TextFormat) {
            setText(content.text)
            // A null revision flag counts as not revised.
            wasRevised = messagePayload.wasRevised ?: false
            setStreamingTokenSource(false)

            // Blank text such as "  " counts as no text, so the entry stays HIDDEN.
            setVisibilityState(
                if (hasText()) {
                    VisibilityState.VISIBLE
                } else {
                    VisibilityState.HIDDEN
                }
            )

            countWords()
        }
    }

    private fun applyStreamingTokenPayload(tokenPayload: EntryPayload.StreamingTokenPayload) {
        setText(tokenPayload.text)
        setStreamingTokenSource(true)

        setVisibilityState(
            when (tokenPayload.streamingToken) {
                is StreamingToken.MessageStreamingToken -> {
                    if (hasText()) {
                        VisibilityState.VISIBLE
                    } else {
                        VisibilityState.HIDDEN
                    }
                }
                is StreamingToken.StreamingTokenValidation -> {
                    // For example, batch 1 gives INVALID, while batch 2 or any later batch gives
                    // HIDDEN.
                    if (tokenPayload.streamingToken.batchNumber == 1L) {
                        VisibilityState.INVALID
                    } else {
                        VisibilityState.HIDDEN
                    }
                }
            }
        )

        // Initial word count state
        countWords()
    }

    fun getBreakIterator(): BreakIterator = breakIterator
    fun getCurrentIndex(): Int = currentIndexState.intValue
    /**
     * StringCharacterIterator's end index equals the text length, so "Hi there" gives 8.
     */
    fun getTextEndIndex(): Int = breakIterator.text.endIndex

    val streamedText: String
        @Composable get() = streamingTextAnimation(this, 30L)

    fun getText(): String? = textState.value
    fun getVisibilityState(): VisibilityState = visibilityState.value

    /**
     * True only when the message was revised and the index is at a boundary by the rule below.
     */
    fun isRevealed(): Boolean {
        return wasRevised && isIndexAtBoundary()
    }

    /**
     * With 8-character text, a token source at index 0 is not at a boundary, a message source at
     * index 0 is, and either source at index 8 is.
     */
    fun isIndexAtBoundary(): Boolean {
        // True when a non-token source has not advanced yet, or the index reached the end of the text
        return (!isStreamingTokenSource() && getCurrentIndex() == 0) || getCurrentIndex() == getTextEndIndex()
    }

    fun isStreamingTokenSource(): Boolean = streamingTokenSource.value

    fun setCurrentIndex(newIndex: Int) {
        currentIndexState.intValue = newIndex
    }

    fun setText(newText: String?) {
        textState.value = newText
    }

    /**
     * Other payload types leave the state unchanged; returning this lets a caller chain the update
     * into an expression.
     */
    fun applyEntry(entry: ConversationEntry): StreamingState {
        when (val payload = entry.payload) {
            is EntryPayload.MessagePayload -> applyMessagePayload(payload)
            is EntryPayload.StreamingTokenPayload -> applyStreamingTokenPayload(payload)
            else -> {}
        }

        return this
    }
}
