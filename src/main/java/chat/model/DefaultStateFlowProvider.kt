package chat.model

import chat.sdk.ConversationRepository2
import com.cylanix.libs.salesforcelibrary.internal.state.provideMessagingSessionStateFlow

/**
 * The session state read from the conversation's stored and streamed entries.
 */
class DefaultStateFlowProvider : StateFlowProvider {
    override fun stateFlow(conversationClient: ConversationRepository2) = provideMessagingSessionStateFlow(conversationClient)
}
