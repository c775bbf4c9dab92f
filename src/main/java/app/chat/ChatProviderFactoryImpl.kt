package app.chat

import android.content.Context
import chat.salesforce.ConversationIdStore
import chat.salesforce.ConversationStore

/**
 * Default implementation of StorageFactory.
 * Creates a ConversationIdStore for the given context.
 */
class ChatProviderFactoryImpl : StorageFactory {
    /**
     * Each call creates a new ConversationIdStore bound to the given context.
     */
    override fun createStorage(context: Context): ConversationStore = ConversationIdStore(context)
}
