package com.salesforce.android.smi.network.data.domain.participant

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantClientMenu

/**
 * Someone taking part in a conversation: the local user, an agent, a bot or the system.
 */
interface Participant {
    val subject: String
    val isLocal: Boolean
    val app: String?
    val roleType: ParticipantRoleType
    val context: String?
    val displayName: String
    val clientMenu: ParticipantClientMenu?
}

data class CoreParticipant(
    override val subject: String,
    override val isLocal: Boolean = false,
    override val app: String? = null,
    override val roleType: ParticipantRoleType = ParticipantRoleType.EndUser,
    override val context: String? = null,
    override val displayName: String = DEFAULT_DISPLAY_NAME,
    override val clientMenu: ParticipantClientMenu? = null,
) : Participant {
    companion object {
        const val DEFAULT_DISPLAY_NAME = "User"
    }
}

enum class ParticipantRoleType {
    EndUser,
    Agent,
    Chatbot,
    System,
    Supervisor,
    Router,
    Unknown;

    companion object {
        /**
         * Matches the exact name; null or any other string gives [Unknown].
         */
        fun enumValueOf(name: String?): ParticipantRoleType = values().firstOrNull { it.name == name } ?: Unknown
    }
}
