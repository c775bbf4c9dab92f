package app.messaging

import androidx.compose.runtime.Composable
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry

/**
 * The host's hooks into the chat screens: each renders a piece of the UI and may replace it;
 * by default every hook shows the chat's own [default] content.
 */
interface ViewComponents {
    /** A whole entry of the feed. */
    @Composable
    fun EntryOverride(entry: ConversationEntry, default: @Composable () -> Unit) = default()

    /** A message's text. */
    @Composable
    fun renderText(text: String, default: @Composable () -> Unit) = default()

    /** A label (e.g. the pre-chat terms' text). */
    @Composable
    fun text(label: String, default: @Composable () -> Unit) = default()

    /** A message found by the message search. */
    @Composable
    fun SearchResultText(text: String, default: @Composable () -> Unit) = default()

    companion object {
        /** The hooks that change nothing. */
        fun create(): ViewComponents = object : ViewComponents {}
    }
}
