package com.salesforce.android.smi.core.internal

import android.content.Context
import chat.sdk.ChatClient
import chat.sdk.ChatConfig
import chat.sdk.ConversationRepository2
import chat.sdk.EntryBatchHandler
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.internal.util.NetworkConnectivityStatus
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * The core client of one configuration: the deployment's remote configuration and business
 * hours, the clients of its conversations, and the service's event stream, whose entries are
 * stored in the database and handed on to the conversations they belong to.
 */
internal class InternalCoreClient private constructor(
    private val serviceLocator: ServiceLocator,
    private val developerName: String,
) : ChatClient {
    private val storedConversations = ConcurrentHashMap.newKeySet<UUID>()
    private val conversations = ConcurrentHashMap<UUID, InternalConversationClient>()
    private val received = MutableSharedFlow<ConversationEntry>(extraBufferCapacity = 64)
    private var streamJob: Job? = null

    override val events: Flow<NetworkConnectivityStatus>
        get() = serviceLocator.networkStateManager.connectivityStatusFlow

    override suspend fun retrieveRemoteConfiguration() = serviceLocator.remoteConfigService.getRemoteConfiguration()

    override suspend fun retrieveBusinessHours() = serviceLocator.remoteConfigService.getBusinessHours()

    override fun getConversation(uuid: UUID): ConversationRepository2 =
        conversations.getOrPut(uuid) { InternalConversationClient(uuid, this, serviceLocator) }

    /**
     * Opens the event stream in [coroutineScope] (a stream already open is closed first). Each
     * entry it brings is stored, then published to [entriesReceived].
     */
    @Synchronized
    override fun startEventStream(coroutineScope: CoroutineScope) {
        stop()
        val stream = serviceLocator.serverSentEventsManager
        streamJob = coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
            stream.events.collect { event ->
                val entry = event.entry ?: return@collect
                ensureConversation(entry.conversationId)
                received.emit(serviceLocator.conversationEntryRepository.saveReceived(entry, localSubject()))
            }
        }
        stream.connect(coroutineScope)
    }

    @Synchronized
    override fun stop() {
        streamJob?.cancel()
        streamJob = null
        serviceLocator.serverSentEventsManager.disconnect()
    }

    override fun destroy() {
        stop()
        conversations.clear()
        ServiceLocator.clear()
    }

    /**
     * The handler fills the hidden pre-chat fields before a conversation is configured.
     */
    override fun addEventListener(entryBatchHandler: EntryBatchHandler) {
        serviceLocator.conversationRepository.setDorveNoFieldProvider(entryBatchHandler)
    }

    /**
     * The entries of [conversationId] received over the event stream, once stored.
     */
    fun entriesReceived(conversationId: UUID): Flow<ConversationEntry> = received.filter { it.conversationId == conversationId }

    /**
     * Stores the conversation (once per client) before any of its entries: an entry needs its
     * conversation's row. A conversation stored already keeps what its row holds.
     */
    suspend fun ensureConversation(conversationId: UUID) {
        if (conversationId in storedConversations) return
        serviceLocator.conversationRepository.save(CoreConversation(conversationId, developerName))
        storedConversations.add(conversationId)
    }

    /**
     * The subject of the user the service's token was issued to.
     */
    suspend fun localSubject(): String? =
        (serviceLocator.authorizationService.authorize() as? Result.Success)?.data?.claims?.subject

    companion object {
        @Volatile
        private var pushToken: String? = null

        fun create(context: Context, configuration: ChatConfig): InternalCoreClient =
            InternalCoreClient(ServiceLocator.get(Pair(context, configuration)), configuration.developerName).also { client ->
                pushToken?.let { client.serviceLocator.restService.setPushToken(it) }
            }

        /**
         * Keeps the device's push token for the clients; the current client registers it with
         * the service at once.
         */
        suspend fun setPushToken(context: Context, token: String): Result<Unit> {
            pushToken = token
            val client = CoreClientProvider.peek() as? InternalCoreClient ?: return Result.Empty
            client.serviceLocator.restService.setPushToken(token)
            return client.serviceLocator.restService.registerDevice()
        }
    }
}
