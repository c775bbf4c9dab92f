package com.salesforce.android.smi.database.storage

import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.databaseCitationWithRelated
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationContent

/**
 * Saves each citation of [citationContent] for the entry [entryId], together with its related records.
 */
internal suspend fun InternalConversationEntryStore.saveRelatedCitations(
    citationContent: CitationContent,
    entryId: String
) {
    // An empty citations list saves nothing; each citation row is written only through the
    // callback handed to DatabaseCitationWithRelated.
    citationContent.citations.forEach { citation ->
        val citationData =
            citation.databaseCitationWithRelated(entryId) { database().citationDao().save(it) }

        database().citationRecordDao().save(citationData.record)

        // Without related data, no detail or related entries are written for this citation.
        citationData.related?.let { related ->
            database().citationDetailDao().save(related.detail)
            database().citationRelatedDao().saveAll(related.entries)
        }
    }
}
