/*
 * Converts participants between stored ParticipantEntity rows and CoreParticipant, and attaches
 * client menus taken from participant-changed entries. applyClientMenus first folds the
 * participantChanged entries of every collector into a map from sender subject to the menu options
 * built by ChoiceMessageFormats. It then maps each ParticipantInput to a CoreParticipant and looks
 * up that participant's menu by its subject.
 */
package mappers

import chat.format.ChoiceMessageFormats
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantClientMenu
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import conversation.ConversationEntryCollector
import records.ParticipantEntity
import participant.ParticipantInput
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

internal fun List<ParticipantInput>.applyClientMenus(clientMenuEntries: List<ConversationEntryCollector>): List<CoreParticipant> {
    // The map is keyed by the sending participant's subject, matching the lookup at the end.
    val clientMenusHashMap = clientMenuEntries.fold(mutableMapOf<String, List<OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem>>()) { acc, collector ->
        val author = collector.sender.subject
        collector.participantChanged.forEach { entry ->
            val participantMenu = entry.participantMenu?.options ?: listOf()
            val participantMenuItems = ChoiceMessageFormats.buildParticipantMenuOptions(author, participantMenu).ifEmpty {
                null
            }

            if (participantMenuItems != null) {
                // For a repeated participant subject, the later collector overwrites the earlier one.
                acc[author] = participantMenuItems
            }
        }
        acc
    }

    // A participant whose subject has no key in the map gets a null client menu.
    return mapEach(this) { it.toParticipantWithMenuEntries(clientMenusHashMap[it.participant.subject]) }
}

/**
 * Accepts any Participant, which lets toParticipantDtos pass CoreParticipant values. The client
 * menu is not written to the entity.
 */
internal fun Participant.toParticipantDto(): ParticipantEntity {
    return ParticipantEntity(
        subject = this.subject,
        isLocal = this.isLocal,
        app = this.app,
        role = this.roleType.name,
        context = this.context,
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
        isLocal = this.isLocal,
        app = this.app,
        roleType = ParticipantRoleType.enumValueOf(this.role),
        context = this.context,
        displayName = this.displayName
    )
}

internal fun ParticipantInput.toParticipantWithMenuEntries(clientMenu: List<OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem>?): CoreParticipant {
    // Menus exist only on the domain object: the entity is converted first, then copy sets
    // clientMenu, wrapping the options in a ParticipantClientMenu when they are present.
    return this.participant
        .toParticipant()
        .copy(clientMenu = clientMenu?.let { ParticipantClientMenu(it) })
}
