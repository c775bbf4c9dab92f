package com.salesforce.android.smi.ui.internal.screens.options

import chat.sdk.ConversationRepository2
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.internal.common.domain.PagingItems
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * What the conversation options share with the feed: its conversation, loaded entries and replies, and the end
 * of the session.
 */
internal interface SharedChatViewModel {
    val conversation: StateFlow<Result<Conversation?>>
    val pagingItems: StateFlow<PagingItems>
    val repository: ConversationRepository2
    val coroutineScope: CoroutineScope

    suspend fun loadConversation(): Result<Conversation?>

    fun sendReply(optionItem: OptionItem)

    /** Ends the conversation's session on the service. */
    suspend fun endSession(): Result<Unit> = repository.endSession()
}
