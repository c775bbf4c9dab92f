package com.cylanix.libs.salesforcelibrary

import android.content.Context
import chat.salesforce.ConversationIdStore

/**
 * Clears the stored conversation id for the given context.
 */
internal class ChatInitLambda : suspend (Context) -> Unit {

    override suspend fun invoke(context: Context) {

        // A new store is built for this context on every call.
        ConversationIdStore(context).clearConversation()
    }
}
