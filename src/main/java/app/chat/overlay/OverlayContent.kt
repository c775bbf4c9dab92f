package app.chat.overlay

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import app.overlay.ChatBubbleWidget
import app.overlay.ChatOverlayManager

/**
 * The root of the floating chat overlay: the bubble for the session's current state. It keeps the
 * chat's event stream running while it is shown, and dragging it moves the overlay window.
 */
@Composable
fun OverlayContent(config: OverlayConfig) {
    val state by config.stateFlow.collectAsState()
    val scope = rememberCoroutineScope()
    DisposableEffect(config.eventStream) {
        config.eventStream.start(scope)
        onDispose { config.eventStream.stop() }
    }
    ChatBubbleWidget(
        messagingSessionState = state,
        modifier = Modifier.pointerInput(Unit) {
            detectDragGestures { change, dragAmount ->
                change.consume()
                ChatOverlayManager.moveBy(dragAmount.x, dragAmount.y)
            }
        },
        dimens = ChatOverlayManager.getSize(),
        onChatClick = config.onOpenChat,
        onEndClick = config.onEndSession,
    )
}
