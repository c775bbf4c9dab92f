package com.salesforce.android.smi.ui.internal.screens.chatfeed

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import com.salesforce.android.smi.ui.internal.common.domain.PagingItems
import com.salesforce.android.smi.ui.internal.common.domain.extensions.requiresDorveNo
import com.salesforce.android.smi.ui.internal.screens.dorveno.DorveNoRouteShared.DorveNoSubmissionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach

/**
 * The chat feed's state from the remote configuration, the conversation, the pre-chat form and the loaded
 * entries; each new state runs its loading action.
 */
internal class ChatFeedStateManager {
    enum class ChatState {
        /** The configuration or the conversation is still loading. */
        Loading,

        /** A new conversation whose pre-chat form must be filled first. */
        DorveNo,

        /** A new conversation whose pre-chat form is submitted (or needs no input): it is configured. */
        DorveNoSubmitted,

        /** The last message was refused until a pre-chat form is submitted again. */
        MidSessionDorveNoRequired,

        /** That pre-chat form is submitted: the last message is sent again with it. */
        MidSessionDorveNoSubmitted,

        /** The conversation goes on. */
        ChatFeed,
    }

    fun buildChatStateFlow(
        remoteConfigurationFlow: Flow<Result<RemoteConfiguration>>,
        fallbackContentFlow: Flow<String?>,
        conversationFlow: Flow<Result<Conversation?>>,
        dorveNoSubmissionFlow: Flow<DorveNoSubmissionStatus>,
        pagingItemsFlow: Flow<PagingItems>,
        executeLoadingAction: suspend (ChatState) -> Unit,
    ): Flow<ChatState> = combine(
        remoteConfigurationFlow,
        conversationFlow,
        dorveNoSubmissionFlow,
        pagingItemsFlow,
    ) { remoteConfiguration, conversation, submission, pagingItems ->
        val submitted = submission == DorveNoSubmissionStatus.Submitted
        when {
            remoteConfiguration is Result.Loading || conversation is Result.Loading -> ChatState.Loading
            remoteConfiguration !is Result.Success -> ChatState.ChatFeed
            (conversation as? Result.Success)?.data == null ->
                if (submitted || !remoteConfiguration.data.requiresDorveNo()) ChatState.DorveNoSubmitted else ChatState.DorveNo
            pagingItems.lastMessage?.status == ConversationEntryStatus.PreconditionFailedError ->
                if (submitted) ChatState.MidSessionDorveNoSubmitted else ChatState.MidSessionDorveNoRequired
            else -> ChatState.ChatFeed
        }
    }.distinctUntilChanged().onEach { executeLoadingAction(it) }
}
