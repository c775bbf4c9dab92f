/*
 * Citation row tied to its entry; id stays 0 until persisted.
 */
package com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation

data class DatabaseCitation(
    val parentEntryId: String,
    val id: Long = 0
)
