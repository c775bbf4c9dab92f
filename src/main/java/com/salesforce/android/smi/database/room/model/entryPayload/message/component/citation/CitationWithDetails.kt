/*
 * Bundles a citation row with its required reference and optional details for storage and mapping.
 */
package com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation

data class DatabaseCitationWithRelated(
    val entity: DatabaseCitation,

    val citedReference: DatabaseCitedReference,

    val citedDetails: DatabaseCitedDetailsWithRelated?,
)
