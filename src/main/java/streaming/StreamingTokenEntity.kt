/*
 * Flattens a StreamingToken into one flat data class: the fields every token carries are copied,
 * and the token's subtype decides which of text and validationResult gets a value.
 */
package streaming

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenMessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenValidationResult

/**
 * A streamed piece of an answer, or its validation (table DatabaseStreamingToken).
 */
data class StreamingTokenEntity(
    val tokenType: StreamingTokenType,
    val sequenceNumber: Long,
    val timestamp: Long,
    val targetMessageIdentifier: String,
    val batchNumber: Long,
    val turnId: String,
    val text: String?,
    val validationResult: StreamingTokenValidationResult?,
) {
    /**
     * Builds the entity from a token: a MessageStreamingToken fills text and leaves
     * validationResult null, a StreamingTokenValidation does the reverse, and any other subtype
     * leaves both null.
     */
    constructor(token: StreamingToken) : this(
        token.tokenType,
        token.sequenceNumber,
        token.timestamp,
        token.targetMessageIdentifier,
        token.batchNumber,
        token.turnId,
        (token as? StreamingToken.MessageStreamingToken)?.token?.let {
            // This when has no else branch, so a new StreamingTokenMessageFormat subtype will need
            // its own branch here.
            when (it) {
                is StreamingTokenMessageFormat.StreamingTextFormat -> it.text
            }
        },
        (token as? StreamingToken.StreamingTokenValidation)?.validationResult,
    )
}
