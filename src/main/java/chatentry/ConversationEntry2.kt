package chatentry

import app.messaging.ChatItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload

/**
 * An entry of the chat feed by the way the feed shows it: a message, an automated entry (participant changes,
 * routing results) or any other entry.
 */
internal sealed class ConversationEntry2(entry: ConversationEntry) : ChatItem.ConversationEntryWrapper(entry) {

    class MessageConversationEntry(entry: ConversationEntry) : ConversationEntry2(entry) {
        val isRead: Boolean get() = status == ConversationEntryStatus.Read

        /** The message is still being written (streamed) by the agent. */
        val isStreaming: Boolean get() = payload is EntryPayload.StreamingTokenPayload
    }

    class AutomatedEntry(entry: ConversationEntry) : ConversationEntry2(entry)

    class OtherConversationEntry(entry: ConversationEntry) : ConversationEntry2(entry)
}
