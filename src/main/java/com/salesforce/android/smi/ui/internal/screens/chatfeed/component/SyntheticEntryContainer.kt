package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.messaging.ChatItem

import smi.ui.theme.Dimens

import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.DateBreakEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.DorveNoBubbleEntry

import java.util.logging.Level
import java.util.logging.Logger

/**
 * The logger is used only to report entry types that this container cannot render.
 */
private val logger = Logger.getLogger("SyntheticEntryContainer")

/**
 * Composable function for rendering a synthetic entry in the chat feed (can be used to show a DorveNo entry).
 */
@Composable
internal fun SyntheticEntryContainer(
    entry: ChatItem,
    onNavigate: (ChatFeedDestination) -> Unit,
) {
    // RenderEntryType invokes this lambda only for supported entry types, so other entries get no
    // clickable row at all.
    RenderEntryType(entry) { content ->
        val interactionSource = remember {
            // The source is remembered so the same instance is kept across recompositions.
            MutableInteractionSource()
        }
        // The row is clickable for both DorveNo receipts and date breaks, with no visual
        // indication on tap.
        Row(
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { navigateToDorveNo(entry, onNavigate) },
                )
                .fillMaxWidth()
                .padding(vertical = Dimens.Paddings.paddingMedium),
            horizontalArrangement = Arrangement.spacedBy(Dimens.Paddings.paddingMedium, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Bottom,
        ) {
            content()
        }
    }
}

/**
 * Composable function for rendering the appropriate entry content based on its type by invoking the content lambda.
 */
@Composable
private fun RenderEntryType(
    entry: ChatItem,
    content: @Composable (@Composable () -> Unit) -> Unit,
) {
    // Unsupported entries are logged at INFO level and produce no UI.
    when (entry) {
        is ChatItem.DorveNoReceiptEntry -> content {
            DorveNoBubbleEntry()
        }
        is ChatItem.DateBreakEntry -> content {
            DateBreakEntry(entry.timestamp)
        }
        else -> logger.log(Level.INFO, "Can not render incompatible entry of type: ${entry.contentType}")
    }
}

/**
 * Initiates navigation to the DorveNo submission receipt if the entry is of type [ChatItem.DorveNoReceiptEntry].
 */
private fun navigateToDorveNo(
    entry: ChatItem,
    onNavigate: (ChatFeedDestination) -> Unit,
) {
    // Date-break rows are also clickable, and this check makes their clicks do nothing.
    if (entry is ChatItem.DorveNoReceiptEntry) {
        onNavigate(ChatFeedDestination.DorveNo(ChatFeedDestination.DorveNo.DorveNoMode.SubmissionReceipt))
    }
}
