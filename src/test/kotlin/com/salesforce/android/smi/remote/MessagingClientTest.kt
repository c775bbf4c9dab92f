/*
 * Runs the REST, authorization and server-sent-events clients against a local MessagingServer that
 * setUp starts anew for each test. The AuthorizationService saves its token into an in-memory
 * AuthStore, and the RestService is built on top of that service. Tests that need live events add
 * a ServerSentEventsManager over the same base URL, HTTP client and authorization. Each test
 * checks both the client's Result values and what the server recorded: its request log, stored
 * entries and conversation state. tearDown cancels the shared scope before it closes the server,
 * so stream collectors stop before their connection goes away.
 */
package com.salesforce.android.smi.remote

import org.robolectric.RuntimeEnvironment
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.internal.data.remote.ServerSentEventsManager
import com.salesforce.android.smi.database.AuthStore
import com.salesforce.android.smi.network.api.rest.QueryDirection
import com.salesforce.android.smi.network.data.domain.auth.Auth
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.network.data.model.Device
import com.salesforce.android.smi.network.data.model.Install
import com.salesforce.android.smi.remote.internal.api.authorization.AuthorizationService
import com.salesforce.android.smi.remote.internal.api.rest.RestService
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import messagingserver.MessagingServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessagingClientTest {

    /** Keeps the token in memory, as the app's token table would between calls. */
    private class MemoryAuthStore : AuthStore {
        /**
         * Stays null until the first save; read ignores the closed flag, so open and closed
         * sessions share this one slot.
         */
        var auth: Auth? = null
        /**
         * Keeps the token even when it is not authenticated, but returns true only for an
         * authenticated one.
         */
        override suspend fun save(auth: Auth): Boolean {
            this.auth = auth
            return auth.isAuthenticated
        }
        override suspend fun read(closed: Boolean): Auth? = auth
        override suspend fun updateLastEventId(closed: Boolean, lastEventId: String?): Any? {
            // Keeps the token and replaces only its last event id; with no token saved, the safe
            // call leaves auth null.
            auth = auth?.copy(lastEventId = lastEventId)
            return null
        }
    }

    private lateinit var server: MessagingServer
    private lateinit var authorization: AuthorizationService
    private lateinit var rest: RestService
    /**
     * One store for both services, so a renewed token overwrites the one a test read earlier.
     */
    private val store = MemoryAuthStore()
    /**
     * SupervisorJob stops one failing collector from cancelling the others; Dispatchers.IO keeps
     * stream reads off the runBlocking thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Before
    fun setUp() {
        // A new server per test, so no test sees another's request log or conversations.
        server = MessagingServer().start()
        val context = RuntimeEnvironment.getApplication()
        val url = URL(server.url)
        authorization = AuthorizationService.create(url, "00Dorg", "miaw_test", false, Install.load(context), store)
        rest = RestService.create(url, null, "miaw_test", authorization, mapOf("default" to "en"), Device.get(context))
    }

    @After
    fun tearDown() {
        scope.cancel()
        server.close()
    }

    /**
     * Wraps plain text in the static text message that sendMessage takes.
     */
    private fun text(message: String) = Message.StaticContentMessage(StaticContentFormat.TextFormat(message))

    @Test
    fun sessionSendsMessageReadsItBackAndReceivesAgentReplyOverEvents() = runBlocking {
        val conversationId = UUID.randomUUID()
        // A 100 ms retry delay keeps reconnects quick enough for the timeouts below.
        val events = ServerSentEventsManager(rest.baseUrl(), rest.httpClient, authorization, retryDelayMillis = 100)
        events.connect(scope)
        // Waits until both sides see the stream, so events posted afterwards reach this client.
        awaitStream(events)

        // The first message to an unknown conversation is refused with 403; the client creates it and resends.
        assertTrue(rest.sendMessage(conversationId, text("Hello")) is Result.Success)
        // Reads what the server stored, apart from any parsing done by the client.
        assertEquals(listOf("Hello"), server.entries(conversationId.toString()).map { messageText(it) })
        assertTrue(server.requests.contains("POST /iamessage/v1/conversation"))

        // Descending with no cursor returns the newest page; the only entry is the message just
        // sent.
        val page = rest.getEntries(conversationId, 10, null, QueryDirection.Descending) as Result.Success
        val sent = page.data.single()
        assertEquals(ConversationEntryType.Message, sent.entryType)
        assertEquals("Hello", ((sent.payload as EntryPayload.MessagePayload).content as StaticContentFormat.TextFormat).text)

        // UNDISPATCHED runs the collector on this thread up to its first suspension, so it is
        // subscribed before the server posts the reply below.
        val reply = scope.async(start = CoroutineStart.UNDISPATCHED) {
            // The user's own message comes back over the stream too: wait for the agent's.
            events.events.filter {
                it.entry?.entryType == ConversationEntryType.Message && it.entry?.sender?.roleType == ParticipantRoleType.Agent
            }.first()
        }
        server.postAgentMessage(conversationId.toString(), "How can I help?")
        // The timeout turns a lost event into a failure instead of a hang.
        val received = withTimeout(15_000) { reply.await() }
        assertEquals(conversationId, received.conversationId)
        assertEquals("Agent", received.entry!!.senderDisplayName)

        assertTrue(rest.closeSession(conversationId) is Result.Success)
        // The conversation record remains after closeSession; only its session flag is cleared.
        assertTrue(server.conversation(conversationId.toString())!!.sessionOpen.not())
        events.disconnect()
    }

    @Test
    fun entriesArePagedNewestFirstAndOldestFirst() = runBlocking {
        val conversationId = UUID.randomUUID()
        assertTrue(rest.createConversation(conversationId) is Result.Success)
        (1..5).forEach { server.postAgentMessage(conversationId.toString(), "m$it") }
        // entries: ParticipantChanged, m1..m5

        val newest = (rest.getEntries(conversationId, 2, null, QueryDirection.Descending) as Result.Success).data
        // Entries are ParticipantChanged, m1..m5; newest first with a page size of 2 gives m5, m4.
        assertEquals(listOf("m5", "m4"), newest.map { entryText(it.payload) })
        // Passing the last entry's timestamp as the cursor continues past it, giving m3, m2.
        val older = (rest.getEntries(conversationId, 2, newest.last().transcriptedTimestamp, QueryDirection.Descending) as Result.Success).data
        assertEquals(listOf("m3", "m2"), older.map { entryText(it.payload) })

        // Ascending from the start begins with the ParticipantChanged entry that creation added,
        // followed by m1.
        val oldest = (rest.getEntries(conversationId, 2, null, QueryDirection.Ascending) as Result.Success).data
        assertEquals(ConversationEntryType.ParticipantChanged, oldest.first().entryType)
        assertEquals("m1", entryText(oldest[1].payload))
    }

    @Test
    fun refusedTokenIsRenewedAndTheCallRetried() = runBlocking {
        val conversationId = UUID.randomUUID()
        assertTrue(rest.createConversation(conversationId) is Result.Success)
        // The token issued during createConversation, kept to compare after renewal.
        val first = store.auth!!.rawJwt
        // From here on the server refuses the stored token.
        server.revokeTokens()

        // The test expects the send to succeed anyway, through a renewToken call and a retry.
        assertTrue(rest.sendMessage(conversationId, text("after revoke")) is Result.Success)
        // The store must now hold the renewed token.
        assertTrue(store.auth!!.rawJwt != first)
        assertTrue(server.requests.contains("POST /iamessage/v1/authorization/renewToken"))
        // Exactly one copy of the message is stored, so the refused attempt left no entry.
        assertEquals(listOf("after revoke"), server.entries(conversationId.toString()).map { messageText(it) })
    }

    @Test
    fun eventStreamReconnectsAndReplaysMissedEvents() = runBlocking {
        val conversationId = UUID.randomUUID()
        rest.createConversation(conversationId)
        val events = ServerSentEventsManager(rest.baseUrl(), rest.httpClient, authorization, retryDelayMillis = 100)
        // Synchronized because the collector appends on an IO thread while the test thread polls
        // the size.
        val received = java.util.Collections.synchronizedList(mutableListOf<String>())
        // Subscribed before connect so that no message event is missed; first completes once two
        // messages have been added.
        val collector = scope.async(start = CoroutineStart.UNDISPATCHED) {
            events.events.filter { it.entry?.entryType == ConversationEntryType.Message }
                .first { received.add(entryText(it.entry!!.payload)); received.size == 2 }
        }
        events.connect(scope)
        awaitStream(events)
        server.postAgentMessage(conversationId.toString(), "before drop")
        // Confirms the first message arrived before the drop, so the second can only arrive after
        // a reconnect.
        withTimeout(15_000) { while (received.isEmpty()) kotlinx.coroutines.delay(20) }

        // Closes the server's open streams; the message posted next is sent while this client is
        // disconnected.
        server.dropStreams()
        server.postAgentMessage(conversationId.toString(), "while away")
        withTimeout(20_000) { collector.await() }
        // Order is checked too: the missed message follows the one received before the drop.
        assertEquals(listOf("before drop", "while away"), received)
        events.disconnect()
    }

    @Test
    fun messageToClosedSessionFailsWithPreconditionError() = runBlocking {
        val conversationId = UUID.randomUUID()
        rest.createConversation(conversationId)
        rest.closeSession(conversationId)
        val result = rest.sendMessage(conversationId, text("late"))
        // The cast fails the test if the send succeeded; the error must be the precondition-failed
        // type.
        assertTrue((result as Result.Error).exception is NetworkError.PreconditionFailedError)
    }

    /** The client is connected once the headers arrive; the server joins the stream to its live ones just after. */
    private suspend fun awaitStream(events: ServerSentEventsManager) {
        // First waits for the client's Connected state, then polls every 20 ms until the server
        // counts an open stream.
        withTimeout(15_000) { events.state.first { it == ServerSentEventsManager.ConnectionState.Connected } }
        withTimeout(15_000) { while (server.openStreams() == 0) kotlinx.coroutines.delay(20) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun messageText(entry: Map<String, Any?>): String? {
        // Walks the server's raw entry map; a missing or differently typed level throws and fails
        // the test.
        val payload = entry["entryPayload"] as Map<String, Any?>
        val message = payload["abstractMessage"] as Map<String, Any?>
        return (message["content"] as Map<String, Any?>)["text"] as String?
    }

    /**
     * Only for text messages; any other payload or format throws ClassCastException.
     */
    private fun entryText(payload: EntryPayload): String =
        ((payload as EntryPayload.MessagePayload).content as StaticContentFormat.TextFormat).text
}
