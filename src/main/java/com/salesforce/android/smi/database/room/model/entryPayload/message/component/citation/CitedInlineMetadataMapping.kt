/*
 * Copies the claim and offset between domain inline metadata and its stored row.
 */
package com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedInlineMetadata

/**
 * The id is not set here, so it keeps its default 0.
 */
fun CitedInlineMetadata.toEntity(parentId: Long) =
    DatabaseCitedInlineMetadata(
        parentId = parentId,
        claim = claim,
        citedLocationOffset = citedLocationOffset
    )

/**
 * parentId and id are dropped on the way back.
 */
fun DatabaseCitedInlineMetadata.toDomain() =
    CitedInlineMetadata(
        claim = claim,
        citedLocationOffset = citedLocationOffset
    )
