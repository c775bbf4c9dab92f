package core

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry

/**
 * A result of the conversation's message search.
 */
sealed interface SearchEntry {
    /** A message whose text holds the query. */
    class Message(entry: ConversationEntry) : SearchEntry, ConversationEntry by entry
}
