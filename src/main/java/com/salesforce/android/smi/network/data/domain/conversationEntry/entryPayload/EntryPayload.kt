/*
 * Types for what a conversation entry carries. ConversationEntryType and the smaller enums each
 * turn a name string into a constant through a companion enumValueOf. On no match, these return a
 * fallback constant or null instead of throwing. EntryPayload is a sealed family with one data
 * class per kind of content, and every one exposes an id. MessagePayload takes its id and message
 * fields from the Message it wraps. NetworkError groups the exceptions for entries the service
 * refuses, and one of them parses a size limit out of its message.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenMessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType

enum class ConversationEntryType {
    Message,
    ParticipantChanged,
    RoutingResult,
    RoutingWorkResult,
    TypingIndicator,
    TypingStartedIndicator,
    TypingStoppedIndicator,
    DeliveryAcknowledgement,
    ReadAcknowledgement,
    ProgressIndicator,
    StreamingToken,
    UnknownEntry;

    /**
     * The match is exact and case-sensitive against each constant's name, so "message" or null
     * also gives UnknownEntry. The lookup scans values() linearly.
     */
    companion object {
        /**
         * Any name the client does not know reads as [UnknownEntry].
         */
        fun enumValueOf(name: String?): ConversationEntryType = values().firstOrNull { it.name == name } ?: UnknownEntry
    }
}

/**
 * What an entry carries; [id] is the payload's own identifier.
 */
sealed interface EntryPayload {
    /**
     * CoreConversationEntry uses this as the default for its identifier, so every payload kind
     * must supply it.
     */
    val id: String

    /**
     * The getters below are computed, so they always follow abstractMessage, and copying with a
     * new message changes them all. wasRevised stays null unless it is given.
     */
    data class MessagePayload(
        val abstractMessage: Message,
        val wasRevised: Boolean? = null,
    ) : EntryPayload {
        override val id: String get() = abstractMessage.id
        val content: MessageFormat get() = abstractMessage.content
        val messageType: Message.ConversationEntryMessageType get() = abstractMessage.messageType
        val inReplyToMessageId: String? get() = abstractMessage.inReplyToMessageId
        val messageReason: MessageReason? get() = abstractMessage.messageReason
    }

    data class ParticipantChangedPayload(
        override val id: String,
        val entries: List<ParticipantChangedEntry>,
    ) : EntryPayload

    data class RoutingResultPayload(
        override val id: String,
        val recordId: String?,
        val failureType: RoutingFailureType,
        val routingType: RoutingType,
        val failureReason: String? = null,
        val estimatedWaitTime: EstimatedWaitTime? = null,
    ) : EntryPayload

    data class RoutingWorkResultPayload(
        override val id: String,
        val workType: RoutingWorkType,
    ) : EntryPayload

    /**
     * A token is either a message token holding a text format or a validation token. The text
     * getter unpacks only the first kind.
     */
    data class StreamingTokenPayload(
        override val id: String,
        val streamingToken: StreamingToken,
    ) : EntryPayload {
        /**
         * The text a message token carries; validation tokens carry none.
         */
        val text: String?
            get() = when (val token = streamingToken) {
                is StreamingToken.MessageStreamingToken -> when (val format = token.token) {
                    is StreamingTokenMessageFormat.StreamingTextFormat -> format.text
                }
                is StreamingToken.StreamingTokenValidation -> null
            }
    }

    data class TypingIndicatorPayload(
        override val id: String,
        val isTyping: Boolean,
    ) : EntryPayload

    data class AcknowledgementPayload(
        override val id: String,
        val acknowledgedEntryIds: List<String>,
    ) : EntryPayload

    data class UnknownEntryPayload(
        override val id: String,
    ) : EntryPayload
}

enum class MessageReason {
    AutomatedResponse,
    Consent;

    /**
     * Unlike RoutingType, there is no fallback constant, so callers get a nullable reason and must
     * handle null.
     */
    companion object {
        /**
         * Null, and any reason this client does not know, give null.
         */
        fun enumValueOf(name: String?): MessageReason? = values().firstOrNull { it.name == name }
    }
}

enum class RoutingType {
    Initial,
    Transfer,
    Conference,
    Unknown;

    /**
     * Null and unmatched names give Unknown. Because matching is case-sensitive, "initial" in
     * lower case also gives Unknown.
     */
    companion object {
        fun enumValueOf(name: String?): RoutingType = values().firstOrNull { it.name == name } ?: Unknown
    }
}

/**
 * Why the service refused an entry the client sent.
 */
sealed class NetworkError(message: String?) : Exception(message) {
    class PreconditionFailedError(message: String? = null) : NetworkError(message)
    class ExpectationFailedError(message: String? = null) : NetworkError(message)
    /**
     * The limit is the first run of digits in the message. For example, "Limit is 25 MB" gives 25,
     * and "25.5 MB" also gives 25. A null message, a message without digits, or a digit run too
     * large for Int gives null through toIntOrNull.
     */
    class FileSizeLimitError(message: String? = null) : NetworkError(message) {
        /** The limit the service named in its answer (the first number of the message). */
        val fileSizeLimit: Int? get() = message?.let { Regex("\\d+").find(it)?.value?.toIntOrNull() }
    }
    class UnsupportedFileTypeError(message: String? = null) : NetworkError(message)
}
