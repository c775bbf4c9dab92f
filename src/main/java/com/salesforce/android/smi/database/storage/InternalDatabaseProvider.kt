/*
 * Gives the storage layer one entry point built from the application context. The auth and device
 * registration stores are created once, when the provider is constructed, and are returned by
 * their properties. Conversation storage is built anew for each request.
 */
package com.salesforce.android.smi.database.storage

import android.content.Context
import com.salesforce.android.smi.database.AuthStore
import com.salesforce.android.smi.database.ConversationStorage
import com.salesforce.android.smi.database.Initializable
import com.salesforce.android.smi.database.DeviceRegistrationStore
import com.salesforce.android.smi.network.data.model.Device
import app.database.EncryptedDatabaseSingleton

internal class InternalDatabaseProvider(context: Context) :
    Initializable {

    private val appContext = context.applicationContext
    private val authorizationStore: AuthStore = InternalAuthorizationStore.createStore(appContext)

    private val deviceRegistrationStore: DeviceRegistrationStore = InternalDeviceRegistrationStore.create(
        context = appContext,
        device = Device.get(appContext)
    )

    override fun registerListener(
        block: (String, Exception) -> Unit
    ) {
        // The block is assigned to a single shared handler, so the latest registered block
        // replaces any earlier one.
        EncryptedDatabaseSingleton.errorHandler = block
    }

    override val registrationStore: DeviceRegistrationStore
        get() = deviceRegistrationStore

    override val authStore: AuthStore
        get() = authorizationStore

    override fun getConversationStorage(
        organizationId: String,
        developerName: String
    ): ConversationStorage {
        // Each call builds a new ConversationStorageImpl, and nothing here caches it per
        // organization and name.
        return ConversationStorageImpl(appContext, organizationId, developerName)
    }
}
