package mappers

import chat.format.ChoiceMessageFormats
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantClientMenu
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import conversation.ConversationEntryCollector
import records.ParticipantEntity
import entities.ParticipantInput

internal fun List<ParticipantInput>.applyClientMenus(clientMenuEntries: List<ConversationEntryCollector>): List<CoreParticipant> {
    // The map is keyed by menu item id, but the lookup at the end uses the participant subject. A
    // menu attaches only where those two values match.
    val clientMenusHashMap = clientMenuEntries.fold(mutableMapOf<String, List<ParticipantMenuOption>>()) { acc, collector ->
        val author = collector.entity.subject
        collector.menuEntries?.forEach { entry ->
            val participantMenu = entry.participantMenu?.options ?: listOf()
            // An empty option list becomes null and is never stored. A participant without options
            // then gets a null clientMenu, not an empty menu.
            val participantMenuItems = ChoiceMessageFormats.buildParticipantMenuOptions(author, participantMenu).ifEmpty {
                null
            }

            if (participantMenuItems != null) {
                // For a repeated menu item id, the later collector overwrites the earlier one.
                acc[entry.menuItem.id] = participantMenuItems
            }
        }
        acc
    }

    return mapEach(this) { it.toParticipantWithMenuEntries(clientMenusHashMap[it.participant.subject]) }
}

/**
 * clientMenu is not part of the entity. After a load it comes back only through applyClientMenus.
 */
internal fun Participant.toParticipantDto(): ParticipantEntity {
    return ParticipantEntity(
        subject = this.subject,
        isUserLocal = this.isLocal,
        appIdentifier = this.app,
        participantRoleType = this.roleType.name,
        contextUuid = this.context,
        displayName = this.displayName
    )
}

internal fun List<CoreParticipant>.toParticipantDtos(): List<ParticipantEntity> {
    return mapEach(
        input = this,
        mapSingle = { it.toParticipantDto() }
    )
}

internal fun ParticipantEntity.toParticipant(): CoreParticipant {
    return CoreParticipant(
        subject = this.subject,
        isLocal = this.isUserLocal,
        app = this.appIdentifier,
        roleType = ParticipantRoleType.enumValueOf(this.participantRoleType),
        context = this.contextUuid,
        displayName = this.displayName
    )
}

internal fun ParticipantInput.toParticipantWithMenuEntries(clientMenu: List<ParticipantMenuOption>?): CoreParticipant {
    return this.participant
        .toParticipant()
        .copy(clientMenu = clientMenu?.let { ParticipantClientMenu(it) })
}
