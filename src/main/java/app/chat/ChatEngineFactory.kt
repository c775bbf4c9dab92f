package app.chat

import app.lifecycle.ActivityWatcher
import chat.salesforce.EventStream
import flow.ChatSessionState
import kotlinx.coroutines.flow.StateFlow

interface ChatEngineFactory {
    /**
     * The engine receives callbacks to start a session and to bind or unbind the service.
     */
    fun createEngine(
        messagingSessionStateFlow: StateFlow<ChatSessionState>,
        eventStreamProvider: () -> EventStream,
        openChatAction: () -> Unit,
        endChatAction: () -> Unit,
    ): ActivityWatcher
}
