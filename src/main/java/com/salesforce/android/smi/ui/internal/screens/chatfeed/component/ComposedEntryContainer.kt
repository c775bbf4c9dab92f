/*
 * Renders one message entry of the feed, plus previews of it. ComposedEntryContainer chooses an
 * entry composable by the message's format and stacks a footer below it. Outbound entries get the
 * status footer, which is tappable for a retry when the send failed; inbound entries get the
 * sender footer. toNetworkError turns an entry error's code into the NetworkError the outbound
 * footer shows. The Lambda objects are previews built from PreviewTestData with empty callbacks,
 * each with its footer either visible or hidden.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.messaging.StringIds
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import smi.ui.theme.Dimens
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.net.toUri
import app.messaging.ChatItem
import chatentry.ConversationEntry2
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.ui.internal.common.domain.extensions.toMessage
import com.salesforce.android.smi.ui.internal.common.domain.extensions.toMessageFormat
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.InboundFooter
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.OutboundFooter
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.AttachmentEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.FormMessageEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.FormResponseEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.ListPickerEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.QuickRepliesEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.RichLinkEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.SystemMessageWebViewEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.TextEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.UnknownEntry

/**
 * A message of the feed by its format (text, attachments, links, choices, forms), with its footer: the
 * sender and time for an agent's message, the delivery status for the user's (a failed one is sent again
 * when tapped).
 */
@Composable
internal fun ComposedEntryContainer(
    entry: ConversationEntry2.MessageConversationEntry,
    onRetry: (ChatItem) -> Unit,
    onNavigate: (ChatFeedDestination) -> Unit,
    onSelection: (OptionItem) -> Unit,
) {
    // sender.isLocal sets the direction for the whole entry. It is passed to each entry composable
    // and picks which footer is drawn.
    val isOutbound = entry.sender.isLocal
    Column(modifier = Modifier.fillMaxWidth()) {
        // toMessageFormat yields the format to branch on. Any format not listed here falls through
        // to UnknownEntry.
        when (val format = entry.toMessageFormat()) {
            is StaticContentFormat.TextFormat -> TextEntry(!isOutbound, entry.entryId, format.text, format.citationContent)
            is StaticContentFormat.AttachmentsFormat -> AttachmentEntry(isOutbound, entry.entryId, format.attachments, format.text)
            is StaticContentFormat.RichLinkFormat ->
                RichLinkEntry(isOutbound, entry.entryId, format.linkItem.titleItem.title, format.linkItem.url.toUri())
            is StaticContentFormat.WebViewFormat ->
                SystemMessageWebViewEntry(entry.entryId, format.title.title, (format.formattedUri ?: format.baseUrl).toUri())
            is ChoicesFormat.QuickRepliesFormat -> {
                // Quick replies draw their prompt as a text bubble first and the choices below it.
                // A chosen option goes to onSelection together with the entry's message.
                TextEntry(!isOutbound, entry.entryId, format.text)
                QuickRepliesEntry(format.optionItems, entry.toMessage(), onSelection)
            }
            is ChoicesFormat.DisplayableOptionsFormat ->
                ListPickerEntry(entry.entryId, format.text, format.optionItems, entry.toMessage(), onSelection)
            is FormFormat.InputsFormat -> Box(
                modifier = Modifier.clickable { onNavigate(ChatFeedDestination.Form(entry.entryId)) },
            ) {
                // The clickable Box wraps the whole form bubble, so a tap anywhere on it opens the
                // form route for this entry id.
                FormMessageEntry(entry.entryId, format.formTitle.title, false)
            }
            is FormResponseFormat -> FormResponseEntry(entry.entryId, entry)
            else -> UnknownEntry(isOutbound)
        }
        // Only outbound entries can be retried, because the retry tap sits on the outbound footer.
        if (isOutbound) {
            // Both Error and PreconditionFailedError count as failures. A PreconditionFailedError
            // is also the status ChatFeedStateManager turns into the mid-session pre-chat states.
            val failed = entry.status == ConversationEntryStatus.Error ||
                entry.status == ConversationEntryStatus.PreconditionFailedError
            // Only a failed entry gets the clickable modifier, and a tap passes the whole entry to
            // onRetry. Any other status leaves the footer inert.
            Box(modifier = if (failed) Modifier.clickable { onRetry(entry) } else Modifier) {
                // entry.visible decides whether the footer shows. ChatFeedState.onAdjacentMessages
                // clears it on the older of two messages from one sender sent within a minute.
                OutboundFooter(entry.status, entry.timestamp, entry.error?.toNetworkError(), entry.visible)
            }
        } else {
            // The inbound footer follows the same visible flag, so a run of agent messages shows
            // sender and time only on the newest one.
            InboundFooter(entry.senderDisplayName, entry.timestamp, entry.visible)
        }
    }
}

