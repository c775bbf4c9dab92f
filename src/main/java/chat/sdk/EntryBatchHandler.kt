package chat.sdk

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

/**
 * Suspending callback that receives entries as one List. It is registered through
 * ChatClient.addEventListener.
 */
interface EntryBatchHandler {
    suspend fun handleEntries(list: List<PreChatField>): List<PreChatField>
}
