/*
 * Runs the chat core client end to end against an in-process MessagingServer, creating the client
 * through ChatClient.factory with a CoreConfiguration, as a session does. Each test gets a new
 * server, conversation id and repository. tearDown cancels the stream scope, clears
 * CoreClientProvider, closes and forgets the shared database, and then stops the server. The
 * helpers wait on observable state instead of fixed sleeps. openStream polls the server's
 * open-stream count. agentSays subscribes before it posts. stored takes the first emission of the
 * entries flow. Waits are bounded by withTimeout, so a missing event fails the test instead of
 * hanging it.
 */
package com.salesforce.android.smi.core

import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import chat.sdk.ChatClient
import chat.sdk.ConversationRepository2
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.api.data
import com.salesforce.android.smi.core.internal.CoreClientProvider
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import messagingserver.MessagingServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The core client as the chat session creates it (the SDK's client factory with the session's configuration),
 * against the replacement messaging service.
 */
@RunWith(RobolectricTestRunner::class)
class CoreClientTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A SupervisorJob keeps one failing child, such as the event stream, from cancelling the other
     * coroutines in this scope, such as an awaiting async.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val conversationId: UUID = UUID.randomUUID()
    private lateinit var server: MessagingServer
    private lateinit var configuration: CoreConfiguration
    private lateinit var client: ChatClient
    private lateinit var conversation: ConversationRepository2

    @Before
    fun setUp() {
        server = MessagingServer().start()
        // A later test copies this configuration with only developerName changed, to show that the
        // factory returns clients by configuration.
        configuration = CoreConfiguration(URL(server.url), "00Dorg", "miaw_test", false, mapOf("default" to "en"))
        client = ChatClient.factory.createClient(context, configuration)
        conversation = client.getConversation(conversationId)
    }

    @After
    fun tearDown() {
        scope.cancel()
        CoreClientProvider.clear()
        CoreDatabase.peek()?.close()
        CoreDatabase.clear()
        server.close()
    }

    /**
     * Returns null for any entry that is not a static text message, so mapNotNull(::text) keeps
     * only the text messages.
     */
    private fun text(entry: ConversationEntry): String? =
        ((entry.payload as? EntryPayload.MessagePayload)?.content as? StaticContentFormat.TextFormat)?.text

    private suspend fun stored(): List<ConversationEntry> =
        conversation.conversationEntriesFlow().mapNotNull { it.data }.first().reversed()

    private suspend fun openStream() {
        client.startEventStream(scope)
        // Polls every 20 ms, for up to 15 s, until the server counts an open stream, so anything
        // posted afterwards can reach the client over it.
        withTimeout(15_000) { while (server.openStreams() == 0) delay(20) }
    }

    private suspend fun agentSays(text: String): ConversationEntry {
        // UNDISPATCHED runs the collector up to its first suspension at once, so it is already
        // subscribed to entryStream when postAgentMessage runs, and the reply cannot slip past it.
        val arrival = scope.async(start = CoroutineStart.UNDISPATCHED) {
            // Matches on the Agent role and the exact text, so the user's own entries and earlier
            // replies are skipped.
            conversation.entryStream().mapNotNull { result ->
                result.data?.firstOrNull { it.sender.roleType == ParticipantRoleType.Agent && text(it) == text }
            }.first()
        }
        server.postAgentMessage(conversationId.toString(), text)
        return withTimeout(15_000) { arrival.await() }
    }

    @Test
    fun aSessionSendsAndStoresAMessageReceivesTheAgentsReplyAndEnds() = runBlocking {
        openStream()

        val sent = conversation.sendText("Hello")
        assertEquals(ConversationEntryStatus.Sent, (sent as Result.Success).data.status)
        // One send leaves exactly one entry at the server.
        assertEquals(1, server.entries(conversationId.toString()).size)

        assertEquals("Agent", agentSays("How can I help?").senderDisplayName)
        assertEquals(listOf("Hello", "How can I help?"), stored().mapNotNull(::text))

        assertTrue(conversation.endSession() is Result.Success)
        assertFalse(server.conversation(conversationId.toString())!!.sessionOpen)
    }

    @Test
    fun readingTheAgentsMessageAcknowledgesItAndSendsNothingNew() = runBlocking {
        openStream()
        conversation.sendText("Hello")
        val reply = agentSays("How can I help?")

        assertTrue(conversation.markAsRead(reply) is Result.Success)
        assertTrue(server.requests.any { it.endsWith("/readAcknowledgeEntry") })
        // Two Message entries ("Hello" and the reply) show that the read acknowledgement added no
        // message of its own.
        assertEquals(2, server.entries(conversationId.toString()).count { it["entryType"] == "Message" })
        // The acknowledged entry is also marked Read in local storage.
        assertEquals(ConversationEntryStatus.Read, stored().single { it.entryId == reply.entryId }.status)
    }

    @Test
    fun theServicesCopyOfASentMessageReplacesTheLocalOneAndStaysTheUsers() = runBlocking {
        openStream()
        val local = (conversation.sendText("Hello") as Result.Success).data

        // The service's copy (its own entry id, same message identifier) comes back over the stream.
        val merged = withTimeout(15_000) {
            // Polls every 50 ms until no stored entry has the local entryId any more, meaning the
            // service's copy replaced it; the wait gives up after 15 s.
            var entries = stored()
            while (entries.any { it.entryId == local.entryId }) {
                delay(50)
                entries = stored()
            }
            entries
        }
        // single also fails if both the local and the service's "Hello" were kept.
        val hello = merged.single { text(it) == "Hello" }
        assertEquals(local.identifier, hello.identifier)
        assertTrue(hello.sender.isLocal)
    }

    @Test
    fun aMessageToAnEndedSessionIsKeptWithItsFailure() = runBlocking {
        // No event stream is opened here; sending and ending the session go through plain
        // requests.
        assertTrue(conversation.sendText("first") is Result.Success)
        conversation.endSession()

        val late = conversation.sendText("late")
        assertTrue((late as Result.Error).exception is NetworkError.PreconditionFailedError)
        val kept = stored().single { text(it) == "late" }
        // The rejected message is still stored, and its status matches the error type.
        assertEquals(ConversationEntryStatus.PreconditionFailedError, kept.status)
    }

    @Test
    fun aStreamStartedAgainReceivesAndStoresWhatCameWhileItWasStopped() = runBlocking {
        openStream()
        conversation.sendText("Hello")
        agentSays("first")

        // The stream is stopped before the agent posts, so "while away" can only arrive after the
        // restart.
        client.stop()
        server.postAgentMessage(conversationId.toString(), "while away")

        // Subscribes before the restart, for the same reason as in agentSays.
        val replayed = scope.async(start = CoroutineStart.UNDISPATCHED) {
            conversation.entryStream().mapNotNull { r -> r.data?.firstOrNull { text(it) == "while away" } }.first()
        }
        client.startEventStream(scope)
        withTimeout(15_000) { replayed.await() }
        assertEquals(listOf("Hello", "first", "while away"), stored().mapNotNull(::text))
    }

    @Test
    fun aConversationConfiguredWithItsSentPreChatFormKeepsTheTimeItWasSent() = runBlocking {
        val remoteConfiguration = (client.retrieveRemoteConfiguration() as Result.Success).data
        // Configures the conversation with the configuration just fetched from the service; its
        // effect is checked through the stored status below.
        assertTrue(conversation.configure(remoteConfiguration, true) is Result.Success)
        // What the chat feed reads when the conversation opens again (the form is asked for while this is null).
        val stored = conversation.statusStream().mapNotNull { it.data }.first()
        assertNotNull(stored.dorveNoSubmissionTimestamp)
    }

    @Test
    fun theSameConfigurationGivesTheSameClientAndAChangedOneANewClient() {
        // CoreConfiguration(configuration) is a separate but equal instance; assertSame shows that
        // the factory matches configurations by equality, not identity.
        assertSame(client, ChatClient.factory.createClient(context, CoreConfiguration(configuration)))
        val other = ChatClient.factory.createClient(context, configuration.copy(developerName = "miaw_other"))
        assertNotSame(client, other)
    }

    @Test
    fun pagingPastTheStoredEntriesFetchesAndStoresOlderPagesUntilTheFirstEntry() = runBlocking {
        openStream()
        // One user message plus five agent messages gives six text entries at the service before
        // the local data is lost.
        conversation.sendText("Hello")
        (1..5).forEach { agentSays("a$it") }
        // The app's chat database is lost (as after a reinstall); the conversation goes on at the service.
        val database = CoreDatabase.peek()!!.openHelper.databaseName!!
        CoreClientProvider.clear()
        assertTrue(context.deleteDatabase(database))
        client = ChatClient.factory.createClient(context, configuration)
        conversation = client.getConversation(conversationId)
        openStream()
        agentSays("a6")
        // After the restart only "a6" arrived over the stream, so only it is stored and older
        // pages must come from the service.
        assertEquals(listOf("a6"), stored().mapNotNull(::text))

        // The presenter ignores UI events; it only drives loading from the paged flow.
        val presenter = object : PagingDataPresenter<ConversationEntry>(Dispatchers.Default) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<ConversationEntry>) = Unit
        }
        val paging = scope.launch {
            // Asks for pages of 2, and collectLatest switches to each new PagingData, for example
            // after a refresh.
            conversation.conversationEntriesPaged(2).collectLatest { result -> result.data?.let { presenter.collectFrom(it) } }
        }
        withTimeout(30_000) {
            // count and since record when the stored size last changed; for example, a size stuck
            // at 4 since t = 1000 ms triggers a refresh after t = 4000 ms.
            var count = 0
            var since = System.currentTimeMillis()
            // 8 counts every stored entry, while the final check finds 7 texts, so at least one
            // stored entry is not a text message.
            while (stored().size < 8) {
                // Reading the last loaded item sends the access hint that makes the pager ask for
                // the next older page.
                if (presenter.size > 0) presenter[presenter.size - 1]
                // Paging 3.4 drops an APPEND request that comes while the previous one is being stored (it merges
                // the two and clears both on success); then nothing asks for older pages until the feed refreshes.
                if (stored().size != count) { count = stored().size; since = System.currentTimeMillis() }
                else if (System.currentTimeMillis() - since > 3_000) { presenter.refresh(); since = System.currentTimeMillis() }
                delay(50)
            }
        }
        // Cancels the collector before the final read so paging stops writing.
        paging.cancel()

        // Pages fetched from the service land before "a6", giving the full history oldest first.
        assertEquals(listOf("Hello", "a1", "a2", "a3", "a4", "a5", "a6"), stored().mapNotNull(::text))
    }
}
