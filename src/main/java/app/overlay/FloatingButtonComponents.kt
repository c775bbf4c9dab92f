package app.overlay

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.chat.overlay.CloseButton
import app.chat.overlay.FloatingButtonContent
import app.chat.overlay.NoActiveAgentBackground
import com.cylanix.libs.salesforcelibrary.internal.smi.ChatSessionStatus
import resources.Drawables

/** An agent is in the conversation only while it is Active. */
fun isSessionActive(status: ChatSessionStatus?): Boolean = status == ChatSessionStatus.Active

/**
 * The agent circle: the button that opens the chat, with the unread count as a badge on its
 * top end corner.
 */
@Composable
fun chatAgentButton(
    sessionStatus: ChatSessionStatus,
    count: Int,
    onClick: () -> Unit,
    dimens: FloatingButtonDimens,
) {
    Box(modifier = Modifier.size(dimens.size)) {
        FloatingButtonContent(onClick, sessionStatus, dimens)
        if (count > 0) {
            FloatingButtonBadge(Modifier.align(Alignment.TopEnd), count, dimens)
        }
    }
}

/** The circle while an agent talks: the agent's chat icon. */
@Composable
fun activeAgentContent(dimens: FloatingButtonDimens) {
    Image(
        painter = painterResource(Drawables.agentIcon),
        contentDescription = "agent",
        modifier = Modifier.size(dimens.size),
        contentScale = ContentScale.Fit,
    )
}

/** The circle while waiting for an agent: the plain background with the loading dots. */
@Composable
fun idleAgentContent(dimens: FloatingButtonDimens) {
    Box(modifier = Modifier.size(dimens.size)) {
        NoActiveAgentBackground(dimens)
    }
}

/** The small button under the circle that ends the session. */
@Composable
fun endSessionButton(endSession: () -> Unit, dimens: FloatingButtonDimens) {
    Box(modifier = Modifier.size(dimens.closeSize)) {
        CloseButton(endSession)
    }
}
