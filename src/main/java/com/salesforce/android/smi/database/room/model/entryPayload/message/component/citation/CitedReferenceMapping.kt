/*
 * Converts a cited reference to a flat stored row and back, moving the link's url into its own
 * column.
 */
package com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationLink
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReference
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReferenceType

/**
 * The stored type comes from the reference itself, while recordId and label pass through
 * unchanged, nulls included.
 */
fun CitedReference.toEntity(parentId: Long) = when (this) {
    is CitedReference.LinkCitedReference -> DatabaseCitedReference(
        parentId = parentId,
        citedReferenceType = citedReferenceType,
        url = link.url,
        recordId = recordId,
        label = label
    )
}

/**
 * The Link type rebuilds a CitationLink around the stored url; parentId is not carried back.
 */
fun DatabaseCitedReference.toDomain() = when (citedReferenceType) {
    CitedReferenceType.Link -> CitedReference.LinkCitedReference(
        link = CitationLink(
            url = url
        ),
        recordId = recordId,
        label = label
    )
}
