/*
 * Keeps conversations in a local store and fills it from a REST service when the store has none or
 * a refresh is forced. Reads go through getConversations, which builds a one-off network-fetched
 * resource: it reads the store, decides whether to fetch, calls the service and saves what comes
 * back, one conversation at a time. getConversation narrows this to a single conversation under a
 * mutex, and getConversationFlow follows that first read with a live stream from the store.
 * Creating a conversation merges visible and hidden pre-chat fields, lets an optional provider
 * handle the hidden ones first, and then saves the conversation and its participants.
 */
package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.api.map
import com.salesforce.android.smi.database.ConversationStore
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import com.salesforce.android.smi.remote.internal.api.rest.RestService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import chat.sdk.EntryBatchHandler
import java.util.UUID

/**
 * Built only through create, which defaults the dispatcher to Dispatchers.IO. The store writes in
 * the save methods run on that dispatcher.
 */
internal class ConversationRepository private constructor(
    private val restService: RestService,
    private val conversationStore: ConversationStore,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Held for the whole of getConversation, so concurrent lookups run one after another.
     * getConversations does not take it itself.
     */
    private val mutex = Mutex()

    /**
     * Uses only the first form of the configuration, and with no forms the result is an empty
     * list. After merging, it drops any field whose userInput is empty. For example, a blank
     * visible field plus a hidden field filled by the provider yields only the hidden field.
     */
    private suspend fun getCombinedDorveNoFields(
        remoteConfig: RemoteConfiguration
    ): List<PreChatField> {
        val form = remoteConfig.forms.firstOrNull() ?: return emptyList()
        return getCombinedDorveNoFields(
            visibleFields = form.formFields,
            hiddenFields = form.hiddenFormFields
        ).filter { field ->
            field.userInput.isNotEmpty()
        }
    }

    private suspend fun getCombinedDorveNoFields(
        visibleFields: List<PreChatField>,
        hiddenFields: List<PreChatField>
    ): List<PreChatField> {
        // With no hidden fields the provider is never consulted, and the result holds just the
        // visible fields. Visible fields always come before hidden ones in the result.
        return if (hiddenFields.isEmpty()) {
            visibleFields + hiddenFields
        } else {
            // Let the provider populate the hidden fields, falling back to them as given
            val handledFields = dorveNoFieldProvider?.handleEntries(hiddenFields) ?: hiddenFields
            visibleFields + handledFields
        }
    }

    /**
     * Read each time pre-chat fields are merged, so a provider set later affects only
     * conversations saved afterwards. Null leaves hidden fields as given.
     */
    private var dorveNoFieldProvider: EntryBatchHandler? = null

    /**
     * Asks for at most one conversation with olderThan null. The list is then mapped to Success
     * with its first element, or to Empty when none came back.
     */
    suspend fun getConversation(
        uuid: UUID,
        shouldForcefullyRefresh: Boolean = false
    ): Result<Conversation?> = mutex.withLock {
        getConversations(
            conversationLimit = 1,
            olderThan = null,
            conversationId = uuid,
            shouldForcefullyRefresh = shouldForcefullyRefresh
        ).map { it.toConversationResult() }
    }

    /**
     * Emits Loading, then the one-shot lookup's result only when it is not Success, then every
     * update the store reports for this conversation. A successful lookup is not emitted itself,
     * because the store stream supplies that value. Any exception, whether from the lookup or from
     * the store stream, becomes a single Result.Error that keeps the original as its cause, and
     * the flow ends there.
     */
    fun getConversationFlow(
        conversationId: UUID,
        forceRefresh: Boolean = false
    ): Flow<Result<Conversation?>> = flow {
        // Indicate loading state first
        emit(Result.Loading)

        // Attempt to get an up to date conversation
        val maybeUpdatedConversation = getConversation(conversationId, forceRefresh)
        if (maybeUpdatedConversation !is Result.Success) {
            // in case of error or Empty (not found) we will emit the result to indicate the state to our consumer
            // However we will still attempt to continue
            emit(maybeUpdatedConversation)
        }

        // Return a flow for the conversation
        emitAll(conversationStore.readListAsFlow(1, conversationId, null, true).map { it.toConversationResult() })
    }.catch { cause ->
        emit(Result.Error(Exception(cause.message, cause)))
    }

    /**
     * Only the first element counts. For example, a list of two conversations yields Success with
     * the first one.
     */
    private fun List<Conversation>.toConversationResult(): Result<Conversation?> {
        return firstOrNull()?.let { conversation ->
            Result.Success(conversation)
        } ?: Result.Empty
    }

    /**
     * The same limit, id and olderThan go to both the store read and the REST call, so the cached
     * and fetched lists answer the same query.
     */
    suspend fun getConversations(
        conversationLimit: Int,
        olderThan: Long?,
        conversationId: UUID,
        shouldForcefullyRefresh: Boolean
    ): Result<List<Conversation>> {
        return object : AbstractNetworkFetchedResource<List<Conversation>, List<Conversation>, List<Conversation>>(ioDispatcher) {
            override suspend fun loadFromDb(): List<Conversation>? {
                return conversationStore.readList(
                    conversationLimit,
                    conversationId,
                    olderThan,
                    true
                )
            }

            override fun shouldFetch(data: List<Conversation>?): Boolean {
                // True when the store returned null or an empty list. For example, one cached
                // conversation gives false, so only shouldForceFetch can trigger a request then.
                return data?.isEmpty() ?: true
            }

            override fun shouldForceFetch(): Boolean {
                return shouldForcefullyRefresh
            }

            override suspend fun sendRequest(): List<Conversation> {
                // A service Error is rethrown as its exception, Empty counts as no conversations,
                // and any other result raises a generic exception.
                return when (val result = restService.getConversations(conversationId, conversationLimit, olderThan)) {
                    is Result.Success -> result.data
                    is Result.Error -> throw result.exception
                    is Result.Empty -> emptyList()
                    else -> throw Exception("Unknown error")
                }
            }

            override suspend fun processResult(data: List<Conversation>?): List<Conversation>? {
                // Pass the data through unchanged
                return data
            }

            /**
             * Writes each fetched conversation to the store before returning the same list.
             */
            override suspend fun saveProcessedResult(network: List<Conversation>): List<Conversation> {
                this@ConversationRepository.save(network)
                return network
            }

        }.execute()
    }

    /**
     * Returns the UUID the store gives back for the saved conversation.
     */
    suspend fun save(
        conversation: Conversation
    ):  UUID = withContext(ioDispatcher) {
        conversationStore.saveConversation(conversation)
    }

    suspend fun save(conversations: List<Conversation>) {
        // Saves in list order, one after another. A failure stops the loop and leaves the earlier
        // conversations already saved.
        conversations.forEach { save(it) }
    }

    /**
     * A remote configuration with no forms yields an empty field list, which is not null, so the
     * explicit field lists are still ignored.
     */
    suspend fun save(
        conversationId: UUID,
        participants: List<CoreParticipant> = emptyList(),
        dorveNoFields: List<PreChatField> = emptyList(),
        hiddenDorveNoFields: List<PreChatField> = emptyList(),
        remoteConfiguration: RemoteConfiguration? = null
    ): Conversation = withContext(ioDispatcher) {
        // A remote configuration takes precedence. dorveNoFields and hiddenDorveNoFields are
        // ignored whenever it is given.
        val formEntries = remoteConfiguration?.let {
            // Recompute the form entries to find any pre-chat field provided data
            getCombinedDorveNoFields(it)
        } ?: run {
            // Reached only when remoteConfiguration is null. Fields merged here are not filtered
            // by userInput, unlike fields from the remote path.
            getCombinedDorveNoFields(dorveNoFields, hiddenDorveNoFields)
        }
        // The conversation is saved with no entries first, and participants are stored under the
        // same id only after that call returns. The Conversation from the first call is the
        // result.
        conversationStore.saveNewConversation(
            uuid = conversationId,
            entries = emptyList(),
            dorveNoFields = formEntries,
            termsAndConditions = remoteConfiguration?.termsAndConditions
        ).also { conversationStore.saveParticipants(conversationId, participants) }
    }

    /**
     * Replacing the provider, or clearing it with null, takes effect on the next save that merges
     * fields.
     */
    fun setDorveNoFieldProvider(provider: EntryBatchHandler?) {
        dorveNoFieldProvider = provider
    }

    companion object {
        fun create(
            restService: RestService,
            conversationStore: ConversationStore,
            ioDispatcher: CoroutineDispatcher = Dispatchers.IO
        ): ConversationRepository = ConversationRepository(
            restService = restService,
            conversationStore = conversationStore,
            ioDispatcher = ioDispatcher
        )
    }
}
