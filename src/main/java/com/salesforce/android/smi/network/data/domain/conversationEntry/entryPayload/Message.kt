/*
 * Models the message inside a message payload as a sealed class. Each subclass pairs one
 * content-format family with one messageType constant. Each subclass fixes messageType in its body
 * and defaults id to a fresh random UUID string, so two messages built without an id never share
 * one. Message.of chooses the subclass from the runtime type of the MessageFormat it is given.
 * That lets callers holding only a generic format still get a correctly typed message.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import java.util.UUID

/**
 * A message of an entry; the kind of message tells which family its [content] format belongs to.
 */
sealed class Message {
    /**
     * When no id is given, each subclass defaults it to a new random UUID string.
     */
    abstract val id: String
    abstract val messageType: ConversationEntryMessageType
    abstract val content: MessageFormat
    abstract val inReplyToMessageId: String?
    abstract val messageReason: MessageReason?

    enum class ConversationEntryMessageType {
        // These names are what enumValueOf matches against, so renaming a constant changes which
        // incoming strings are recognised.
        StaticContentMessage,
        ChoicesMessage,
        ChoicesResponseMessage,
        FormMessage,
        FormResponseMessage,
        StreamingToken;

        companion object {
            /**
             * Null or an unmatched name gives null rather than a fallback, and the match is
             * case-sensitive.
             */
            fun enumValueOf(name: String?): ConversationEntryMessageType? = values().firstOrNull { it.name == name }
        }
    }

    /**
     * messageType is declared in the class body, not the constructor, so the generated equals,
     * hashCode, toString and copy leave it out. It cannot vary within one class anyway.
     */
    data class StaticContentMessage(
        override val content: StaticContentFormat,
        override val id: String = UUID.randomUUID().toString(),
        override val inReplyToMessageId: String? = null,
        override val messageReason: MessageReason? = null,
    ) : Message() {
        override val messageType = ConversationEntryMessageType.StaticContentMessage
    }

    /**
     * This has the same shape as StaticContentMessage. Restricting content to ChoicesFormat keeps
     * the format family and messageType in step.
     */
    data class ChoicesMessage(
        override val content: ChoicesFormat,
        override val id: String = UUID.randomUUID().toString(),
        override val inReplyToMessageId: String? = null,
        override val messageReason: MessageReason? = null,
    ) : Message() {
        override val messageType = ConversationEntryMessageType.ChoicesMessage
    }

    /**
     * Content must be a ChoicesResponseFormat, and messageType is fixed to ChoicesResponseMessage.
     */
    data class ChoicesResponseMessage(
        override val content: ChoicesResponseFormat,
        override val id: String = UUID.randomUUID().toString(),
        override val inReplyToMessageId: String? = null,
        override val messageReason: MessageReason? = null,
    ) : Message() {
        override val messageType = ConversationEntryMessageType.ChoicesResponseMessage
    }

    /**
     * Content must be a FormFormat, and messageType is fixed to FormMessage.
     */
    data class FormMessage(
        override val content: FormFormat,
        override val id: String = UUID.randomUUID().toString(),
        override val inReplyToMessageId: String? = null,
        override val messageReason: MessageReason? = null,
    ) : Message() {
        override val messageType = ConversationEntryMessageType.FormMessage
    }

    /**
     * Content must be a FormResponseFormat, and messageType is fixed to FormResponseMessage.
     */
    data class FormResponseMessage(
        override val content: FormResponseFormat,
        override val id: String = UUID.randomUUID().toString(),
        override val inReplyToMessageId: String? = null,
        override val messageReason: MessageReason? = null,
    ) : Message() {
        override val messageType = ConversationEntryMessageType.FormResponseMessage
    }

    /**
     * The when has no else branch, so it compiles only while these five families cover every
     * MessageFormat, and a new family needs a branch here. For example, a ChoicesFormat yields a
     * ChoicesMessage whose messageType is ChoicesMessage.
     */
    companion object {
        /**
         * Picks the message kind from the format family of [content].
         */
        fun of(
            content: MessageFormat,
            id: String = UUID.randomUUID().toString(),
            inReplyToMessageId: String? = null,
            messageReason: MessageReason? = null,
        ): Message = when (content) {
            is StaticContentFormat -> StaticContentMessage(content, id, inReplyToMessageId, messageReason)
            is ChoicesFormat -> ChoicesMessage(content, id, inReplyToMessageId, messageReason)
            is ChoicesResponseFormat -> ChoicesResponseMessage(content, id, inReplyToMessageId, messageReason)
            is FormFormat -> FormMessage(content, id, inReplyToMessageId, messageReason)
            is FormResponseFormat -> FormResponseMessage(content, id, inReplyToMessageId, messageReason)
        }
    }
}
