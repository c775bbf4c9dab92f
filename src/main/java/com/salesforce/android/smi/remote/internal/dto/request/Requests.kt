package com.salesforce.android.smi.remote.internal.dto.request

import com.salesforce.android.smi.remote.internal.dto.response.InternalCoreConversation

/**
 * Opens a conversation with the given id for the deployment [esDeveloperName]; the pre-chat
 * values travel as [routingAttributes].
 */
data class CreateConversationRequest(
    val conversationId: String,
    val esDeveloperName: String,
    val routingAttributes: Map<String, String> = emptyMap(),
    val language: String? = null,
)

data class QueryConversationsRequest(
    val conversationId: String?,
    val limit: Int,
    val olderThan: Long? = null,
)

/**
 * The answer to [QueryConversationsRequest].
 */
data class ConversationsQuery(
    val conversations: List<InternalCoreConversation>,
)

/**
 * A page of entries: up to [limit] entries from [timestamp] (exclusive) in [direction]
 * ("FromEnd" = newest first, "FromStart" = oldest first).
 */
data class QueryConversationEntriesRequest(
    val limit: Int,
    val timestamp: Long?,
    val direction: String,
)

sealed class RegisterDeviceRequest {
    abstract val deviceId: String

    data class RegisterPushNotificationsRequest(
        override val deviceId: String,
        val deviceToken: String,
        val appVersion: String?,
    ) : RegisterDeviceRequest()

    data class RegisterCapabilitiesRequest(
        override val deviceId: String,
        val capabilitiesVersion: String,
    ) : RegisterDeviceRequest()
}

data class TypingStartedIndicatorRequest(
    val id: String,
    val entryType: String = "TypingStartedIndicator",
)
