package com.salesforce.android.smi.database.storage

import chat.format.ChoiceMessageFormats

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat

import app.database.crossref.DatabaseEntriesParticipantCrossRef

import participantmenu.ParticipantClientMenuEntity

import app.chat2.ParticipantChangedMapper

import mappers.ParticipantMapper

class SaveParticipantChangedEntries(
    private val participantChanged: EntryPayload.ParticipantChangedPayload,
    private val store: InternalConversationEntryStore,
    private val entryId: String
) {
    /**
     * Returns one generated row id per payload entry, in payload order; an empty payload yields an
     * empty list.
     */
    suspend operator fun invoke() : List<Long> {
        val ids = mutableListOf<Long>()
        participantChanged.entries.forEach {
            // The row is saved first because its generated id links the participant in the
            // cross-reference below.
            store.database.participantChangedDao().save(
                ParticipantChangedMapper.toParticipantEntry(entryId, it)
            ).also { participantChangedId ->
                store.database.participantDao().save(
                    ParticipantMapper.toParticipantDto(
                        it.participant
                    ).copy(
                        displayName = it.displayName
                    )
                )
                store.database.entryParticipantCrossRefDao().save(
                    DatabaseEntriesParticipantCrossRef(
                        entryId = participantChangedId,
                        participantId = it.participant.subject
                    )
                )
                // Menu rows are keyed by entryId, not per entry, so several entries with menu
                // metadata upsert the same record and each adds option items under that id.
                it.menuMetadata?.let {metadata ->
                    store.database.participantClientMenuDao()
                        .upsertRecord(
                            ParticipantClientMenuEntity(
                                id = entryId
                            )
                        )
                    store.database.participantOptionItemsDao().saveAll(
                        ChoiceMessageFormats.buildOptionItems(
                            entryId,
                            menuOptions = metadata.optionItems,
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
