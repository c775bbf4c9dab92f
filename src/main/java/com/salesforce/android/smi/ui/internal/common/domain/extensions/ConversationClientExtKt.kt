/*
 * Extension functions on ConversationRepository2 that feed the chat screen: a current-time helper,
 * a throttled client lookup, a progress indicator flow and the paged chat item flow. The paged
 * flow keeps only successful entry pages, pairs each with the latest conversation, maps entries to
 * chat items and then runs two separator passes. Each separator lookup builds a new ChatFeedState,
 * so no state is shared from one call to the next.
 */
package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertSeparators
import androidx.paging.map

import app.messaging.ChatItem
import chatentry.ConversationEntry2

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.api.data
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.ui.internal.common.domain.ProgressIndicatorManager
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedState

import chat.sdk.ConversationRepository2

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * Creates a new [ChatFeedState] stamped with the current time.
 */
private fun ConversationRepository2.initialState(): ChatFeedState {
    // The last-read timestamp is the moment the state is created.
    return ChatFeedState(lastReadMessageTimeStamp = currentTimeMillis())
}

/**
 * Epoch milliseconds from a new Date; the receiver is not read.
 */
internal fun ConversationRepository2.currentTimeMillis() : Long = Date().time

/**
 * Passes this repository to getInstance, which supplies the client.
 */
internal fun ConversationRepository2.throttledConversationClient(): ThrottledConversationClient = ThrottledConversationClient.getInstance(this)

/**
 * Flow of progress indicators provided by a [ProgressIndicatorManager] running in [scope].
 */
internal fun ConversationRepository2.progressIndicatorFlow(
    scope: CoroutineScope
) = ProgressIndicatorManager(scope, this).indicators

/**
 * Combines the successfully loaded paged conversation entries with the conversation
 * and inserts separator items between the resulting chat items.
 */
internal fun ConversationRepository2.conversationEntriesPagingData(conversationFlow: Flow<Result<Conversation?>>): Flow<PagingData<ChatItem>> =
    combine(conversationEntriesPaged().filterIsInstance<Result.Success<PagingData<ConversationEntry>>>().map {
        // Failed or other non-success results are dropped, so combine emits only once a page has
        // loaded and the conversation flow has emitted.
        it.data
    }, conversationFlow) { pagingData, conversation ->
        pagingData.map { it.toChatItem() }.insertSeparators(TerminalSeparatorType.SOURCE_COMPLETE) { before, after ->
            conversation.data?.let {
                // When conversation data is null, the lambda returns null and no separator is
                // inserted. Arguments go in as (after, before), the reverse of the lambda's order.
                initialState().conversationSeparator(after, before, it)
            }
        }.insertSeparators(TerminalSeparatorType.SOURCE_COMPLETE) { before, after ->
            // called only for its side effect on adjacent message entries
            initialState().onAdjacentMessages(after as? ConversationEntry2.MessageConversationEntry, before as? ConversationEntry2.MessageConversationEntry)
            // This pass also sees the first pass's separators; the casts turn them and other
            // non-message items into null.
            initialState().entrySeparator(after, before)
        }
    }
