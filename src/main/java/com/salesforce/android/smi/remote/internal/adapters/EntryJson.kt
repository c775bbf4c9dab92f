/*
 * Converts between the service's JSON maps and the conversation domain types in both directions.
 * Decoding starts at decodeEntry, which hands the payload map to decodePayload. That step branches
 * on the entry type into decodeMessage, decodeFormat, decodeParticipant and decodeStreamingToken.
 * Encoding runs encodeMessage → encodeFormat → encodeOptions/optionTitle and builds every map with
 * jsonOf, so null fields are left out of the output. A missing required key raises
 * IllegalArgumentException from JsonMap, as does a format type with no branch here. The object
 * holds no state, so calls need no particular order.
 */
package com.salesforce.android.smi.remote.internal.adapters

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenMessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenValidationResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import java.util.UUID

/**
 * The wire form of conversation entries and of the messages the client sends.
 */
internal object EntryJson {

    /**
     * Builds a full entry from one server entry object. The payload is decoded first because its
     * id becomes the entry's identifier. The entry's own status is always Sent, since anything
     * decoded here came from the server.
     */
    fun decodeEntry(json: JsonMap): ConversationEntry {
        val entryType = ConversationEntryType.enumValueOf(json.stringOrNull("entryType"))
        // With no payload object, an empty map is used, so kinds that need nothing from it still
        // decode, with their id taken from entryId. A Message entry would then fail on the missing
        // "abstractMessage".
        val payloadJson = json.objOrNull("entryPayload") ?: JsonMap(emptyMap())
        val entryId = json.string("entryId")
        val payload = decodePayload(entryType, payloadJson, entryId)
        val sender = decodeParticipant(json.obj("sender"))
        return CoreConversationEntry(
            conversationId = UUID.fromString(json.string("conversationId")),
            entryId = entryId,
            sender = sender,
            senderDisplayName = json.stringOrNull("senderDisplayName") ?: sender.displayName,
            entryType = entryType,
            payload = payload,
            timestamp = json.longOrNull("clientTimestamp") ?: json.long("transcriptedTimestamp"),
            transcriptedTimestamp = json.longOrNull("transcriptedTimestamp"),
            status = ConversationEntryStatus.Sent,
            identifier = payload.id,
        )
    }

    /**
     * Only "subject" is required. A missing isLocal counts as false, and a missing displayName
     * becomes CoreParticipant.DEFAULT_DISPLAY_NAME.
     */
    fun decodeParticipant(json: JsonMap): CoreParticipant = CoreParticipant(
        subject = json.string("subject"),
        isLocal = json.booleanOrNull("isLocal") ?: false,
        app = json.stringOrNull("appType"),
        roleType = ParticipantRoleType.enumValueOf(json.stringOrNull("role")),
        context = json.stringOrNull("context"),
        displayName = json.stringOrNull("displayName") ?: CoreParticipant.DEFAULT_DISPLAY_NAME,
    )

    private fun decodePayload(type: ConversationEntryType, json: JsonMap, entryId: String): EntryPayload {
        // Payload kinds that carry an id fall back to the entry's id when the payload has none.
        // The Message branch does not use this value.
        val id = json.stringOrNull("id") ?: entryId
        return when (type) {
            ConversationEntryType.Message -> EntryPayload.MessagePayload(
                decodeMessage(json.obj("abstractMessage")),
                json.booleanOrNull("wasRevised"),
            )
            ConversationEntryType.ParticipantChanged -> EntryPayload.ParticipantChangedPayload(
                id,
                json.objects("entries").map {
                    val participant = decodeParticipant(it.obj("participant"))
                    ParticipantChangedEntry(
                        ParticipantChangedOperation.enumValueOf(it.stringOrNull("operation")),
                        participant,
                        it.stringOrNull("displayName") ?: participant.displayName,
                    )
                },
            )
            ConversationEntryType.RoutingResult -> EntryPayload.RoutingResultPayload(
                id = id,
                recordId = json.stringOrNull("recordId"),
                failureType = RoutingFailureType.enumValueOf(json.stringOrNull("failureType")),
                routingType = RoutingType.enumValueOf(json.stringOrNull("routingType")),
                failureReason = json.stringOrNull("failureReason"),
                estimatedWaitTime = json.objOrNull("estimatedWaitTime")?.let {
                    EstimatedWaitTime(it.booleanOrNull("isEWTRequested"), it.intOrNull("estimatedWaitTimeInSeconds"))
                },
            )
            ConversationEntryType.RoutingWorkResult -> EntryPayload.RoutingWorkResultPayload(
                id,
                RoutingWorkType.enumValueOf(json.stringOrNull("workType")),
            )
            // The generic and the started indicator both mean typing is on. Only the stopped kind
            // gives false.
            ConversationEntryType.TypingIndicator,
            ConversationEntryType.TypingStartedIndicator -> EntryPayload.TypingIndicatorPayload(id, true)
            ConversationEntryType.TypingStoppedIndicator -> EntryPayload.TypingIndicatorPayload(id, false)
            // Delivery and read receipts share one payload shape. Items in entryIds that are not
            // strings are dropped.
            ConversationEntryType.DeliveryAcknowledgement,
            ConversationEntryType.ReadAcknowledgement -> EntryPayload.AcknowledgementPayload(id, json.strings("entryIds"))
            ConversationEntryType.StreamingToken -> EntryPayload.StreamingTokenPayload(id, decodeStreamingToken(json.obj("streamingToken")))
            // A progress indicator keeps only its id, exactly like an unrecognized entry.
            ConversationEntryType.ProgressIndicator,
            ConversationEntryType.UnknownEntry -> EntryPayload.UnknownEntryPayload(id)
        }
    }

