package app.chat.overlay

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.overlay.FloatingButtonDimens
import app.overlay.activeAgentContent
import app.overlay.idleAgentContent
import app.overlay.isSessionActive
import com.cylanix.libs.salesforcelibrary.internal.smi.ChatSessionStatus

/**
 * Renders the chat agent button content based on session activity.
 * Switches between active and idle content by status; a null status is passed to
 * isSessionActive unchanged.
 */
@Composable
fun RowScope.ChatAgentButtonContent(
    status: ChatSessionStatus?,
    theme: FloatingButtonDimens,
) {
    if (isSessionActive(status)) {
        activeAgentContent(theme)
    } else {
        idleAgentContent(theme)
    }
}
