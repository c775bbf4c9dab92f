package chat.salesforce

import flow.ChatSessionState
import kotlinx.coroutines.flow.StateFlow

/**
 * The host's chat: opens and ends the session, and gives its event stream and state.
 */
interface ChatManager {
    fun getChatState(): EventStream

    fun getStateFlow(): StateFlow<ChatSessionState>

    suspend fun endChat()

    fun openChat(conversationIdValue: String?)
}
