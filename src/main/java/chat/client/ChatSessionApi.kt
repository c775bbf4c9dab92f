package chat.client

import android.content.Context
import chat.sdk.ChatClient
import chat.sdk.ConversationRepository2
import java.util.UUID

/**
 * One chat session of the host: its conversation, the core client and conversation client it
 * runs on, the chat screen it opens, and its teardown.
 */
interface ChatSessionApi {
    val conversationId: UUID
    val coreClient: ChatClient
    val conversationClient: ConversationRepository2

    fun open(context: Context)

    fun destroy()
}
