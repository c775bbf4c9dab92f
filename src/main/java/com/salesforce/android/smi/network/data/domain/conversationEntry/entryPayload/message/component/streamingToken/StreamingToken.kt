/*
 * Models streamed answer tokens. StreamingTokenType names the two kinds, and each StreamingToken
 * subclass fixes tokenType to its own constant. Both kinds carry the same addressing fields
 * (sequence and batch numbers, timestamp, target message identifier and turn id). A consumer can
 * therefore order the pieces and attach them to a message before it looks at the text token or the
 * validation verdict.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken

enum class StreamingTokenType {
    MessageStreamingToken,
    StreamingTokenValidation;

    companion object {
        /**
         * Null or an unknown name gives null rather than a default.
         */
        fun enumValueOf(name: String?): StreamingTokenType? = values().firstOrNull { it.name == name }
    }
}

/**
 * A piece of an answer that is still being written ([MessageStreamingToken]), or the verdict on
 * what was streamed ([StreamingTokenValidation]).
 */
sealed interface StreamingToken {
    val tokenType: StreamingTokenType
    /**
     * Sequence and batch numbers are Long, so a consumer can order and group the tokens by them
     * without parsing.
     */
    val sequenceNumber: Long
    val timestamp: Long
    val targetMessageIdentifier: String
    val batchNumber: Long
    val turnId: String

    data class MessageStreamingToken(
        override val sequenceNumber: Long,
        override val timestamp: Long,
        override val targetMessageIdentifier: String,
        override val batchNumber: Long,
        override val turnId: String,
        val token: StreamingTokenMessageFormat,
    ) : StreamingToken {
        override val tokenType = StreamingTokenType.MessageStreamingToken
    }

    data class StreamingTokenValidation(
        override val sequenceNumber: Long,
        override val timestamp: Long,
        override val targetMessageIdentifier: String,
        override val batchNumber: Long,
        override val turnId: String,
        val validationResult: StreamingTokenValidationResult,
    ) : StreamingToken {
        override val tokenType = StreamingTokenType.StreamingTokenValidation
    }
}

sealed interface StreamingTokenMessageFormat {
    /**
     * The sealed interface makes a when over token formats exhaustive; plain text is its only
     * case.
     */
    data class StreamingTextFormat(val text: String) : StreamingTokenMessageFormat
}

data class StreamingTokenValidationResult(
    val valid: Boolean,
    val reason: String? = null,
)
