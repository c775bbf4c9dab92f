package chat.salesforce

import java.util.UUID

/**
 * Keeps the id of the host's current chat conversation between app runs.
 */
interface ConversationStore {
    fun saveConversationId(conversationId: UUID)

    fun getConversationId(): UUID
}
