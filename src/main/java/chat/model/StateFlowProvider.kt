package chat.model

import chat.sdk.ConversationRepository2
import flow.ChatSessionState
import kotlinx.coroutines.flow.Flow

/**
 * The host's session state of a conversation.
 */
fun interface StateFlowProvider {
    fun stateFlow(conversationClient: ConversationRepository2): Flow<ChatSessionState>
}
