/*
 * Supplies chat's ActivityWatcher as an ActivityOverlayController that receives the session state
 * flow, event stream provider and open and end chat actions exactly as given.
 */
package app.chat

import app.lifecycle.ActivityOverlayController
import app.lifecycle.ActivityWatcher
import chat.salesforce.EventStream
import flow.ChatSessionState
import kotlinx.coroutines.flow.StateFlow

/**
 * Default ChatEngineFactory implementation.
 * Provides the default activity overlay controller.
 */
class ChatFlowFactoryImpl : ChatEngineFactory {
    /**
     * Each call builds a new controller, and this method never invokes the provider, so it creates
     * no EventStream itself.
     */
    override fun createEngine(
        messagingSessionStateFlow: StateFlow<ChatSessionState>,
        eventStreamProvider: () -> EventStream,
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
