/*
 * Tests provideMessagingSessionStateFlow and SessionEndedFilter on the JVM alone. Client feeds the
 * state flow two sources, a stored page of entries and a live stream, and answers every other call
 * with Result.Empty or an empty flow. Helpers build ConversationEntry values that share one
 * conversation id and take rising timestamps. The first test changes the two MutableStateFlows
 * step by step and reads states.first() after each change, so each assertion sees the state
 * derived from both flows' current values. The other tests cover an upstream failure and the
 * filter that keeps only ended states.
 */
package com.cylanix.libs.salesforcelibrary

import chat.sdk.ConversationRepository2
import com.cylanix.libs.salesforcelibrary.internal.domain.SessionEndedFilter
import com.cylanix.libs.salesforcelibrary.internal.smi.ChatSessionStatus
import com.cylanix.libs.salesforcelibrary.internal.state.ChatError
import com.cylanix.libs.salesforcelibrary.internal.state.provideMessagingSessionStateFlow
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.api.rest.QueryDirection
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import flow.ChatSessionState
import java.io.File
import java.io.InputStream
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MessagingSessionStateTest {

    /**
     * Random per test instance; every entry built here shares it.
     */
    private val conversationId = UUID.randomUUID()
    /**
     * The local end user; the agent below also carries the display name "Ada", which entry passes
     * as the sender name.
     */
    private val user = CoreParticipant("user-1", isLocal = true, roleType = ParticipantRoleType.EndUser)
    private val agent = CoreParticipant("agent-1", roleType = ParticipantRoleType.Agent, displayName = "Ada")
    /**
     * Each entry takes the next value, so the first test's entries get 1000 for "Hello", then
     * 1001, 1002 and 1003 for the agent change and the two agent texts; JUnit's new instance per
     * test restarts it at 1000.
     */
    private var clock = 1_000L

    /**
     * Builds a CoreConversationEntry with a random entry id, the sender and its display name, the
     * type, the payload and the next clock value.
     */
    private fun entry(sender: CoreParticipant, type: ConversationEntryType, payload: EntryPayload) =
        CoreConversationEntry(conversationId, UUID.randomUUID().toString(), sender, sender.displayName, type, payload, clock++)

    /**
     * A plain static text message.
     */
    private fun text(sender: CoreParticipant, value: String) = entry(
        sender, ConversationEntryType.Message,
        EntryPayload.MessagePayload(Message.StaticContentMessage(StaticContentFormat.TextFormat(value))),
    )

    /**
     * A ParticipantChanged entry holding one change, Add or Remove, for the agent.
     */
    private fun agentChange(operation: ParticipantChangedOperation) = entry(
        agent, ConversationEntryType.ParticipantChanged,
        EntryPayload.ParticipantChangedPayload(UUID.randomUUID().toString(), listOf(ParticipantChangedEntry(operation, agent, "Ada"))),
    )

    /**
     * A routing work result of the given type, such as Closed.
     */
    private fun work(type: RoutingWorkType) = entry(
        agent, ConversationEntryType.RoutingWorkResult, EntryPayload.RoutingWorkResultPayload(UUID.randomUUID().toString(), type),
    )

    /** The conversation client as the session state reads it: a stored page and a live stream. */
    private class Client(
        val stored: Flow<Result<List<ConversationEntry>>>,
        val streamed: Flow<Result<List<ConversationEntry>>>,
    ) : ConversationRepository2 {
        // Ignores limit, timestamp, direction and forceRefresh and always returns the same stored
        // flow.
        override fun conversationEntriesFlow(limit: Int, timestamp: Long?, direction: QueryDirection, forceRefresh: Boolean) = stored
        override fun entryStream() = streamed
        // A fresh random id on every call, unrelated to conversationId.
        override fun getConversationId(): UUID = UUID.randomUUID()
        override suspend fun configure(remoteConfiguration: RemoteConfiguration, isSubmitted: Boolean): Result<Conversation> = Result.Empty
        override fun conversationEntriesPaged(pageSize: Int): Flow<Result<androidx.paging.PagingData<ConversationEntry>>> = kotlinx.coroutines.flow.emptyFlow()
        override suspend fun fetchLatest(): Result<Conversation?> = Result.Empty
        override suspend fun selectOption(optionItem: OptionItem): Result<ConversationEntry> = Result.Empty
        override suspend fun sendEntry(conversationEntry: ConversationEntry): Result<ConversationEntry> = Result.Empty
        override suspend fun sendEntryWithConfig(conversationEntry: ConversationEntry, remoteConfiguration: RemoteConfiguration): Result<ConversationEntry> = Result.Empty
        override suspend fun sendText(text: String): Result<ConversationEntry> = Result.Empty
        override suspend fun retrieveTranscript(): Result<InputStream> = Result.Empty
        override fun statusStream(): Flow<Result<Conversation?>> = flowOf(Result.Empty)
        override suspend fun submitForm(formMessage: Message.FormMessage): Result<ConversationEntry> = Result.Empty
        override suspend fun syncEntries(): Result<List<ConversationEntry>> = Result.Empty
        override suspend fun markAsRead(conversationEntry: ConversationEntry): Result<ConversationEntry> = Result.Empty
        override suspend fun uploadAttachment(file: File, text: String): Result<ConversationEntry> = Result.Empty
        override suspend fun endSession(): Result<Unit> = Result.Empty
        override suspend fun sendTypingEvent(): Result<Unit> = Result.Empty
    }

    @Test
    fun sessionGoesFromWaitingToActiveToEndedAndCountsAgentMessages() = runTest {
        val hello = text(user, "Hello")
        // Starts with one stored user message and a stream that is still loading.
        val stored = MutableStateFlow<Result<List<ConversationEntry>>>(Result.Success(listOf(hello)))
        val streamed = MutableStateFlow<Result<List<ConversationEntry>>>(Result.Loading)
        val states = provideMessagingSessionStateFlow(Client(stored, streamed))

        // No agent has joined, so the state is Waiting with count 0 and the user's "Hello" as the
        // last message.
        assertEquals(ChatSessionState(ChatSessionStatus.Waiting, 0, "Hello"), states.first())

        // Agent added, then two agent texts: Active, count 2 (the ParticipantChanged entry is not
        // counted), and the later text is the last message.
        streamed.value = Result.Success(listOf(agentChange(ParticipantChangedOperation.Add), text(agent, "Hi, I am Ada"), text(agent, "How can I help?")))
        val active = states.first()
        assertEquals(ChatSessionStatus.Active, active.status)
        assertEquals(2, active.count)
        assertEquals("How can I help?", active.lastMessage)

        stored.value = Result.Success(listOf(hello, text(user, "My balance")))
        // A new stored user message brings the count to 0 even though the stream still holds both
        // agent texts.
        assertEquals(0, states.first().count)

        // Agent removed together with a Closed routing result gives Ended.
        streamed.value = Result.Success(listOf(agentChange(ParticipantChangedOperation.Remove), work(RoutingWorkType.Closed)))
        assertEquals(ChatSessionStatus.Ended, states.first().status)
    }

    @Test
    fun anUpstreamFailureEndsTheFlowWithAnErrorState() = runTest {
        // Throws as soon as the stored flow is collected.
        val failing = flow<Result<List<ConversationEntry>>> { throw IllegalStateException("network unreachable") }
        // toList collects until the flow completes, so the last element is the state emitted after
        // the failure.
        val last = provideMessagingSessionStateFlow(Client(failing, flowOf(Result.Loading))).toList().last()
        assertTrue(last.error is ChatError.ConnectionError)
        assertEquals(false, last.isLoading)
    }

    @Test
    fun endedFilterPassesOnlyEndedStates() = runTest {
        val upstream = flowOf(
            ChatSessionState(ChatSessionStatus.Waiting),
            ChatSessionState(ChatSessionStatus.Active, 1),
            ChatSessionState(ChatSessionStatus.Ended),
        )
        // Of the three states only Ended passes; Waiting and Active are dropped.
        assertEquals(listOf(ChatSessionStatus.Ended), SessionEndedFilter(upstream).toList().map { it.status })
    }
}
