/*
 * Builds the stored bundle for a citation and its children, and turns stored bundles back into
 * domain content.
 */
package com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.Citation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationContent

/**
 * Both children take citation.id as their parent id, so an id still at 0 passes through as 0.
 */
fun Citation.toEntity(citation: DatabaseCitation) =
    DatabaseCitationWithRelated(
        entity = citation,
        citedReference = citedReference.toEntity(citation.id),
        citedDetails = citedDetails?.toEntity(citation.id),
    )

// Persists the citation first so its generated id can be used as the parent id of the related rows.
suspend fun Citation.asEntity(
    parentEntryId: String,
    persistCitation: suspend (DatabaseCitation) -> Number): DatabaseCitationWithRelated {
    val citationEntity = DatabaseCitation(parentEntryId)
    // The callback may return any Number; if it returns 42, the citation, its reference and its
    // details all get 42.
    val citationId = persistCitation(citationEntity).toLong()
    return toEntity(citationEntity.copy(id = citationId))
}

fun DatabaseCitationWithRelated.toDomain() =
    Citation(
        citedReference = citedReference.toDomain(),
        citedDetails = citedDetails?.toDomain(),
    )

/**
 * A null or empty list gives null; otherwise each bundle maps to a Citation in list order.
 */
fun List<DatabaseCitationWithRelated>?.toContent() =
    if(this.isNullOrEmpty()) null else CitationContent(this.map { it.toDomain() })
