package app.overlay

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.cylanix.libs.salesforcelibrary.internal.smi.ChatSessionStatus
import flow.ChatSessionState

/**
 * Composable that represents the chat bubble widget.
 *
 * This function displays the chat bubble widget with the specified [messagingSessionState], [modifier],
 * [dimens], [onChatClick], and [onEndClick] parameters.
 *
 * @param messagingSessionState The current state of the messaging session, including its status and count.
 * @param modifier The [Modifier] to be applied to the chat bubble widget.
 * @param dimens The [FloatingButtonDimens] defining sizes used by the chat bubble widget.
 * @param onChatClick Callback invoked when the chat button is clicked.
 * @param onEndClick Callback invoked when the end session button is clicked.
 */
@Composable
fun ChatBubbleWidget(
    messagingSessionState: ChatSessionState,
    modifier: Modifier = Modifier,
    dimens: FloatingButtonDimens = FloatingButtonDimens(),
    onChatClick: () -> Unit = {},
    onEndClick: () -> Unit = {},
) {
    // The white background is added here and the resulting modifier is then passed on to the
    // outer layer of the container.
    ChatBubbleWidget(
        modifier = modifier.background(Color.White),
        dimens = dimens,
        sessionStatus = messagingSessionState.status,
        count = messagingSessionState.count,
        onClick = onChatClick,
        endSession = onEndClick
    )
}

/**
 * Composable that shows the chat bubble for the given [sessionStatus] and [count] inside a [WidgetContainer].
 *
 * @param modifier The [Modifier] to be applied to the chat bubble.
 * @param dimens The [FloatingButtonDimens] defining sizes used by the chat bubble.
 * @param sessionStatus The current status of the chat session.
 * @param count The count taken from the messaging session state.
 * @param onClick Callback invoked when the chat button is clicked.
 * @param endSession Callback invoked when the session should be ended.
 */
@Composable
fun ChatBubbleWidget(
    modifier: Modifier = Modifier,
    dimens: FloatingButtonDimens = FloatingButtonDimens(),
    sessionStatus: ChatSessionStatus,
    count: Int,
    onClick: () -> Unit,
    endSession: () -> Unit
) {
    // The modifier reaches the container, dimens reaches the container and the content, and dimens
    // also serves as the content's theme.
    WidgetContainer(modifier, dimens) {
        // Chat bubble widget: a centered Box holding a Column with the chat button, a spacer and
        // the end-session button.
        Box(
            modifier = Modifier.fillMaxWidth().fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                chatAgentButton(sessionStatus, count, onClick, dimens)
                // An empty padded Box puts dimens.buttonSpacing between the two buttons; moving it
                // moves the gap.
                Box(Modifier.padding(top = dimens.buttonSpacing))
                endSessionButton(endSession, dimens)
            }
        }
    }
}

/**
 * Composable that represents the widget container for the chat bubble.
 *
 * This function sets up the container with the specified [modifier], [dimens], and [content],
 * providing the necessary structure and styling for the chat bubble UI.
 *
 * @param modifier The [Modifier] to be applied to the widget container.
 * @param dimens The [FloatingButtonDimens] defining sizes used by the widget container.
 * @param content The composable content to be displayed within the widget container.
 */
@Composable
fun WidgetContainer(
    modifier: Modifier,
    dimens: FloatingButtonDimens,
    content: @Composable ColumnScope.() -> Unit
) {
    // The Box centres the Surface within whatever size the modifier gives it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The corner radius is derived from dimens, so changing dimens changes the rounding as
        // well as the sizes.
        Surface(
            modifier = Modifier,
            shape = RoundedCornerShape(dimens.scale(4f)),
            color = Color.White
        ) {
            // The content lambda keeps its ColumnScope receiver, so callers can use scope functions
            // such as align inside it. The full-width Column animates its size changes over 200 ms.
            Column(
                modifier = Modifier.fillMaxWidth().animateContentSize(tween(200, 0, LinearOutSlowInEasing)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                content()
            }
        }
    }
}