    /**
     * Only targetMessageIdentifier is required. Sequence, timestamp and batch default to 0 and
     * turnId to an empty string. A tokenType of "StreamingTokenValidation" yields a validation
     * token whose "valid" defaults to false. Any other or missing tokenType is read as a text
     * token, with empty text when absent.
     */
    private fun decodeStreamingToken(json: JsonMap): StreamingToken {
        val sequence = json.longOrNull("sequenceNumber") ?: 0
        val timestamp = json.longOrNull("timestamp") ?: 0
        val target = json.string("targetMessageIdentifier")
        val batch = json.longOrNull("batchNumber") ?: 0
        val turnId = json.stringOrNull("turnId").orEmpty()
        return when (json.stringOrNull("tokenType")) {
            "StreamingTokenValidation" -> StreamingToken.StreamingTokenValidation(
                sequence, timestamp, target, batch, turnId,
                StreamingTokenValidationResult(json.booleanOrNull("valid") ?: false, json.stringOrNull("reason")),
            )
            else -> StreamingToken.MessageStreamingToken(
                sequence, timestamp, target, batch, turnId,
                StreamingTokenMessageFormat.StreamingTextFormat(json.stringOrNull("text").orEmpty()),
            )
        }
    }

    /**
     * Both "content" and "id" must be present or this throws. The reason stays whatever
     * enumValueOf gives for a missing value.
     */
    fun decodeMessage(json: JsonMap): Message = Message.of(
        content = decodeFormat(json.obj("content")),
        id = json.string("id"),
        inReplyToMessageId = json.stringOrNull("inReplyToMessageId"),
        messageReason = MessageReason.enumValueOf(json.stringOrNull("messageReason")),
    )

    /**
     * Null inReplyToMessageId and messageReason are omitted by jsonOf, not sent as null. The
     * message type and reason go out as enum names.
     */
    fun encodeMessage(message: Message): Map<String, Any?> = jsonOf(
        "id" to message.id,
        "messageType" to message.messageType.name,
        "inReplyToMessageId" to message.inReplyToMessageId,
        "messageReason" to message.messageReason?.name,
        "content" to encodeFormat(message.content),
    )

    /**
     * The "formatType" string selects the format. Any value not listed below, including types that
     * encodeFormat refuses, throws with that value in the message. Missing text becomes an empty
     * string for Text, QuickReplies and Buttons, but stays null for Attachments and RichLink.
     */
    fun decodeFormat(json: JsonMap): MessageFormat {
        val formatType = json.string("formatType")
        return when (formatType) {
            "Text" -> StaticContentFormat.TextFormat(json.stringOrNull("text").orEmpty())
            "Attachments" -> StaticContentFormat.AttachmentsFormat(
                json.stringOrNull("text"),
                json.objects("attachments").map(::decodeFileAsset),
            )
            "RichLink" -> StaticContentFormat.RichLinkFormat(
                image = json.objOrNull("image")?.let {
                    // The image is optional. Its id, mimeType and name default to empty strings,
                    // while url and description may stay null.
                    FileAsset.ImageAsset.RichLinkImage(
                        id = it.stringOrNull("id").orEmpty(),
                        url = it.stringOrNull("url"),
                        mimeType = it.stringOrNull("mimeType").orEmpty(),
                        description = it.stringOrNull("description"),
                        name = it.stringOrNull("name").orEmpty(),
                    )
                },
                linkItem = json.obj("linkItem").let {
                    LinkItem(it.string("url"), TitleItem.TitleLinkItem(it.stringOrNull("title").orEmpty()))
                },
                text = json.stringOrNull("text"),
            )
            "QuickReplies" -> ChoicesFormat.QuickRepliesFormat(json.stringOrNull("text").orEmpty(), decodeOptions(json))
            "Buttons" -> ChoicesFormat.DisplayableOptionsFormat(json.stringOrNull("text").orEmpty(), decodeOptions(json))
            "Selections" -> ChoicesResponseFormat.ChoicesResponseSelectionsFormat(
                json.objects("selectedOptions").map {
                    // Each selection needs an optionId. parentEntryId and value may be null.
                    OptionItem.SelectionsOptionItem(it.string("optionId"), it.stringOrNull("parentEntryId"), it.stringOrNull("value"))
                },
            )
            else -> throw IllegalArgumentException("Unsupported format type: $formatType")
        }
    }

