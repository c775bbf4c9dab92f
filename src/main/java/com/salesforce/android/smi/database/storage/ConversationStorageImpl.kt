/*
 * Builds the conversation store and the entry store for one organization id and developer name
 * pair, and returns the same two instances on every get call.
 */
package com.salesforce.android.smi.database.storage

import android.content.Context
import com.salesforce.android.smi.database.ConversationEntryStore
import com.salesforce.android.smi.database.ConversationStore
import com.salesforce.android.smi.database.ConversationStorage

internal class ConversationStorageImpl(
    appContext: Context,
    organizationId: String,
    developerName: String
) : ConversationStorage {

    private val conversationStore: ConversationStore =
        InternalConversationStore.create(appContext, organizationId, developerName)

    /**
     * This relies on declaration order: conversationStore is initialized above, so
     * getConversationStore() returns it here, while declaring this field first would pass an
     * uninitialized value.
     */
    private val entryStore: ConversationEntryStore =
        InternalConversationEntryStore.create(
            appContext,
            getConversationStore()
        )

    override fun getEntryStore(): ConversationEntryStore {
        return entryStore
    }

    override fun getConversationStore(): ConversationStore {
        return conversationStore
    }
}
