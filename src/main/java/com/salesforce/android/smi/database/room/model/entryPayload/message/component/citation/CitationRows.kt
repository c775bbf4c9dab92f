package com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.Citation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedDetails
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReference

/**
 * The rows of one citation besides its own: the reference it points at and, when it has details,
 * the details row with its inline metadata.
 */
class CitationRows(val record: DatabaseCitedReference, val related: Related?) {
    class Related(val detail: DatabaseCitedDetails, val entries: List<DatabaseCitedInlineMetadata>)
}

/**
 * Saves the citation row of entry [entryId] with [saveCitation] (which gives its generated id) and
 * builds the rows that hang off that id.
 */
suspend fun Citation.databaseCitationWithRelated(
    entryId: String,
    saveCitation: suspend (DatabaseCitation) -> Long,
): CitationRows {
    val id = saveCitation(DatabaseCitation(entryId))
    val reference = citedReference
    val url = when (reference) {
        is CitedReference.LinkCitedReference -> reference.link.url
    }
    val related = when (val details = citedDetails) {
        is CitedDetails.InlineMetadataCitedDetails -> CitationRows.Related(
            DatabaseCitedDetails(id, details.citedDetailsType),
            details.inlineMetadata.map { DatabaseCitedInlineMetadata(id, it.claim, it.citedLocationOffset) },
        )
        null -> null
    }
    return CitationRows(DatabaseCitedReference(id, reference.citedReferenceType, url, reference.recordId, reference.label), related)
}
