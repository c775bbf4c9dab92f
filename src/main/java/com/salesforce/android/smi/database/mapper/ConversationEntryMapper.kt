/*
 * Converts conversation entries between the domain model and the stored rows. On the read path,
 * toConversationEntry takes a collector that holds an entry row and its related rows and builds a
 * CoreConversationEntry. It picks the payload by the row's entryType, and for a message it
 * rebuilds the format from the stored format type. On the write path, toConversationEntryEntity
 * and buildDatabaseMessage flatten an entry and a message payload into rows. Of the format, the
 * message row keeps only the format type and its text.
 */
package com.salesforce.android.smi.database.mapper

import chat.format.ChoiceMessageFormats
import chat.format.FileAssetMapper
import chat.format.FormMapper.toFormErrors
import chat.format.FormMapper.toInputValues
import chat.format.FormMapper.toInputsFormat
import chat.format.FormMapper.toRecordResults
import chat.format.WebViewFormats
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.toContent
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.EntryError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenMessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenValidationResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import conversation.ConversationEntryCollector
import conversation.ConversationEntryEntity
import conversation.ErrorDetails
import mappers.toParticipant
import message.DatabaseMessage
import message.MessageWithRelations
import streaming.StreamingTokenEntity

/**
 * Rebuilds a domain entry from its stored rows. [firstConversationTimestamp] and
 * [lastConversationTimestamp] bound the conversation the entry belongs to.
 */
fun ConversationEntryCollector.toConversationEntry(
    firstConversationTimestamp: Long?,
    lastConversationTimestamp: Long?,
): ConversationEntry {
    // This local sender shadows the collector's sender property, so from here on it means the
    // mapped Participant.
    val sender = sender.toParticipant()
    // Row fields are copied as they are. Only the payload and the error are rebuilt, and a stored
    // error becomes an EntryError with the same message and code.
    return CoreConversationEntry(
        conversationId = entity.conversationId,
        entryId = entity.entryId,
        sender = sender,
        senderDisplayName = entity.senderDisplayName,
        entryType = entity.entryType,
        payload = toPayload(),
        timestamp = entity.timestamp,
        transcriptedTimestamp = entity.transcriptedTimestamp,
        status = entity.status,
        identifier = entity.identifier,
        error = entity.error?.let { EntryError(it.errorMessage, it.errorCode) },
    )
}

/**
 * The row of an entry; the payload is stored by the other tables.
 */
fun ConversationEntry.toConversationEntryEntity(isDirty: Boolean): ConversationEntryEntity =
    ConversationEntryEntity(
        senderDisplayName = senderDisplayName,
        conversationId = conversationId,
        identifier = identifier,
        entryType = entryType,
        transcriptedTimestamp = transcriptedTimestamp,
        timestamp = timestamp,
        status = status,
        error = error?.let { ErrorDetails(it.message, it.code) },
        entryId = entryId,
        isDirty = isDirty,
    )

/**
 * The message row of a message payload; its text is the text the format carries, if any.
 */
fun buildDatabaseMessage(entryId: String, payload: EntryPayload.MessagePayload): DatabaseMessage =
    DatabaseMessage(
        entryId = entryId,
        messageType = payload.messageType,
        formatType = payload.content.formatType,
        text = payload.content.text(),
        inReplyToMessageId = payload.inReplyToMessageId,
        messageReason = payload.messageReason,
        identifier = payload.id,
        wasRevised = payload.wasRevised,
    )

/**
 * Supplies the text that buildDatabaseMessage stores. A web view stores its title's title string.
 * Any other format, such as a carousel, a choices response or a form, yields null, which leaves
 * the row without text; on reading, each format then uses an empty string or null as it allows.
 */
private fun MessageFormat.text(): String? = when (this) {
    is StaticContentFormat.TextFormat -> text
    is StaticContentFormat.AttachmentsFormat -> text
    is StaticContentFormat.RichLinkFormat -> text
    is StaticContentFormat.WebViewFormat -> title.title
    is ChoicesFormat.QuickRepliesFormat -> text
    is ChoicesFormat.DisplayableOptionsFormat -> text
    else -> null
}

/**
 * Chooses the payload by entryType. When a branch's related row is missing it yields null, and an
 * entry type with no branch also yields null. Every null ends as an UnknownEntryPayload, keyed by
 * the unknown-entry row's id if that row exists, else by the entry's identifier. For example, a
 * RoutingResult entry with no routingResult row becomes UnknownEntryPayload(identifier).
 */
private fun ConversationEntryCollector.toPayload(): EntryPayload {
    val id = entity.identifier
    return when (entity.entryType) {
        // A Message entry becomes an unknown payload when it has no message row, or when the rows
        // its format needs are missing.
        ConversationEntryType.Message -> message?.toPayload(entity.entryId)
        // A change whose participant row is missing is dropped instead of failing the whole
        // payload. With three changes and one missing participant, the payload lists two.
        ConversationEntryType.ParticipantChanged -> EntryPayload.ParticipantChangedPayload(
            id,
            participantChanged.mapNotNull { change ->
                change.participant?.let { ParticipantChangedEntry(change.change.operation, it.toParticipant(), change.change.displayName) }
            },
        )
        ConversationEntryType.RoutingResult -> routingResult?.let {
            EntryPayload.RoutingResultPayload(it.id, it.recordId, it.failureType, it.routingType, it.failureReason, it.estimatedWaitTime)
        }
        ConversationEntryType.RoutingWorkResult -> routingWorkResult?.let { EntryPayload.RoutingWorkResultPayload(it.id, it.workType) }
        // Only the token with the highest sequenceNumber is kept: with tokens numbered 1, 2 and 5,
        // the payload carries token 5. An empty token list gives null, and so an unknown payload.
        ConversationEntryType.StreamingToken -> streamingTokens.maxByOrNull { it.sequenceNumber }?.let {
            EntryPayload.StreamingTokenPayload(id, it.toStreamingToken())
        }
        // The generic indicator and the started indicator both mean that typing is on.
        ConversationEntryType.TypingIndicator,
        ConversationEntryType.TypingStartedIndicator -> EntryPayload.TypingIndicatorPayload(id, true)
        ConversationEntryType.TypingStoppedIndicator -> EntryPayload.TypingIndicatorPayload(id, false)
        else -> null
    } ?: EntryPayload.UnknownEntryPayload(unknownEntry?.id ?: id)
}

