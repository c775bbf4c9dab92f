package listeners

import chat.client.ChatSession
import chat.sdk.EntryBatchHandler
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

/**
 * Fills the hidden pre-chat fields through the session's provider, read when the fields come (the
 * session may still be in construction when this is registered).
 */
class ChatEventListener(private val session: ChatSession) : EntryBatchHandler {
    override suspend fun handleEntries(list: List<PreChatField>): List<PreChatField> =
        session.dorveNoFieldsProvider.handleEntries(list)
}
