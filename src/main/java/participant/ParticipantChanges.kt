package participant

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import participantmenu.ParticipantMenu
import records.ParticipantEntity

/**
 * One participant change of an entry (table DatabaseEntries); [unitId] is generated.
 */
data class ParticipantChangedEntity(
    val entryId: String,
    val operation: ParticipantChangedOperation,
    val displayName: String,
    val unitId: Long = 0,
)

/**
 * A participant change with the participant and the menu it brings.
 */
data class MenuEntry(
    val change: ParticipantChangedEntity,
    val participant: ParticipantEntity?,
    val participantMenu: ParticipantMenu?,
)

/**
 * A participant of a conversation as read through DatabaseConversationParticipantCrossRef.
 */
data class ParticipantInput(
    val participant: ParticipantEntity,
)
