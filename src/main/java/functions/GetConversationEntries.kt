package functions

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.api.rest.QueryDirection
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import java.util.UUID

/**
 * Fetches up to [pageSize] entries of a conversation from the service, from [timestamp] (the
 * newest when null) in [direction].
 */
fun interface GetConversationEntries {
    suspend operator fun invoke(
        conversationId: UUID,
        pageSize: Int,
        timestamp: Long?,
        direction: QueryDirection,
    ): Result<List<ConversationEntry>>
}
