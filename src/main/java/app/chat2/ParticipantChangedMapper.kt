/*
 * Converts a participant-changed network entry into a stored entity, copying its operation and
 * display name under the given entry id.
 */
package app.chat2

import participant.ParticipantChangedEntity
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry

internal fun toParticipantEntry(
  entryId: String,
  input: ParticipantChangedEntry,
): ParticipantChangedEntity =
  ParticipantChangedEntity(
    entryId = entryId,
    operation = input.operation,
    displayName = input.displayName,
  )
