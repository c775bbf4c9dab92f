/*
 * Bundles the chat event stream, session state flow, and open-chat and end-session callbacks.
 */
package app.chat.overlay

import chat.salesforce.EventStream
import flow.ChatSessionState
import kotlinx.coroutines.flow.StateFlow

data class OverlayConfig(val eventStream: EventStream, val stateFlow: StateFlow<ChatSessionState>, val onOpenChat: () -> Unit,
                         val onEndSession: () -> Unit)
