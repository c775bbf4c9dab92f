/*
 * Renders automated and system conversation entries in the chat feed and announces their
 * accessibility text when it changes. AutomatedEntryContainer passes a wrapper lambda to
 * RenderEntryType, which picks a composable by payload type and message format and places each
 * piece inside a clickable, padded Row. A tap on any such row goes through onFormattedUriClick and
 * forwardFormattedUri, which open a link only for web-view messages that carry a formattedUri. The
 * objects at the end render given content unchanged, an UnknownEntry, or the container with a
 * preview entry.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import chatentry.ConversationEntry2
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.UnknownEntry
import androidx.core.net.toUri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.ui.internal.common.domain.extensions.accessibilityText
import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageFormat
import com.salesforce.android.smi.ui.internal.common.domain.extensions.routingResultText
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.SystemMessageRoutingResultEntry as RoutingResultEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.SystemMessageTextEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.SystemMessageWebViewEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.ParticipantChangedEntry
import smi.ui.theme.Dimens

/**
 * Container for automated entries in conversationEntries on session. It decides whether an accessibilityText should be
 * announced and renders the expected entry. For these entries, a single tap is able to open the formattedUri linked in
 * the response message.
 */
@Composable
fun AutomatedEntryContainer(
    entry: ConversationEntry,
) {
    val view = LocalView.current
    val accessibilityText = accessibilityText(entry)
    // The effect is keyed on the accessibility text, so recomposing with the same text does not
    // announce it again. A change of text starts a new announcement, and a null text announces
    // nothing.
    LaunchedEffect(accessibilityText) {
        accessibilityText?.let { text ->
            view.announceForAccessibility(text.primaryText)
        }
    }

    // This trailing lambda is RenderEntryType's content wrapper, so every entry piece it renders
    // gets its own clickable Row instead of the default wrapper's plain call.
    RenderEntryType(entry) {
        // LocalUriHandler is a composition local, so it can only be read inside this composable
        // lambda and not inside the click callback.
        val uriHandler = LocalUriHandler.current
        // remember keeps the same interaction source across recompositions. Because indication is
        // null, the Row gives no visual feedback when tapped.
        val interactionSource = remember { MutableInteractionSource() }

        Row(
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null, // Maintaining the tap action, but disabling the indication effect.
                ) {
                    // This runs for every row, but only a WebViewFormat message with a non-null
                    // formattedUri opens anything. Taps on text, participant or routing rows do
                    // nothing.
                    onFormattedUriClick(entry = entry, onClick = uriHandler::openUri)
                }
                .fillMaxWidth()
                .padding(
                    horizontal = 0.dp,
                    vertical = Dimens.Paddings.paddingMedium,
                ),
            horizontalArrangement = Arrangement.spacedBy(Dimens.Paddings.paddingMedium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // it is the entry composable that RenderEntryType passes into the wrapper.
            it()
        }
    }
}

/**
 * Render the expected entry type.
 *
 * @param entry [ConversationEntry] to be rendered.
 * @param content Container expected to be used for rendering entry.
 */
@Composable
private fun RenderEntryType(
    entry: ConversationEntry,
    content: @Composable (@Composable () -> Unit) -> Unit = { it() },
) {
    // The payload is bound to a value here so the branches below can read entries and failureType
    // through the smart cast.
    when (val entryPayload = entry.payload) {
        is EntryPayload.MessagePayload -> {
            // Message formats other than text and web view render nothing, not even an empty row.
            when (val format = entry.messageFormat) {
                is StaticContentFormat.TextFormat -> {
                    content {
                        SystemMessageTextEntry(text = format.text)
                    }
                }

                is StaticContentFormat.WebViewFormat -> {
                    content {
                        // A null formattedUri gives a null uri, but the entry is still shown with
                        // its title.
                        SystemMessageWebViewEntry(
                            entryId = entry.entryId,
                            title = format.title.title,
                            uri = format.formattedUri?.toUri(),
                        )
                    }
                }

                else -> Unit
            }
        }

        is EntryPayload.UnknownEntryPayload -> {
            content {
            }
        }

        is EntryPayload.ParticipantChangedPayload -> {
            // Participants whose display name is blank are dropped. If none remain, nothing is
            // rendered. With two named participants, the Column holds two separate clickable rows.
            entryPayload.entries.filter { participant -> participant.displayName.isNotBlank() }
                .takeIf { it.isNotEmpty() }?.let {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        it.forEach { participantChanged ->
                            content {
                                ParticipantChangedEntry(
                                    timestamp = entry.timestamp,
                                    name = participantChanged.displayName,
                                    roleType = participantChanged.participant.roleType,
                                    operation = participantChanged.operation,
                                )
                            }
                        }
                    }
                }
        }

        is EntryPayload.RoutingResultPayload -> {
            // Routing results render only when routingResultText is non-null. Otherwise this entry
            // produces no row.
            entry.routingResultText?.let { content { RoutingResultEntry(it, entryPayload.failureType) } }
        }

        else -> Unit
    }
}

/**
 * Handle a click on the entry by forwarding its formattedUri, if it has one.
 */
fun onFormattedUriClick(entry: ConversationEntry, onClick: (String) -> Unit) {
    // The click is delegated to an extension function so the format check stays next to the entry
    // type.
    entry.forwardFormattedUri(onClick)
}

private fun ConversationEntry.forwardFormattedUri(onClick: (String) -> Unit) {
    // This follows the WebViewFormat branch of RenderEntryType, so only entries shown as web views
    // can forward a link.
    when (payload) {
        is EntryPayload.MessagePayload -> {
            when (val format = messageFormat) {
                is StaticContentFormat.WebViewFormat -> {
                    format.formattedUri?.let { formattedUri ->
                        onClick(formattedUri.toString())
                    }
                }

                else -> Unit
            }
        }
        else -> Unit
    }
}

internal object AutomatedMessageContainerLambda1 {
    // Renders the given content as is.
    @Composable
    fun Content(
        content: @Composable () -> Unit,
    ) {
        // The content is assigned and invoked without change.
        val result: @Composable () -> Unit = content
        result()
    }
}

internal object AutomatedMessageContainerLambda2 {
    @Composable
    fun Content() {
        UnknownEntry(false)
    }
}

internal object AutomatedMessageContainerLambda3 {
    @Composable
    fun Content() {
        // The entry is built from preview test data with enabled set to true and then wrapped as
        // an automated entry.
        AutomatedEntryContainer(ConversationEntry2.AutomatedEntry(PreviewTestData.buildEntry(enabled = true)))
    }
}
