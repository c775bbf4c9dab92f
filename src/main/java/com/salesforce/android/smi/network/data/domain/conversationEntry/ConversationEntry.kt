package com.salesforce.android.smi.network.data.domain.conversationEntry

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.participant.Participant
import java.util.UUID

/**
 * One entry of a conversation: a message, a participant change, a routing result, a streaming
 * token ... as the messaging service sends it and as the local store keeps it.
 */
interface ConversationEntry {
    val conversationId: UUID
    val entryId: String
    val identifier: String
    val sender: Participant
    val senderDisplayName: String
    val entryType: ConversationEntryType
    val payload: EntryPayload
    val timestamp: Long
    val transcriptedTimestamp: Long?
    val status: ConversationEntryStatus
    val error: EntryError?
}

/**
 * Why a local entry failed to send: the server's message and HTTP code, when there was one.
 */
data class EntryError(val message: String?, val code: Int?)

data class CoreConversationEntry(
    override val conversationId: UUID,
    override val entryId: String,
    override val sender: Participant,
    override val senderDisplayName: String,
    override val entryType: ConversationEntryType,
    override val payload: EntryPayload,
    override val timestamp: Long,
    override val transcriptedTimestamp: Long? = null,
    override val status: ConversationEntryStatus = ConversationEntryStatus.Sent,
    override val identifier: String = payload.id,
    override val error: EntryError? = null,
) : ConversationEntry

/**
 * Delivery state of an entry. [value] is what the local store keeps.
 */
enum class ConversationEntryStatus(val value: Int) {
    Sending(0),
    Sent(1),
    Delivered(2),
    Read(3),
    Error(4),
    PreconditionFailedError(5);

    companion object {
        /**
         * An unknown stored value reads back as [Error].
         */
        fun fromValue(value: Int): ConversationEntryStatus = values().firstOrNull { it.value == value } ?: Error
    }
}