    /**
     * Every item becomes a title option whose title defaults to an empty string. optionValue is
     * wrapped in a title item only when present.
     */
    private fun decodeOptions(json: JsonMap): List<OptionItem> = json.objects("optionItems").map {
        OptionItem.TypedOptionItem.TitleOptionItem(
            optionId = it.string("optionId"),
            titleItem = TitleItem.DefaultTitleItem(it.stringOrNull("title").orEmpty()),
            optionValue = it.stringOrNull("optionValue")?.let(TitleItem::DefaultTitleItem),
        )
    }

    /**
     * The asset kind comes from the MIME type. "image/png" gives an ImageAsset, the PDF type's
     * value gives a PdfAsset, and a missing or other type (empty string included) gives an
     * UnknownAsset. The name falls back to the id. The third constructor argument is always passed
     * as null.
     */
    private fun decodeFileAsset(json: JsonMap): FileAsset {
        val id = json.string("id")
        val name = json.stringOrNull("name") ?: id
        val mimeType = json.stringOrNull("mimeType").orEmpty()
        val url = json.stringOrNull("url")
        return when {
            mimeType.startsWith("image/") -> FileAsset.ImageAsset(id, url, null, name, mimeType)
            mimeType == FileAsset.PdfAsset.PdfMimeType.PDF.value -> FileAsset.PdfAsset(id, url, null, name, mimeType)
            else -> FileAsset.UnknownAsset(id, url, null, name, mimeType)
        }
    }

    /**
     * Only the formats a client sends, and those it shows, have a wire form; others are refused.
     */
    fun encodeFormat(format: MessageFormat): Map<String, Any?> = when (format) {
        is StaticContentFormat.TextFormat -> jsonOf("formatType" to "Text", "text" to format.text)
        is StaticContentFormat.AttachmentsFormat -> jsonOf(
            "formatType" to "Attachments",
            "text" to format.text,
            "attachments" to format.attachments.map {
                // Each attachment is written with its id, name, MIME type and url, and a null url
                // is dropped.
                jsonOf("id" to it.id, "name" to it.name, "mimeType" to it.mimeType, "url" to it.url)
            },
        )
        is StaticContentFormat.RichLinkFormat -> jsonOf(
            "formatType" to "RichLink",
            "text" to format.text,
            "image" to format.image?.let {
                // Null url or description values are left out of the image object by jsonOf.
                jsonOf("id" to it.id, "url" to it.url, "mimeType" to it.mimeType, "description" to it.description, "name" to it.name)
            },
            "linkItem" to jsonOf("url" to format.linkItem.url, "title" to format.linkItem.titleItem.title),
        )
        is ChoicesFormat.QuickRepliesFormat -> jsonOf("formatType" to "QuickReplies", "text" to format.text, "optionItems" to encodeOptions(format.optionItems))
        is ChoicesFormat.DisplayableOptionsFormat -> jsonOf("formatType" to "Buttons", "text" to format.text, "optionItems" to encodeOptions(format.optionItems))
        is ChoicesResponseFormat.ChoicesResponseSelectionsFormat -> jsonOf(
            "formatType" to "Selections",
            "selectedOptions" to format.selectedOptions.map {
                // The value is taken through optionTitle, which for a selection item is its own
                // value.
                jsonOf("optionId" to it.optionId, "parentEntryId" to it.parentEntryId, "value" to optionTitle(it))
            },
        )
        is StaticContentFormat.WebViewFormat,
        is ChoicesFormat.CarouselFormat,
        is FormFormat,
        is FormResponseFormat -> throw IllegalArgumentException("Unsupported format type: ${format.formatType}")
    }

    /**
     * Every option item is written as just its id and a title, so the kind of item is not recorded
     * in the output.
     */
    private fun encodeOptions(items: List<OptionItem>) = items.map {
        jsonOf("optionId" to it.optionId, "title" to optionTitle(it))
    }

    /**
     * Each option subtype keeps its text in a different place: a selection's value, a title
     * option's title item, or a client menu item's title.
     */
    private fun optionTitle(item: OptionItem): String? = when (item) {
        is OptionItem.SelectionsOptionItem -> item.value
        is OptionItem.TypedOptionItem.TitleOptionItem -> item.titleItem.title
        is OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem -> item.title
    }
}
