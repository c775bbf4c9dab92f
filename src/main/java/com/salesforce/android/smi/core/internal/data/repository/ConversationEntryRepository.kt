package com.salesforce.android.smi.core.internal.data.repository

import androidx.paging.PagingData
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.database.ConversationEntryStore
import com.salesforce.android.smi.network.api.rest.QueryDirection
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.EntryError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.remote.internal.api.rest.RestService
import functions.GetConversationEntries
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * The entries of the conversations: sent through the service and kept in the database, received
 * entries stored, and pages of history fetched from the service into the database.
 */
internal class ConversationEntryRepository private constructor(
    private val restService: RestService,
    private val fileRepository: FileRepository,
    private val entryStore: ConversationEntryStore,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Stores [message] as the local user's entry (Sending), sends it (with [file], if given) and
     * marks it Sent; a failed send marks it with the error status and the failure. The service's
     * copy of the entry, when it arrives, replaces the local one (same identifier).
     */
    suspend fun send(conversationId: UUID, message: Message, file: File? = null): Result<ConversationEntry> =
        withContext(ioDispatcher) {
            val entry = CoreConversationEntry(
                conversationId = conversationId,
                entryId = message.id,
                sender = LOCAL_SENDER,
                senderDisplayName = LOCAL_SENDER.displayName,
                entryType = ConversationEntryType.Message,
                payload = EntryPayload.MessagePayload(message),
                timestamp = System.currentTimeMillis(),
                status = ConversationEntryStatus.Sending,
            )
            entryStore.save(entry)
            val result = if (file == null) {
                restService.sendMessage(conversationId, message)
            } else {
                fileRepository.send(conversationId, message, file)
            }
            when (result) {
                is Result.Error -> {
                    val status = if (result.exception is NetworkError.PreconditionFailedError) {
                        ConversationEntryStatus.PreconditionFailedError
                    } else {
                        ConversationEntryStatus.Error
                    }
                    entryStore.save(entry.copy(status = status, error = EntryError(result.exception.message, null)))
                    result
                }
                else -> {
                    entryStore.updateStatus(entry.entryId, ConversationEntryStatus.Sent)
                    Result.Success(entry.copy(status = ConversationEntryStatus.Sent))
                }
            }
        }

    /** Tells the service the user has read [entry] and stores it as read. */
    suspend fun markRead(conversationId: UUID, entry: ConversationEntry): Result<ConversationEntry> =
        withContext(ioDispatcher) {
            when (val acknowledged = restService.sendReadAcknowledgement(conversationId, listOf(entry.entryId))) {
                is Result.Error -> acknowledged
                else -> {
                    entryStore.updateStatus(entry.entryId, ConversationEntryStatus.Read)
                    Result.Success(entry)
                }
            }
        }

    /**
     * Stores an entry the service sent. The local user's own entries ([localSubject]) are marked
     * as local.
     */
    suspend fun saveReceived(entry: ConversationEntry, localSubject: String?): ConversationEntry =
        withContext(ioDispatcher) {
            val received = if (entry is CoreConversationEntry && localSubject != null && entry.sender.subject == localSubject) {
                entry.copy(sender = entry.sender.asLocal())
            } else {
                entry
            }
            entryStore.save(received, isDirty = false)
            received
        }

    /**
     * Fetches the newest [limit] entries of the conversation from the service and stores them.
     */
    suspend fun sync(conversationId: UUID, limit: Int, localSubject: String?): Result<List<ConversationEntry>> =
        when (val page = restService.getEntries(conversationId, limit, null, QueryDirection.Descending)) {
            is Result.Success -> Result.Success(page.data.map { saveReceived(it, localSubject) })
            is Result.Error -> page
            else -> Result.Empty
        }

    fun readListFlow(conversationId: UUID, limit: Int, timestamp: Long?, direction: QueryDirection): Flow<Result<List<ConversationEntry>>> =
        entryStore.readListFlow(limit, conversationId, timestamp, direction)

    /**
     * The stored entries, paged; a page past the stored ones is fetched from the service and
     * stored first.
     */
    fun readPagedList(conversationId: UUID, pageSize: Int): Flow<Result<PagingData<ConversationEntry>>> =
        entryStore.readRemotePagedList(pageSize, conversationId, GetConversationEntries { id, size, timestamp, direction ->
            // A page with no entries is the end of the history (Empty), as the pager reads it.
            when (val page = restService.getEntries(id, size, timestamp, direction)) {
                is Result.Success -> if (page.data.isEmpty()) Result.Empty else page
                else -> page
            }
        })

    private fun Participant.asLocal(): Participant =
        (this as? CoreParticipant)?.copy(isLocal = true) ?: this

    companion object {
        private val LOCAL_SENDER = CoreParticipant(subject = "local", isLocal = true, roleType = ParticipantRoleType.EndUser)

        fun create(
            restService: RestService,
            fileRepository: FileRepository,
            entryStore: ConversationEntryStore,
            ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
        ): ConversationEntryRepository = ConversationEntryRepository(restService, fileRepository, entryStore, ioDispatcher)
    }
}
