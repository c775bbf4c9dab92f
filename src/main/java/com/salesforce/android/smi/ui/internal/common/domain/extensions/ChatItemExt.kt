package com.salesforce.android.smi.ui.internal.common.domain.extensions

import app.messaging.ChatItem
import java.io.File
import chatentry.ConversationEntry2
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat

/**
 * The feed item of an entry: messages and streamed messages, automated entries (participant changes and routing
 * results), or the rest.
 */
internal fun ConversationEntry.toChatItem(): ConversationEntry2 = when (entryType) {
    ConversationEntryType.Message, ConversationEntryType.StreamingToken -> ConversationEntry2.MessageConversationEntry(this)
    ConversationEntryType.ParticipantChanged, ConversationEntryType.RoutingResult,
    ConversationEntryType.RoutingWorkResult -> ConversationEntry2.AutomatedEntry(this)
    else -> ConversationEntry2.OtherConversationEntry(this)
}

/** The message an entry carries, or null for entries that are not messages. */
internal fun ConversationEntry.toMessage(): Message? = (payload as? EntryPayload.MessagePayload)?.abstractMessage

/** The format of the message an entry carries, or null for entries that are not messages. */
internal fun ConversationEntry.toMessageFormat(): MessageFormat? = (payload as? EntryPayload.MessagePayload)?.content

/**
 * The indicator once its entries have arrived as an unread message: the same sender, no pending entries, so
 * nothing is shown as typing; null when the indicator shows nothing already.
 */
internal fun ChatItem.TypingIndicatorGroup.toUnreadIndicator(): ChatItem.TypingIndicatorGroup? =
    if (hasEntries) ChatItem.TypingIndicatorGroup(this, emptyList()) else null

/** The indicator ended (its time ran out): the same sender with no pending entries. */
internal fun ChatItem.TypingIndicatorGroup.toEntryGroup(): ChatItem.TypingIndicatorGroup =
    ChatItem.TypingIndicatorGroup(this, emptyList())

/** The agents' messages the user has not read yet. */
internal val Conversation.unreadMessageCount: Int
    get() = conversationEntries.count {
        !it.sender.isLocal && it.entryType == ConversationEntryType.Message && it.status != ConversationEntryStatus.Read
    }

/** The feed's kind of the entry (wrappers built elsewhere are read again by their type). */
internal fun ChatItem.ConversationEntryWrapper.toConversationEntry(): ConversationEntry2 =
    this as? ConversationEntry2 ?: (this as ConversationEntry).toChatItem()

/** The text an entry shows (messages with text), or null. */
internal fun ConversationEntry.displayText(): String? = when (val format = toMessageFormat()) {
    is StaticContentFormat.TextFormat -> format.text
    is StaticContentFormat.AttachmentsFormat -> format.text
    is StaticContentFormat.RichLinkFormat -> format.text ?: format.linkItem.titleItem.title
    is ChoicesFormat.QuickRepliesFormat -> format.text
    is ChoicesFormat.DisplayableOptionsFormat -> format.text
    else -> null
}

/** The name shown for the entry's sender. */
internal fun ConversationEntry.senderDisplayName(): String = senderDisplayName.ifBlank { sender.displayName }

/** The tint of an icon in a given colour (see [resolveTintFor]). */
internal fun iconTint(tint: androidx.compose.ui.graphics.Color, painter: androidx.compose.ui.graphics.painter.Painter) =
    resolveTintFor(tint, painter)

/** The participants the indicator stands for (the senders of its pending entries, once each). */
internal val ChatItem.TypingIndicatorGroup.participants: List<com.salesforce.android.smi.network.data.domain.participant.Participant>
    get() = mappedEntries.map { it.sender }.distinctBy { it.subject }

/** Someone is typing (shown as animated dots), not a progress message of the service. */
internal fun ChatItem.TypingIndicatorGroup.usesEllipsesIndicator(): Boolean =
    mappedEntries.all { it.entryType != ConversationEntryType.ProgressIndicator }

/** What the indicator announces: who is typing. */
internal fun ChatItem.TypingIndicatorGroup.accessibilityLabel(): String = participants.joinToString { it.displayName }

/** The format of the message an entry carries (see [toMessageFormat]). */
internal val ConversationEntry.messageFormat: MessageFormat? get() = toMessageFormat()

/**
 * The text of a routing result: the service's reason for a failure (else the generic error), nothing for a
 * routing that succeeded.
 */
internal val ConversationEntry.routingResultText: SMIStringResource?
    @androidx.compose.runtime.Composable get() {
        val routing = payload as? EntryPayload.RoutingResultPayload ?: return null
        if (routing.failureType == RoutingFailureType.None) return null
        return SMIStringResource(
            routing.failureReason ?: androidx.compose.ui.res.stringResource(app.messaging.StringIds.errorGeneric),
        )
    }

/** What an automated entry announces to accessibility services when it arrives. */
@androidx.compose.runtime.Composable
internal fun accessibilityText(entry: ConversationEntry): SMIStringResource? = entry.routingResultText

/** The format of the message an entry carries (see [toMessageFormat]). */
internal val ConversationEntry.messageFormatOf: MessageFormat? get() = toMessageFormat()

/** The line a form response shows: the form's title once sent, or the result of its submission. */
internal val ConversationEntry.formResponseStringResource: SMIStringResource?
    @androidx.compose.runtime.Composable get() = when (val format = toMessageFormat()) {
        is FormResponseFormat.InputsFormResponseFormat -> SMIStringResource(format.formTitle.title)
        is FormResponseFormat.ResultFormResponseFormat -> SMIStringResource(
            androidx.compose.ui.res.stringResource(
                if (format.result is FormResult.FormErrorResult) app.messaging.StringIds.errorGeneric else app.messaging.StringIds.formSubmitButton,
            ),
        )
        else -> null
    }

/** The attachment's file on the device (attachments the user sent, or downloaded), or null. */
internal val com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset.file: java.io.File?
    get() = url?.let { android.net.Uri.parse(it).path }?.let(::File)?.takeIf { it.isFile }

/**
 * The text with each citation's number marked where the answer cites it ("[1]" at its offset), the last
 * offsets first so the earlier ones stay in place.
 */
internal fun com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationContent.citedText(
    text: String,
): String {
    val marks = citations.flatMapIndexed { index, citation ->
        (citation.citedDetails as? com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedDetails.InlineMetadataCitedDetails)
            ?.inlineMetadata.orEmpty().map { it.citedLocationOffset to "[${index + 1}]" }
    }
    return marks.sortedByDescending { it.first }.fold(text) { cited, (offset, mark) ->
        cited.substring(0, offset.coerceIn(0, cited.length)) + mark + cited.substring(offset.coerceIn(0, cited.length))
    }
}
