/*
 * Stores the entries of one participant-changed payload and returns the database ids of the
 * participant-changed rows it saves, in the payload's entry order. For each entry it saves the
 * participant-changed row and saves the participant with that entry's display name. It then links
 * the two by a cross-reference built from the new row id and the participant subject. When the
 * entry has menu metadata, it also writes a client menu row and button option items, both keyed by
 * the outer entryId rather than by the new row id.
 */
package com.salesforce.android.smi.database.storage

import chat.format.ChoiceMessageFormats

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat

import app.database.crossref.DatabaseEntriesParticipantCrossRef

import participantmenu.ParticipantClientMenuEntity

import app.chat2.toParticipantEntry

import mappers.toParticipantDto

internal class SaveParticipantChangedEntries(
    private val participantChanged: EntryPayload.ParticipantChangedPayload,
    private val store: InternalConversationEntryStore,
    private val entryId: String
) {
    suspend operator fun invoke() : List<Long> {
        val ids = mutableListOf<Long>()
        participantChanged.entries.forEach {
            store.database().participantChangedDao().save(
                toParticipantEntry(entryId, it)
            ).also { participantChangedId ->
                store.database().participantDao().save(
                    it.participant.toParticipantDto().copy(
                        displayName = it.displayName
                    )
                )
                store.database().entryParticipantCrossRefDao().save(
                    DatabaseEntriesParticipantCrossRef(
                        unitId = participantChangedId,
                        subject = it.participant.subject
                    )
                )
                // Every entry with metadata uses the same entryId, so replace is called once per
                // such entry for one menu row, and option items from each of them are saved.
                it.menuMetadata?.let {metadata ->
                    store.database().participantClientMenuDao()
                        .replace(
                            ParticipantClientMenuEntity(
                                entryId = entryId
                            )
                        )
                    store.database().participantOptionItemsDao().saveAll(
                        ChoiceMessageFormats.buildOptionItems(
                            entryId,
                            metadata.optionItems,
                            ChoicesFormat.ChoicesFormatType.Buttons
                        )
                    )
                }
                ids.add(participantChangedId)
            }
        }
        return ids
    }
}
