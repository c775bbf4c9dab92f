package conversation

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import entrypayload.UnknownEntryEntity
import message.MessageWithRelations
import records.ParticipantEntity
import routing.DatabaseRoutingResult
import routing.DatabaseRoutingWorkResult
import streaming.StreamingTokenEntity
import java.util.UUID

/**
 * An entry of a conversation (table DatabaseConversationEntry). [isDirty] marks an entry written
 * locally that the service has not confirmed yet.
 */
data class ConversationEntryEntity(
    val senderDisplayName: String,
    val conversationId: UUID,
    val identifier: String,
    val entryType: ConversationEntryType,
    val transcriptedTimestamp: Long?,
    val timestamp: Long,
    val status: ConversationEntryStatus,
    val error: ErrorDetails?,
    val entryId: String,
    val isDirty: Boolean = true,
)

data class ErrorDetails(
    val errorMessage: String?,
    val errorCode: Int?,
)

/**
 * A conversation (table DatabaseConversation).
 */
data class ConversationDto(
    val identifier: UUID,
    val developerName: String,
    val createdAt: Long?,
    val inboundHighWatermarkEntryId: String?,
    val outboundHighWatermarkEntryId: String?,
    val lastActivityTimestamp: Long = 0,
    val dorveNoSubmissionTimestamp: Long? = null,
    val termsAndConditions: TermsAndConditions? = null,
)

/**
 * An entry with its sender and payload as read back from the tables they live in.
 */
data class ConversationEntryCollector(
    val entity: ConversationEntryEntity,
    val sender: ParticipantEntity,
    val message: MessageWithRelations?,
    val participantChanged: List<participant.MenuEntry>,
    val replyEntry: MessageWithRelations?,
    val replyEntryByIdentifier: MessageWithRelations?,
    val routingResult: DatabaseRoutingResult?,
    val routingWorkResult: DatabaseRoutingWorkResult?,
    val streamingTokens: List<StreamingTokenEntity>,
    val unknownEntry: UnknownEntryEntity?,
)

/**
 * A conversation with what hangs off it: the participant-change entries of its active
 * participants, its participants, the entries its watermarks point at, the active participants
 * (view DatabaseActiveParticipant), its latest entry, its pre-chat fields and its unread entries.
 */
data class ConversationInput(
    val conversation: ConversationDto,
    val activeParticipantEntries: List<ConversationEntryCollector>,
    val participants: List<participant.ParticipantInput>,
    val inboundEntry: ConversationEntryCollector?,
    val outboundEntry: ConversationEntryCollector?,
    val activeParticipants: List<DatabaseActiveParticipant>,
    val lastEntry: ConversationEntryCollector?,
    val dorveNoFields: List<prechatrelation.DorveNoFieldWithChoices>,
    val unreadEntries: List<ConversationEntryCollector>,
)

/**
 * A row of the view DatabaseActiveParticipant: a participant whose latest change in the
 * conversation added them.
 */
data class DatabaseActiveParticipant(
    val conversationId: UUID,
    val subject: String,
    val entryId: String,
)

/**
 * An entry written locally that the service has not confirmed yet: its timestamp is the device's,
 * not a position in the service's history.
 */
fun ConversationEntryEntity.isPlaceholder(): Boolean = isDirty