/**
 * The when has no else branch, so it covers every StreamingTokenType case. A new token type would
 * stop this from compiling until it gets a branch.
 */
private fun StreamingTokenEntity.toStreamingToken(): StreamingToken = when (tokenType) {
    // A missing text becomes an empty streaming text rather than null.
    StreamingTokenType.MessageStreamingToken -> StreamingToken.MessageStreamingToken(
        sequenceNumber, timestamp, targetMessageIdentifier, batchNumber, turnId,
        StreamingTokenMessageFormat.StreamingTextFormat(text.orEmpty()),
    )
    // A missing validation result defaults to StreamingTokenValidationResult(false).
    StreamingTokenType.StreamingTokenValidation -> StreamingToken.StreamingTokenValidation(
        sequenceNumber, timestamp, targetMessageIdentifier, batchNumber, turnId,
        validationResult ?: StreamingTokenValidationResult(false),
    )
}

/**
 * The format is rebuilt from the stored format type and the rows its family keeps; a format whose
 * rows are missing gives no payload.
 */
private fun MessageWithRelations.toPayload(entryId: String): EntryPayload.MessagePayload? {
    // One stored text serves every format that shows text, and formats without text ignore it.
    val text = message.text
    // The branches written with ?.let yield null when their row is absent, and the trailing ?:
    // return null turns that into no payload at all. A format type with no branch throws
    // IllegalArgumentException instead.
    val content: MessageFormat = when (val type = message.formatType) {
        // The text is never null here, because a missing text becomes an empty string, and the
        // stored citations are attached.
        StaticContentFormat.StaticContentFormatType.Text -> StaticContentFormat.TextFormat(text.orEmpty(), citations.toContent())
        // With at most one attachment row, the list holds zero or one asset. A missing row gives
        // an attachments format with no files, not null.
        StaticContentFormat.StaticContentFormatType.Attachments ->
            StaticContentFormat.AttachmentsFormat(text, listOfNotNull(attachment).map(FileAssetMapper::toFileAsset))
        StaticContentFormat.StaticContentFormatType.RichLink -> richLink?.let { FileAssetMapper.assetModelsToRichLinkFormat(it, text.orEmpty()) }
        StaticContentFormat.StaticContentFormatType.WebView -> webView?.let(WebViewFormats::toWebViewFormat)
        // Quick replies and buttons are built from the same option rows through the same builder
        // and differ only in the format class. The entryId is passed in along with the rows.
        ChoicesFormat.ChoicesFormatType.QuickReplies ->
            ChoicesFormat.QuickRepliesFormat(text.orEmpty(), ChoiceMessageFormats.buildTitleOptions(entryId, optionItems))
        ChoicesFormat.ChoicesFormatType.Buttons ->
            ChoicesFormat.DisplayableOptionsFormat(text.orEmpty(), ChoiceMessageFormats.buildTitleOptions(entryId, optionItems))
        ChoicesFormat.ChoicesFormatType.Carousel -> ChoiceMessageFormats.buildCarouselFormat(entryId, carousel)
        ChoicesResponseFormat.ChoicesResponseFormatType.Selections ->
            ChoicesResponseFormat.ChoicesResponseSelectionsFormat(ChoiceMessageFormats.buildSelectionOptions(entryId, choicesResponse))
        FormFormat.FormFormatType.Inputs -> formInputs?.toInputsFormat()
        FormResponseFormat.FormResponseFormatType.Inputs -> formResponse?.let {
            FormResponseFormat.InputsFormResponseFormat(TitleItem.DefaultTitleItem(it.response.formTitle.orEmpty()), it.inputValues.toInputValues())
        }
        // The stored resultType chooses the result. FormErrorResult rebuilds the errors, and any
        // other value rebuilds the record results.
        FormResponseFormat.FormResponseFormatType.Result -> formResponse?.let {
            FormResponseFormat.ResultFormResponseFormat(
                if (it.response.resultType == FormResult.FormResultType.FormErrorResult) {
                    FormResult.FormErrorResult(it.errors.toFormErrors())
                } else {
                    FormResult.FormRecordsResult(it.recordResults.toRecordResults())
                },
            )
        }
        else -> throw IllegalArgumentException("Unsupported format type: $type")
    } ?: return null
    // Message.of receives the rebuilt format with the row's identifier, reply target and reason,
    // while wasRevised is set on the payload itself.
    return EntryPayload.MessagePayload(
        Message.of(content, message.identifier, message.inReplyToMessageId, message.messageReason),
        message.wasRevised,
    )
}
