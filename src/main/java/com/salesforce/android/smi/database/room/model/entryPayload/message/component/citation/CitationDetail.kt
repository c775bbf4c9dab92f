/*
 * Carries the parent id and cited-details type as the stored form of a citation's details.
 */
package com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedDetailsType

data class DatabaseCitedDetails(
    val parentId: Long,
    val citedDetailsType: CitedDetailsType,
)
