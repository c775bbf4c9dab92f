/*
 * Describes a conversation as the rest of the code reads it: its UUID, developer name,
 * participants, entries, inbound and outbound high-watermark entries, last activity, and pre-chat
 * and terms data. CoreConversation is the plain data implementation. Every field except the id and
 * developer name has a default, so a conversation can be built from those two alone. It also
 * carries an activeParticipants list that the interface does not expose.
 */
package com.salesforce.android.smi.network.data.domain.conversation

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import java.util.UUID

interface Conversation {
    val identifier: UUID
    val developerName: String
    val participants: List<Participant>
    /**
     * This is nullable, and CoreConversation leaves it null unless a value is given.
     */
    val createdAt: Long?
    val inboundHighWatermarkEntry: ConversationEntry?
    val outboundHighWatermarkEntry: ConversationEntry?
    val lastActivity: ConversationEntry?
    val conversationEntries: List<ConversationEntry>
    val dorveNoFields: List<PreChatField>?
    val dorveNoSubmissionTimestamp: Long?
    val termsAndConditions: TermsAndConditions?
}

/**
 * The data-class equals and copy cover every constructor field, including activeParticipants,
 * which is reachable only through this concrete type.
 */
data class CoreConversation(
    override val identifier: UUID,
    override val developerName: String,
    override val participants: List<Participant> = emptyList(),
    override val createdAt: Long? = null,
    override val inboundHighWatermarkEntry: ConversationEntry? = null,
    override val outboundHighWatermarkEntry: ConversationEntry? = null,
    override val lastActivity: ConversationEntry? = null,
    override val conversationEntries: List<ConversationEntry> = emptyList(),
    override val dorveNoFields: List<PreChatField>? = null,
    override val dorveNoSubmissionTimestamp: Long? = null,
    override val termsAndConditions: TermsAndConditions? = null,
    val activeParticipants: List<Participant> = emptyList(),
) : Conversation
