package com.salesforce.android.smi.database

import android.content.Context
import com.salesforce.android.smi.database.storage.InternalDatabaseProvider

/**
 * An interface that describes the functionalities used to perform operations with the MIAW SDK Database.
 * A class that implements this interface holds operations to perform database operations needed by the SDK.
 */
public interface Initializable {

    /**
     * The callback takes two OngoingSession values; the caller decides what to do with them.
     */
    public fun registerListener(tokenObserver: (OngoingSession, OngoingSession) -> Unit)

    public val sessionStore: DeviceRegistrationStore

    public val entryStore: AuthStore

    /**
     * Returns the store for the given conversation and entry.
     *
     * @param conversationId The id of the Conversation the store is for
     * @param entryId The id of the entry the store is for
     */
    public fun getAttachmentStore(conversationId: String, entryId : String): ConversationStorage

    public companion object {
        /** Creates the storage backed by the SDK database. */
        public fun createStorage(context: Context): Initializable =
            InternalDatabaseProvider(context)
    }
}
