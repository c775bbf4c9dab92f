/*
 * Adapts the populator to EntryBatchHandler, so a batch of pre-chat entries is filled through
 * populate, which mutates and returns the given list.
 */
package chat.client

import chat.salesforce.DorveNoFieldFactory
import chat.sdk.EntryBatchHandler
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

open class DorveNoFieldsProvider(
    dorveNoFieldsUseCase: DorveNoFieldFactory
) : DorveNoFieldPopulator(dorveNoFieldsUseCase), EntryBatchHandler {
    override suspend fun handleEntries(list: List<PreChatField>): List<PreChatField> {
        return populate(list)
    }
}
