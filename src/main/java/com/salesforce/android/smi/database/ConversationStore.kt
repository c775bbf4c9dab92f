/*
 * Declares what a conversation store offers: saving and reading conversations one at a time or by
 * page, creating a new conversation together with its first entries, and reading or moving the
 * inbound and outbound watermarks of each conversation. The update methods return an Int and take
 * an optional suspend block named transactionBlock. When and how that block runs is up to each
 * implementation.
 */
package com.salesforce.android.smi.database

import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import java.util.UUID
import kotlinx.coroutines.flow.Flow

/**
 * The stored conversations of one deployment: the conversations themselves, their participants,
 * pre-chat fields and read watermarks.
 */
interface ConversationStore {
    suspend fun saveConversation(conversation: Conversation): UUID

    suspend fun readConversation(uuid: UUID): Conversation?

    suspend fun readList(pageSize: Int, pageStartRecord: UUID?, pageStartSequenceId: Long?, descending: Boolean): List<Conversation>

    /**
     * Takes the same paging parameters as readList but returns a Flow, so one collector can
     * receive more than one list over time.
     */
    fun readListAsFlow(pageSize: Int, pageStartRecord: UUID?, pageStartSequenceId: Long?, descending: Boolean): Flow<List<Conversation>>

    /**
     * Both dorveNoFields and termsAndConditions are nullable, so a new conversation can be saved
     * without either of them.
     */
    suspend fun saveNewConversation(
        uuid: UUID,
        entries: List<CoreConversationEntry>,
        dorveNoFields: List<PreChatField>?,
        termsAndConditions: TermsAndConditions?,
    ): CoreConversation

    /**
     * Stores [participants] as the participants of the conversation [id].
     */
    suspend fun saveParticipants(id: UUID, participants: List<Participant>)

    /**
     * Each watermark has two reads: a Flow here and a one-shot suspend read below, and both yield
     * a nullable Long.
     */
    fun readInboundWatermarkAsFlow(id: UUID): Flow<Long?>

    fun readOutboundWatermarkAsFlow(id: UUID): Flow<Long?>

    suspend fun readInboundHighWatermark(uuid: UUID): Long?

    suspend fun readOutboundHighWatermark(uuid: UUID): Long?

    suspend fun updateInboundWatermark(id: UUID, entryId: String, transactionBlock: (suspend () -> Unit)? = null): Int

    /**
     * A watermark is moved by an entry id given as a String, but it is read back as a Long.
     */
    suspend fun updateOutboundWatermark(id: UUID, entryId: String, transactionBlock: (suspend () -> Unit)? = null): Int

    suspend fun updateLastActivityTimestamp(id: UUID, entry: CoreConversationEntry, transactionBlock: (suspend () -> Unit)? = null): Int
}
