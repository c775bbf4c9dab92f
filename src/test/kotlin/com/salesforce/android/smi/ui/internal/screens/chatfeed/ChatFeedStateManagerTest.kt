/*
 * Passes ChatFeedStateManager.buildChatStateFlow one-value flows for the configuration,
 * conversation, submission status and paged items, then takes the first ChatState it emits. The
 * state helper also records what the callback receives, so a test can check the action run for a
 * state. The tests vary one input at a time: whether the PreChat form has a visible field, whether
 * it was submitted, whether the feed holds a sent or a refused message, and whether the
 * configuration or paging is still loading.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed

import androidx.paging.ItemSnapshotList
import androidx.paging.LoadState
import app.messaging.ChatItem
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import com.salesforce.android.smi.ui.internal.common.domain.PagingItems
import com.salesforce.android.smi.ui.internal.common.domain.extensions.toChatItem
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedStateManager.ChatState
import com.salesforce.android.smi.ui.internal.screens.dorveno.DorveNoRouteShared.DorveNoSubmissionStatus
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The chat feed's state: when the pre-chat form is asked for, sent, asked for again mid-session, or the feed goes on. */
class ChatFeedStateManagerTest {
    private val conversationId = UUID.randomUUID()

    /**
     * One required text field, used either visible or hidden.
     */
    private fun field(hidden: Boolean) = PreChatField("_firstName", 1, PreChatFieldType.Text, PreChatLabels("First name"), required = true, hidden = hidden)

    /**
     * With visible false only the hidden copy remains, in the hidden-fields argument, so the form
     * has no visible field.
     */
    private fun config(visible: Boolean) = RemoteConfiguration(
        name = "deployment",
        forms = listOf(RemoteConfiguration.Form("PreChat", if (visible) listOf(field(false)) else emptyList(), listOf(field(true)))),
    )

    /**
     * A local user's message at timestamp 1_000 with the given status, converted the way the feed
     * converts entries.
     */
    private fun message(status: ConversationEntryStatus) = CoreConversationEntry(
        conversationId, UUID.randomUUID().toString(), CoreParticipant("me", isLocal = true), "Me", ConversationEntryType.Message,
        EntryPayload.MessagePayload(Message.StaticContentMessage(StaticContentFormat.TextFormat("Hello"))), 1_000, status = status,
    ).toChatItem()

    /**
     * The defaults describe a loaded conversation, nothing submitted and a finished refresh.
     */
    private fun state(
        config: Result<RemoteConfiguration>,
        items: List<ChatItem>,
        submission: DorveNoSubmissionStatus = DorveNoSubmissionStatus.Unsubmitted,
        conversation: Result<Conversation?> = Result.Success(CoreConversation(conversationId, "deployment")),
        refresh: LoadState? = LoadState.NotLoading(false),
    ): Pair<ChatState, List<ChatState>> = runBlocking {
        val actions = mutableListOf<ChatState>()
        // Each input is a single-value flowOf, so first() returns the state built from exactly
        // these values; the second input is always null.
        val state = ChatFeedStateManager().buildChatStateFlow(
            flowOf(config), flowOf(null), flowOf(conversation), flowOf(submission),
            flowOf(PagingItems(refresh, null, ItemSnapshotList(0, 0, items))),
        ) { actions += it }.first()
        state to actions
    }

    @Test
    fun aNewConversationAsksForThePreChatFormAndConfiguresOnceItIsSent() {
        val (asked, actions) = state(Result.Success(config(visible = true)), emptyList())
        assertEquals(ChatState.DorveNo, asked)
        // Reaching DorveNo passes that state to the callback once.
        assertEquals("the state's loading action runs", listOf(ChatState.DorveNo), actions)
        assertEquals(ChatState.DorveNoSubmitted, state(Result.Success(config(visible = true)), emptyList(), DorveNoSubmissionStatus.Submitted).first)
        // With only hidden fields, an unsubmitted form already counts as DorveNoSubmitted.
        assertEquals("hidden fields only: no form to show", ChatState.DorveNoSubmitted, state(Result.Success(config(visible = false)), emptyList()).first)
    }

    @Test
    fun aConversationGoingOnShowsTheFeedAndARefusedMessageAsksForTheFormAgain() {
        assertEquals(ChatState.ChatFeed, state(Result.Success(config(visible = true)), listOf(message(ConversationEntryStatus.Sent))).first)
        val refused = listOf(message(ConversationEntryStatus.PreconditionFailedError))
        // One message with PreconditionFailedError status switches a feed that has items to
        // MidSessionDorveNoRequired.
        assertEquals(ChatState.MidSessionDorveNoRequired, state(Result.Success(config(visible = true)), refused).first)
        assertEquals(ChatState.MidSessionDorveNoSubmitted, state(Result.Success(config(visible = true)), refused, DorveNoSubmissionStatus.Submitted).first)
    }

    @Test
    fun nothingIsDecidedWhileLoadingAndAFailedConfigurationShowsTheFeed() {
        // A configuration still in Result.Loading gives Loading.
        assertEquals(ChatState.Loading, state(Result.Loading, emptyList()).first)
        assertEquals("the paged list has not loaded", ChatState.Loading, state(Result.Success(config(visible = true)), emptyList(), refresh = LoadState.Loading).first)
        // A failed configuration does not block the chat: the feed is shown.
        assertEquals(ChatState.ChatFeed, state(Result.Error(Exception("offline")), emptyList()).first)
    }
}
