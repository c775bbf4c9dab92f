/*
 * Response bodies of the messaging service: both token responses have the same shape, an access
 * token plus an optional last event id, and an entries query returns a list of entries.
 */
package com.salesforce.android.smi.remote.internal.dto.response

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry

data class UnauthenticatedTokenResponse(
    val accessToken: String,
    val lastEventId: String?,
)

data class AuthenticatedTokenResponse(
    val accessToken: String,
    val lastEventId: String?,
)

data class ConversationEntriesQueryResponse(
    val conversationEntries: List<ConversationEntry>,
)

/**
 * A conversation as the service lists it.
 */
data class InternalCoreConversation(
    val conversationId: String,
    val developerName: String?,
    val createdAt: Long?,
    val lastActivity: Long?,
)
