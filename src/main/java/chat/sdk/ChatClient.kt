package chat.sdk

import android.content.Context
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.internal.util.NetworkConnectivityStatus
import com.salesforce.android.smi.core.internal.CoreClientProvider
import com.salesforce.android.smi.core.internal.InternalCoreClient
import com.salesforce.android.smi.network.internal.dto.response.businesshours.BusinessHoursInfo
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Client lifecycle and access to conversations. Suspending calls take a Continuation.
 */
interface ChatClient {
    /**
     * The deployment's remote configuration (pre-chat forms, terms and conditions ...).
     */
    suspend fun retrieveRemoteConfiguration(): Result<RemoteConfiguration>

    fun destroy()

    /**
     * The device's connectivity, as it changes.
     */
    val events: Flow<NetworkConnectivityStatus>

    fun getConversation(uuid: UUID): ConversationRepository2

    /**
     * Starts the service's event stream in [coroutineScope]; [stop] ends it.
     */
    fun startEventStream(coroutineScope: CoroutineScope)

    /**
     * The deployment's business hours.
     */
    suspend fun retrieveBusinessHours(): Result<BusinessHoursInfo>

    fun stop()

    fun addEventListener(entryBatchHandler: EntryBatchHandler)

    companion object ClientCompanion {
        /**
         * getFactory returns this same object on every call.
         */
        val factory: ChatClientFactory get() = CoreClientProvider

        /**
         * The context and String go straight to the core companion. Nothing is checked here.
         */
        suspend fun setPushToken(context: Context, token: String) = InternalCoreClient.setPushToken(context, token)
    }
}
