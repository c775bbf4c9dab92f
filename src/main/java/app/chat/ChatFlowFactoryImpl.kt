package app.chat

import app.lifecycle.ActivityOverlayController
import app.lifecycle.ActivityWatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.x_2

/**
 * Default ChatEngineFactory implementation.
 * Provides the default activity overlay controller.
 */
class ChatFlowFactoryImpl : ChatEngineFactory {
    /**
     * Each call builds a new ActivityOverlayController and keeps no reference to it, so the caller
     * owns the returned watcher and its lifetime.
     */
    override fun createEngine(
        messagingSessionStateFlow: x_2<MessagingSessionState>,
        eventStreamProvider: () -> Flow<ConversationEvent>,
        openChatAction: () -> Unit,
        endChatAction: () -> Unit,
    ): ActivityWatcher =
        ActivityOverlayController(
            messagingSessionStateFlow = messagingSessionStateFlow,
            eventStreamProvider = eventStreamProvider,
            openChatAction = openChatAction,
            endChatAction = endChatAction,
        )
}
