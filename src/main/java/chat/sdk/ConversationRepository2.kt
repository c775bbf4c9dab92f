package chat.sdk

import androidx.paging.PagingData
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.api.rest.QueryDirection
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import java.io.File
import java.io.InputStream
import java.util.UUID
import kotlinx.coroutines.flow.Flow

/**
 * The client of one conversation: its entries as flows, and the calls that send to it.
 */
interface ConversationRepository2 {
    suspend fun configure(remoteConfiguration: RemoteConfiguration, isSubmitted: Boolean): Result<Conversation>

    /**
     * A page of entries from [timestamp] in [direction], re-emitted as the stored entries change.
     * Defaults: 100 entries, newest first.
     */
    fun conversationEntriesFlow(
        limit: Int = 100,
        timestamp: Long? = null,
        direction: QueryDirection = QueryDirection.Descending,
        forceRefresh: Boolean = false,
    ): Flow<Result<List<ConversationEntry>>>

    /**
     * The stored entries, paged; older pages are fetched from the service and stored first.
     */
    fun conversationEntriesPaged(pageSize: Int = 10): Flow<Result<PagingData<ConversationEntry>>>

    suspend fun fetchLatest(): Result<Conversation?>

    fun getConversationId(): UUID

    /**
     * Entries as they arrive from the service.
     */
    fun entryStream(): Flow<Result<List<ConversationEntry>>>

    suspend fun selectOption(optionItem: OptionItem): Result<ConversationEntry>

    suspend fun sendEntry(conversationEntry: ConversationEntry): Result<ConversationEntry>

    suspend fun sendEntryWithConfig(
        conversationEntry: ConversationEntry,
        remoteConfiguration: RemoteConfiguration,
    ): Result<ConversationEntry>

    suspend fun sendText(text: String): Result<ConversationEntry>

    /**
     * Downloads the transcript of the conversation.
     */
    suspend fun retrieveTranscript(): Result<InputStream>

    fun statusStream(): Flow<Result<Conversation?>>

    suspend fun submitForm(formMessage: Message.FormMessage): Result<ConversationEntry>

    suspend fun syncEntries(): Result<List<ConversationEntry>>

    suspend fun markAsRead(conversationEntry: ConversationEntry): Result<ConversationEntry>

    suspend fun uploadAttachment(file: File, text: String): Result<ConversationEntry>

    suspend fun endSession(): Result<Unit>

    /** Tells the agent that the user is typing. */
    suspend fun sendTypingEvent(): Result<Unit>

    companion object
}
