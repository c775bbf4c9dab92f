package app.chat.overlay

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.overlay.FloatingButtonDimens
import com.cylanix.libs.salesforcelibrary.internal.smi.ChatSessionStatus

/**
 * Compose content for the chat agent button: a full-size button without padding whose content is
 * the agent circle for the session's status.
 */
@Composable
fun FloatingButtonContent(onClick: () -> Unit, status: ChatSessionStatus, chatAgent: FloatingButtonDimens) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxSize().padding(0.dp),
        contentPadding = PaddingValues(0.dp),
    ) {
        ChatAgentButtonContent(status, chatAgent)
    }
}
