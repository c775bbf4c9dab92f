/*
 * Maps cited details between domain and stored forms, passing the citation id down to every inline
 * metadata row.
 */
package com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedDetails
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedDetailsType

/**
 * The metadata rows share the given parentId with the details row, so citation id 7 gives parentId
 * 7 throughout.
 */
fun CitedDetails.toEntity(parentId: Long) = when (this) {
    is CitedDetails.InlineMetadataCitedDetails -> DatabaseCitedDetailsWithRelated(
        entity = DatabaseCitedDetails(
            parentId = parentId,
            citedDetailsType = citedDetailsType
        ),
        inlineMetadata = inlineMetadata.map { it.toEntity(parentId) }
    )
}

/**
 * Only the type column chooses the result; parent ids are dropped.
 */
fun DatabaseCitedDetailsWithRelated.toDomain() = when (entity.citedDetailsType) {
    CitedDetailsType.InlineMetadata -> CitedDetails.InlineMetadataCitedDetails(
        inlineMetadata = inlineMetadata.map { it.toDomain() }
    )
}
