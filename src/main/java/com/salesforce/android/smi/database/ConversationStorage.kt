package com.salesforce.android.smi.database

/**
 * The stores of one deployment: its conversations and their entries.
 */
internal interface ConversationStorage {
    fun getEntryStore(): ConversationEntryStore

    fun getConversationStore(): ConversationStore
}
