/*
 * Defines the item types a chat list works with, each exposing a timestamp, a content-type string
 * and a key id. Single conversation entries are wrapped so that every ConversationEntry member
 * delegates to the wrapped entry, with display flags added on top. Groups delegate to one anchor
 * entry and map a list of related entries into wrappers through toChatItem. Date breaks and
 * DorveNoReceipt markers stand alone and carry only a timestamp.
 */
package app.messaging

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.ui.internal.common.domain.extensions.toChatItem
import java.util.UUID

internal interface ChatItem {
    val timestamp: Long
    val contentType: String
    val keyId: String

    /**
     * Timestamp comes from the delegated entry; local and pendingRead are read once at
     * construction, so they keep the values the entry had when wrapped.
     */
    abstract class ConversationEntryWrapper(private val conversationEntry: ConversationEntry) :
        ConversationEntry by conversationEntry, ChatItem {

        override val contentType: String = conversationEntry.entryType.name
        override val keyId = conversationEntry.identifier
        /**
         * The only mutable state in these types; it starts true and nothing here changes it.
         */
        var visible = true

        /**
         * Use this property to determine whether the [conversationEntry] is a local message or not.
         */
        val local = conversationEntry.sender.isLocal

        /**
         * Use this property to determine whether read receipt should be sent for the
         * [conversationEntry].
         * A read receipt is sent only for [ConversationEntryType.Message]s that are not local and
         * whose status is not [ConversationEntryStatus.Read].
         */
        val pendingRead = !local && conversationEntry.status != ConversationEntryStatus.Read &&
            conversationEntry.entryType == ConversationEntryType.Message

    }

    /**
     * The list of related entries is mapped to wrappers eagerly, when the group is created.
     */
    abstract class ConversationEntryGroup(
        private val conversationEntry: ConversationEntry, private val entries: List<ConversationEntry>
    ) : ConversationEntry by conversationEntry, ChatItem {
        val hasEntries: Boolean = entries.isNotEmpty()
        val mappedEntries: List<ConversationEntryWrapper> = entries.map { it.toChatItem() }
        /**
         * Including hasEntries means one anchor gives "id-true" when entries exist and "id-false"
         * when empty, so the key changes when a group fills or empties.
         */
        override val keyId: String = "${conversationEntry.identifier}-$hasEntries"
        override val timestamp: Long = conversationEntry.timestamp
        override val contentType: String = conversationEntry.entryType.name
    }

    open class TypingIndicatorGroup(
        conversationEntry: ConversationEntry, entries: List<ConversationEntry>
    ) : ConversationEntryGroup(conversationEntry, entries) {
        /**
         * Re-reads hasEntries, which is fixed at construction, so the value never changes for one
         * instance.
         */
        val isActive: Boolean get() = hasEntries

        /**
         * True for any of the three typing-related entry types, read from the delegated anchor
         * entry.
         */
        val isTypingIndicator: Boolean
            get() = entryType == ConversationEntryType.TypingIndicator ||
                entryType == ConversationEntryType.TypingStartedIndicator ||
                entryType == ConversationEntryType.TypingStoppedIndicator
    }

    open class DateBreakEntry(override val timestamp: Long) : ChatItem {
        final override val contentType: String = "DateBreakHeader"
        /**
         * The random suffix gives each instance a distinct key, even for equal timestamps, and a
         * new key whenever one is created.
         */
        override val keyId: String = "DateBreakHeader-${UUID.randomUUID()}"
    }

    /**
     * Keyed like DateBreakEntry, with a fixed content type and a random per-instance key.
     */
    open class DorveNoReceiptEntry(override val timestamp: Long) : ChatItem {
        final override val contentType: String = "DorveNoReceipt"
        override val keyId: String = "DorveNoReceipt-${UUID.randomUUID()}"
    }
}
