package com.salesforce.android.smi.remote.internal.dto.request.acknowledgement

/**
 * Tells the service the user has seen these entries.
 */
data class ReadAcknowledgeEntriesRequest(
    val entryIds: List<String>,
)

/**
 * Tells the service these entries reached the device.
 */
data class DeliveryAcknowledgeEntriesRequest(
    val entryIds: List<String>,
)
