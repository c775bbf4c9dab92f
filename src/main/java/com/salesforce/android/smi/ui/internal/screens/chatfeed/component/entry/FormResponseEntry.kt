/*
 * Renders a chat-feed row for a form response: an inbound message bubble whose text comes from the
 * entry's form response string resource, with a status icon in its leading slot. The public
 * FormResponseEntry reads that text and, only when it is present, hands it to the private overload
 * together with ResultIcon as the leading content. ResultIcon picks a spinner, an error icon or a
 * check icon from the entry's message format, its status and its form result.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.ui.internal.common.domain.extensions.formResponseStringResource
import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageFormatOf
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTintFor
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme
import smi.ui.theme.icons

@Composable
private fun FormError()
{
    FormResponseIcon(
        painter = MaterialTheme.icons.errorIcon,
        color = MaterialTheme.extendedTheme.common.iconError,
    )
}

@Composable
private fun FormLoading()
{
    // Sized like the icons so that swapping between loading and a final icon keeps the leading
    // slot the same size.
    CircularProgressIndicator(
        modifier = Modifier.size(Dimens.IconSizes.mediumSize),
        color = MaterialTheme.extendedTheme.colors.primaryText,
        trackColor = MaterialTheme.extendedTheme.common.inputBorder
    )
}

@Composable
fun FormResponseEntry(entryId: String, entry: ConversationEntry)
{
    // Null at either step (no string resource, or no primary text) means the entry emits nothing
    // at all: no bubble and no icon.
    val result = entry.formResponseStringResource?.primaryText
    result?.let {
        FormResponseEntry(
            entryId = entryId,
            text = it,
        ) {
            // The icon is recomposed from the same entry, so a later status or format change on
            // that entry can swap the spinner for an error or check icon.
            ResultIcon(entry = entry)
        }
    }
}

@Composable
private fun FormResponseEntry(
    entryId: String,
    text: String,
    content: @Composable () -> Unit,
)
{
    // Always drawn as inbound (isOutbound = false), whatever the entry's sender.
    MessageBubble(
        isOutbound = false,
        entryId = entryId,
        leadingContent = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = Dimens.Paddings.paddingLarge),
                contentAlignment = Alignment.Center
            ) {
                // The slot content is centred inside a full-width box with large start padding.
                content()
            }
        },
        content = {
            Text(
                text = text,
                color = MaterialTheme.extendedTheme.colors.primaryText,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    )
}

@Composable
private fun FormResponseIcon(painter: Painter, color: Color = MaterialTheme.extendedTheme.common.iconForeground)
{
    Icon(
        painter = painter,
        contentDescription = null,
        modifier = Modifier.size(Dimens.IconSizes.mediumSize),
        tint = resolveTintFor(color, painter)
    )
}

@Composable
private fun FormSuccess()
{
    FormResponseIcon(
        painter = MaterialTheme.icons.checkIcon
    )
}

@Composable
private fun ResultIcon(entry: ConversationEntry)
{
    when(val format = entry.messageFormatOf) {
        is FormResponseFormat.InputsFormResponseFormat -> {
            // For the inputs format, only an Error status shows the error icon; every other status
            // shows the spinner.
            when (entry.status) {
                ConversationEntryStatus.Error -> FormError()
                else -> {
                    FormLoading()
                }
            }
        }
        is FormResponseFormat.ResultFormResponseFormat -> {
            // A FormErrorResult shows the error icon and a FormRecordsResult shows the check; a
            // result of any other type draws no icon.
            when(format.result) {
                is FormResult.FormErrorResult -> FormError()
                is FormResult.FormRecordsResult -> FormSuccess()
            }
        }
        else -> FormError()
    }
}
