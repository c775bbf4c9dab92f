package com.salesforce.android.smi.database

import android.content.Context
import com.salesforce.android.smi.database.storage.InternalDatabaseProvider

/**
 * An interface that describes the functionalities used to perform operations with the MIAW SDK Database.
 * A class that implements this interface holds operations to perform database operations needed by the SDK.
 */
internal interface Initializable {

    /**
     * The callback gets the database's failures (a message and the exception).
     */
    public fun registerListener(errorHandler: (String, Exception) -> Unit)

    public val registrationStore: DeviceRegistrationStore

    public val authStore: AuthStore

    /**
     * Returns the stores of the given deployment.
     *
     * @param organizationId The id of the organization the store is for
     * @param developerName The developer name of the deployment the store is for
     */
    public fun getConversationStorage(organizationId: String, developerName : String): ConversationStorage

    public companion object {
        /** Creates the storage backed by the SDK database. */
        public fun createStorage(context: Context): Initializable =
            InternalDatabaseProvider(context)
    }
}
