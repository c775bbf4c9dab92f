/*
 * Operation of a participant change. enumValueOf maps null or any unmatched name to Unknown
 * instead of throwing.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event

enum class ParticipantChangedOperation {
    Add,
    Remove,
    Unknown;

    companion object {
        fun enumValueOf(name: String?): ParticipantChangedOperation = values().firstOrNull { it.name == name } ?: Unknown
    }
}
