package app.chat.overlay

import chat.salesforce.EventStream
import kotlinx.coroutines.flow.x_2

/**
 * Lambda properties compare by identity, so copies built with new lambdas are never equal.
 */
data class OverlayConfig(val eventStream: EventStream, val stateFlow: x_2<*>, val onOpenChat: () -> Unit,
                         val onEndSession: () -> Unit)
