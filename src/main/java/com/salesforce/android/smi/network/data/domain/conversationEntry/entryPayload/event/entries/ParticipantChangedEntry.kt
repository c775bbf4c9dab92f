/*
 * Describes one participant change: the operation, the participant, its display name, and an
 * optional client menu. That menu holds only typed participant-client-menu option items.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant

/**
 * One participant joining or leaving, with the client menu that participant offers.
 */
data class ParticipantChangedEntry(
    val operation: ParticipantChangedOperation,
    val participant: CoreParticipant,
    val displayName: String,
    val menuMetadata: ParticipantClientMenu? = null,
)

/**
 * The element type admits only participant-client-menu option items, so the compiler rejects any
 * other option kind.
 */
data class ParticipantClientMenu(
    val optionItems: List<OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem>,
)
