/*
 * Groups a cited-details row with its inline metadata rows so they map as one unit.
 */
package com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation

data class DatabaseCitedDetailsWithRelated(
    val entity: DatabaseCitedDetails,

    val inlineMetadata: List<DatabaseCitedInlineMetadata>
)
