package app.chat

import android.content.Context
import chat.auth.AuthenticationRequest as ChatConfig
import chat.client.ChatSessionApi as ChatClient
import chat.client.ChatSession
import com.cylanix.libs.salesforcelibrary.internal.smi.ChatSessionStatus
import logging.Logger
import java.util.UUID

open class ChatSessionCache : SessionFactory {
    @Volatile
    private var session: ChatClient? = null

    /**
     * Returns a chat instance for the provided parameters.
     * If the current instance has the same conversationId and the session is active, it is reused.
     * Otherwise, a new instance replaces it.
     *
     * @param context The context to use for creating the chat instance
     * @param chatConfig The configuration for the chat
     * @param conversationId The conversation ID to use for the chat
     * @param sessionStatus The status of the session
     * @return A configured chat instance
     */
    @Synchronized
    override fun createSession(
        context: Context,
        chatConfig: ChatConfig,
        conversationId: UUID,
        sessionStatus: ChatSessionStatus,
    ): ChatClient =
        if (this.session?.conversationId == conversationId && sessionStatus == ChatSessionStatus.Active) {
            // A null session cannot reach this branch because null never equals a UUID.
            this.session ?: replaceSession(context, chatConfig, conversationId)
        } else {
            // Also reached when the ID matches but the status is not Active, so an inactive
            // session is always replaced.
            Logger.log("ConversationId changed, creating new instance")
            replaceSession(context, chatConfig, conversationId)
        }

    /**
     * Destroys any existing instance and creates a brand new one.
     */
    @Synchronized
    open fun replaceSession(
        context: Context,
        chatConfig: ChatConfig,
        conversationId: UUID,
    ): ChatClient {
        // The old client is destroyed before the new one is built.
        this.session?.let {
            Logger.log("Destroying existing instance")
            it.destroy()
            this.session = null
        }

        // The field is assigned only after construction succeeds.
        return instantiateSession(context, chatConfig, conversationId).also {
            this.session = it
        }
    }

    /**
     * Creates a new chat instance.
     * This method can be overridden.
     */
    open fun instantiateSession(
        context: Context,
        chatConfig: ChatConfig,
        conversationId: UUID,
    ): ChatClient = ChatSession(context, chatConfig, conversationId)
}
