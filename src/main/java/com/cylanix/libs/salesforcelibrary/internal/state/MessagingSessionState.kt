package com.cylanix.libs.salesforcelibrary.internal.state

import chat.sdk.ConversationRepository2
import com.salesforce.android.smi.common.api.data
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.cylanix.libs.salesforcelibrary.internal.smi.ChatSessionStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import flow.ChatSessionState
import kotlinx.coroutines.flow.*
import logging.Logger

/**
 * WebViewFormat has no text of its own, so its title is used. Non-message payloads and other
 * formats yield null.
 */
private fun extractMessageText(entry: ConversationEntry): String? {
    val payload = entry.payload
    // Cast to MessagePayload to access the content property
    return when (val content = (payload as? EntryPayload.MessagePayload)?.content) {
        is ChoicesFormat.DisplayableOptionsFormat -> content.text
        is ChoicesFormat.QuickRepliesFormat -> content.text
        is StaticContentFormat.AttachmentsFormat -> content.text
        is StaticContentFormat.RichLinkFormat -> content.text
        is StaticContentFormat.TextFormat -> content.text
        is StaticContentFormat.WebViewFormat -> content.title.title
        // Other content types don't have text
        else -> null
    }
}

/**
 * Finds the first [ConversationEntry] eligible to become a scenario entry:
 *
 * - [EntryPayload.MessagePayload] with a [ChoicesFormat.DisplayableOptionsFormat] message
 * - [EntryPayload.MessagePayload] with a [ChoicesFormat.QuickRepliesFormat] message
 * - [EntryPayload.MessagePayload] with a [StaticContentFormat.AttachmentsFormat] message
 * - [EntryPayload.MessagePayload] with a [StaticContentFormat.RichLinkFormat] message
 * - [EntryPayload.MessagePayload] with a [StaticContentFormat.TextFormat] message
 * - [EntryPayload.MessagePayload] with a [StaticContentFormat.WebViewFormat] message
 *
 * @return the first eligible entry, or null if there is none
 */
private fun findFirstContentEntry(entries: List<ConversationEntry>): ConversationEntry? {
    // Keep this format list in step with extractMessageText, so that an entry found here has a
    // text source.
    return entries.firstOrNull { elem ->
        // Step should be a payload message with valid contents
        when ((elem.payload as? EntryPayload.MessagePayload)?.content) {
            is ChoicesFormat.DisplayableOptionsFormat,
            is ChoicesFormat.QuickRepliesFormat,
            is StaticContentFormat.AttachmentsFormat,
            is StaticContentFormat.RichLinkFormat,
            is StaticContentFormat.TextFormat,
            is StaticContentFormat.WebViewFormat -> true

            else -> false
        }
    }
}

/**
 * Builds the session state from the entries that just arrived (may be null before the stream
 * delivers anything) and the stored page of entries:
 * - Ended once the latest routing work result closed or cancelled the work;
 * - Active while an agent or bot that joined has not left;
 * - Waiting when there are entries but no agent yet;
 * - None when there are no entries.
 * [ChatSessionState.count] counts the messages of others after the user's last entry, and the
 * latest message text comes from the newest content entry.
 */
private fun sessionStateCombiner(): suspend (List<ConversationEntry>?, List<ConversationEntry>) -> ChatSessionState =
    { streamed, stored ->
        val entries = (stored + streamed.orEmpty()).distinctBy { it.entryId }.sortedBy { it.timestamp }
        val agents = mutableSetOf<String>()
        var ended = false
        entries.forEach { entry ->
            when (val payload = entry.payload) {
                is EntryPayload.ParticipantChangedPayload -> payload.entries.forEach { change ->
                    val remote = change.participant.roleType == ParticipantRoleType.Agent ||
                        change.participant.roleType == ParticipantRoleType.Chatbot
                    when {
                        !remote -> Unit
                        change.operation == ParticipantChangedOperation.Add -> agents.add(change.participant.subject)
                        change.operation == ParticipantChangedOperation.Remove -> agents.remove(change.participant.subject)
                        else -> Unit
                    }
                }
                is EntryPayload.RoutingWorkResultPayload ->
                    ended = payload.workType == RoutingWorkType.Closed || payload.workType == RoutingWorkType.Cancelled
                else -> Unit
            }
        }
        val status = when {
            entries.isEmpty() -> ChatSessionStatus.None
            ended -> ChatSessionStatus.Ended
            agents.isNotEmpty() -> ChatSessionStatus.Active
            else -> ChatSessionStatus.Waiting
        }
        val lastLocal = entries.indexOfLast { it.sender.isLocal }
        val count = entries.drop(lastLocal + 1).count { !it.sender.isLocal && it.payload is EntryPayload.MessagePayload }
        ChatSessionState(
            status = status,
            count = count,
            lastMessage = findFirstContentEntry(entries.asReversed())?.let(::extractMessageText),
            isLoading = false,
        )
    }

/**
 * Two states with the same status, count and latest message are the same for the host.
 */
private fun sessionStateKeySelector(): (ChatSessionState) -> Any = { Triple(it.status, it.count, it.lastMessage) }

/**
 * Bursts of state changes within 500 ms collapse to the latest one, and states with an unchanged
 * key are dropped before that.
 */
internal fun provideMessagingSessionStateFlow(
    conversationClient: ConversationRepository2
): Flow<ChatSessionState> {
    val routingStateFlow = conversationClient.entryStream().map { it.data }
    // Null data is skipped here, so combine emits nothing until the first non-null entry list
    // arrives. The routing state above may still carry null.
    val conversationEntriesFlow = conversationClient.conversationEntriesFlow()
        .mapNotNull { it.data }

    return routingStateFlow.combine(
        conversationEntriesFlow,
        sessionStateCombiner()
    )
        .distinctUntilChangedBy(sessionStateKeySelector())
        .catch { error ->
            Logger.error(error, "Error in messaging session state flow")
            // After any upstream failure, the flow ends with this one error state. The debounce
            // still delivers it on completion.
            emit(
                ChatSessionState(
                    isLoading = false,
                    error = ChatError.fromThrowable(error)
                )
            )
        }
        .debounce(500)
}
