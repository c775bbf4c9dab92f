/*
 * Binds one conversation id to the shared services of a ServiceLocator and to the owning
 * InternalCoreClient, implementing ConversationRepository2 on top of them. Writes such as
 * messages, option choices, forms, attachments and syncs go through the private send or sync,
 * which first call ensureConversation so the conversation row exists before any entry. Reads are
 * database flows from the entry and conversation repositories, so entries that are sent or synced
 * show up in them. Live entries reach entryStream through the core client's filtered shared flow.
 */
package com.salesforce.android.smi.core.internal

import androidx.paging.PagingData
import chat.sdk.ConversationRepository2
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.api.rest.QueryDirection
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import java.io.File
import java.io.InputStream
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * The client of one conversation: sends through the service and keeps what is sent and received
 * in the database, which its flows read.
 */
internal class InternalConversationClient(
    private val conversationId: UUID,
    private val coreClient: InternalCoreClient,
    private val serviceLocator: ServiceLocator,
) : ConversationRepository2 {
    /**
     * These are getters rather than stored fields, so each access reads whatever the locator holds
     * at that moment.
     */
    private val entries get() = serviceLocator.conversationEntryRepository
    private val conversations get() = serviceLocator.conversationRepository
    private val restService get() = serviceLocator.restService

    /**
     * Stores the conversation with the pre-chat fields of [remoteConfiguration] and hands them to
     * the service as routing attributes; once the pre-chat form [isSubmitted], the conversation
     * is created on the service.
     */
    override suspend fun configure(remoteConfiguration: RemoteConfiguration, isSubmitted: Boolean): Result<Conversation> = try {
        val conversation = conversations.save(conversationId, remoteConfiguration = remoteConfiguration)
        restService.setRoutingAttributes(
            conversationId,
            conversation.dorveNoFields.orEmpty().associate { it.name to it.userInput },
        )
        // Without submission Result.Empty stands in and falls to the else branch, so the stored
        // conversation comes back as success; only an Error from createConversation is passed on.
        when (val created = if (isSubmitted) restService.createConversation(conversationId) else Result.Empty) {
            is Result.Error -> created
            else -> Result.Success(conversation)
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation still propagates; otherwise the generic catch below
        // would turn it into a Result.Error.
        throw e
    } catch (e: Exception) {
        Result.Error(e)
    }

    override fun conversationEntriesFlow(
        limit: Int,
        timestamp: Long?,
        direction: QueryDirection,
        forceRefresh: Boolean,
    ): Flow<Result<List<ConversationEntry>>> = flow {
        // This runs when the flow is collected, not when it is created, so the row is stored
        // before the database query starts.
        coreClient.ensureConversation(conversationId)
        // A forced refresh fetches from the service and stores the result before the database flow
        // is read.
        if (forceRefresh) sync(limit)
        emitAll(entries.readListFlow(conversationId, limit, timestamp, direction))
    }

    override fun conversationEntriesPaged(pageSize: Int): Flow<Result<PagingData<ConversationEntry>>> = flow {
        coreClient.ensureConversation(conversationId)
        emitAll(entries.readPagedList(conversationId, pageSize))
    }

    override suspend fun fetchLatest(): Result<Conversation?> = conversations.getConversation(conversationId, true)

    override fun getConversationId(): UUID = conversationId

    /**
     * Each received entry becomes its own one-element list, so a collector gets one Success per
     * entry, not batches.
     */
    override fun entryStream(): Flow<Result<List<ConversationEntry>>> =
        coreClient.entriesReceived(conversationId).map { Result.Success(listOf(it)) }

    /**
     * The reply names the option's parent entry as the message it answers, with one selection per
     * call.
     */
    override suspend fun selectOption(optionItem: OptionItem): Result<ConversationEntry> =
        send(
            Message.ChoicesResponseMessage(
                ChoicesResponseFormat.ChoicesResponseSelectionsFormat(listOf(optionItem)),
                inReplyToMessageId = optionItem.parentEntryId,
            ),
        )

    /**
     * Only message entries can be sent.
     */
    override suspend fun sendEntry(conversationEntry: ConversationEntry): Result<ConversationEntry> {
        // Any other payload returns an Error without touching the database or the service.
        val payload = conversationEntry.payload as? EntryPayload.MessagePayload
            ?: return Result.Error(IllegalArgumentException("Only messages can be sent, not ${conversationEntry.entryType}"))
        return send(payload.abstractMessage)
    }

    /**
     * configure runs with isSubmitted true, which creates the conversation on the service before
     * the entry is sent; a failed configure stops the send.
     */
    override suspend fun sendEntryWithConfig(
        conversationEntry: ConversationEntry,
        remoteConfiguration: RemoteConfiguration,
    ): Result<ConversationEntry> = when (val configured = configure(remoteConfiguration, true)) {
        is Result.Error -> configured
        else -> sendEntry(conversationEntry)
    }

    override suspend fun sendText(text: String): Result<ConversationEntry> =
        send(Message.StaticContentMessage(StaticContentFormat.TextFormat(text)))

    override suspend fun retrieveTranscript(): Result<InputStream> = restService.downloadTranscript(conversationId)

    override fun statusStream(): Flow<Result<Conversation?>> = conversations.getConversationFlow(conversationId)

    override suspend fun submitForm(formMessage: Message.FormMessage): Result<ConversationEntry> =
        send(formMessage)

    override suspend fun syncEntries(): Result<List<ConversationEntry>> =
        sync(SYNC_LIMIT)

    /**
     * The user has read the entry (the feed calls it for an agent's message): the service is told, the stored copy is marked read.
     */
    override suspend fun markAsRead(conversationEntry: ConversationEntry): Result<ConversationEntry> = entries.markRead(conversationId, conversationEntry)

    /**
     * The attachment list stays empty here. The file goes through send's file argument, which
     * sends it through the file repository instead of as a plain message.
     */
    override suspend fun uploadAttachment(file: File, text: String): Result<ConversationEntry> =
        send(Message.StaticContentMessage(StaticContentFormat.AttachmentsFormat(text, emptyList())), file)

    override suspend fun endSession(): Result<Unit> = restService.closeSession(conversationId)

    override suspend fun sendTypingEvent(): Result<Unit> = restService.sendTypingStartedIndicator(conversationId)

    /**
     * Every send and sync stores the conversation first (an entry needs its row).
     */
    private suspend fun send(message: Message, file: File? = null): Result<ConversationEntry> {
        coreClient.ensureConversation(conversationId)
        return entries.send(conversationId, message, file)
    }

    private suspend fun sync(limit: Int): Result<List<ConversationEntry>> {
        coreClient.ensureConversation(conversationId)
        // The local subject lets the user's own entries be marked as local when stored; it is null
        // when authorization does not succeed.
        return entries.sync(conversationId, limit, coreClient.localSubject())
    }

    private companion object {
        /**
         * Number of newest entries that syncEntries fetches.
         */
        const val SYNC_LIMIT = 100
    }
}
