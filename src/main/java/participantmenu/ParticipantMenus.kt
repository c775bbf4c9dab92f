package participantmenu

import component.OptionData

/**
 * Marks an entry as carrying a participant's client menu (table DatabaseParticipantMenu).
 */
data class ParticipantClientMenuEntity(
    val entryId: String,
)

data class ParticipantMenu(
    val menu: ParticipantClientMenuEntity,
    val options: List<OptionData>,
)
