package flow

import com.cylanix.libs.salesforcelibrary.internal.smi.ChatSessionStatus
import com.cylanix.libs.salesforcelibrary.internal.state.ChatError

/**
 * The chat session as the host shows it: its status, how many agent messages came since the
 * user last wrote ([count], the badge), the latest message text, and a loading or error state.
 */
data class ChatSessionState(
    val status: ChatSessionStatus = ChatSessionStatus.None,
    val count: Int = 0,
    val lastMessage: String? = null,
    val isLoading: Boolean = false,
    val error: ChatError? = null,
)
