/*
 * Holds routing details: an estimated wait time whose two fields may each be null, and enums for
 * routing failure kinds and work states.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing

data class EstimatedWaitTime(
    val isEWTRequested: Boolean?,
    val estimatedWaitTimeInSeconds: Int?,
)

enum class RoutingFailureType {
    None,
    RoutingError,
    SubmissionError,
    Cancelled,
    Unknown;

    companion object {
        /**
         * Null or an unrecognized name falls back to Unknown, so this never fails.
         */
        fun enumValueOf(name: String?): RoutingFailureType = values().firstOrNull { it.name == name } ?: Unknown
    }
}

enum class RoutingWorkType {
    Assigned,
    Accepted,
    Declined,
    Cancelled,
    Closed,
    Transferred,
    TransferError,
    Unknown;

    companion object {
        /**
         * Same rule as RoutingFailureType: anything unmatched becomes Unknown.
         */
        fun enumValueOf(name: String?): RoutingWorkType = values().firstOrNull { it.name == name } ?: Unknown
    }
}