/** The failure of a send as the footer names it, by the service's answer. */
private fun com.salesforce.android.smi.network.data.domain.conversationEntry.EntryError.toNetworkError(): NetworkError? =
    when (code) {
        // The codes are HTTP statuses: 412 Precondition Failed, 417 Expectation Failed, 413
        // Payload Too Large (mapped to the file size limit) and 415 Unsupported Media Type. Any
        // other code, success included, gives null, so the footer names no specific failure.
        412 -> NetworkError.PreconditionFailedError(message)
        417 -> NetworkError.ExpectationFailedError(message)
        413 -> NetworkError.FileSizeLimitError(message)
        415 -> NetworkError.UnsupportedFileTypeError(message)
        else -> null
    }

/**
 * A preview of the placeholder string on its own.
 */
internal object ComposedEntryContainerLambda1 {
    @Composable
    fun Content() {
        // The padding is horizontal only, so any vertical spacing around the placeholder comes
        // from the layout that contains it.
        Text(
            text = stringResource(StringIds.CHAT_MSG_PLACEHOLDER),
            modifier = Modifier.padding(
                horizontal = Dimens.Paddings.paddingSmall
            )
        )
    }
}

/**
 * A preview of a delivered agent text message with its footer shown. It is inbound, so
 * InboundFooter is drawn.
 */
internal object ComposedEntryContainerLambda2 {
    @Composable
    fun Content() {
        // The three callbacks do nothing. Each is wrapped in remember, so the same lambda instance
        // is kept across recompositions.
        ComposedEntryContainer(
            ConversationEntry2.MessageConversationEntry(
                PreviewTestData.buildEntry(enabled = true)
            ),
            remember {
                {
                }
            },
            remember {
                {
                }
            },
            remember {
                {
                }
            }
        )
    }
}

/**
 * The same delivered message as the previous preview, but with its footer hidden the way
 * onAdjacentMessages would hide it.
 */
internal object ComposedEntryContainerLambda3 {
    @Composable
    fun Content() {
        val conversationEntry = ConversationEntry2.MessageConversationEntry(
            PreviewTestData.buildEntry(enabled = true)
        )
        // The entry is hidden before it is passed in. It is not remembered, so each recomposition
        // builds a new entry and hides it again.
        conversationEntry.visible = false
        ComposedEntryContainer(
            conversationEntry,
            remember {
                {
                }
            },
            remember {
                {
                }
            },
            remember {
                {
                }
            }
        )
    }
}

/**
 * A preview of the Sent sample message with its footer shown.
 */
internal object ComposedEntryContainerLambda4 {
    @Composable
    fun Content() {
        // This matches the built-entry preview but uses sampleEntry(). The empty callbacks are
        // remembered, so each keeps one instance across recompositions.
        ComposedEntryContainer(
            ConversationEntry2.MessageConversationEntry(
                PreviewTestData.sampleEntry()
            ),
            remember {
                {
                }
            },
            remember {
                {
                }
            },
            remember {
                {
                }
            }
        )
    }
}

/**
 * A preview of the Sent sample message with its footer hidden.
 */
internal object ComposedEntryContainerLambda5 {
    @Composable
    fun Content() {
        val conversationEntry = ConversationEntry2.MessageConversationEntry(
            PreviewTestData.sampleEntry()
        )
        // setVisible(false) runs before the call, so ComposedEntryContainer always gets the sample
        // entry already hidden. Each recomposition repeats both steps.
        conversationEntry.visible = false
        ComposedEntryContainer(
            conversationEntry,
            remember {
                {
                }
            },
            remember {
                {
                }
            },
            remember {
                {
                }
            }
        )
    }
}
