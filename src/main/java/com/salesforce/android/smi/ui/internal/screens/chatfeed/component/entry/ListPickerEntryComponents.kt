/*
 * Renders a list-picker conversation entry as an inbound message bubble holding a title row
 * followed by one tappable row per title option. ListPickerEntry narrows the options to title
 * items and the message to a choices response, then hands them to ListPickerColumn.
 * ListPickerColumn reads the chosen option id from that response, highlights the matching row and
 * keeps rows tappable only while no response exists. A tap passes the row's option item to
 * onSelection, and ListItemText supplies the full-width text cell used by the title and every row.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme

@Composable
internal fun ListPickerEntry(
    entryId: String,
    title: String,
    optionItems: List<OptionItem>,
    message: Message?,
    onSelection: (OptionItem.TypedOptionItem.TitleOptionItem) -> Unit,
) {
    MessageBubble(
        isOutbound = false,
        entryId = entryId,
        padding = PaddingValues(Dimens.gutter),
    ) {
        // Options of any other type are dropped here, and a message that is not a
        // ChoicesResponseMessage becomes null, which leaves the rows enabled.
        ListPickerColumn(
            title = title,
            list = optionItems.filterIsInstance<OptionItem.TypedOptionItem.TitleOptionItem>(),
            message = message as? Message.ChoicesResponseMessage,
            onSelection = onSelection,
        )
    }
}

/**
 * The background is applied before the padding, so the padded area takes the cell color, and
 * minimumInteractiveComponentSize keeps the cell at least as large as the Material minimum touch
 * target.
 */
@Composable
private fun ListItemText(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    textColor: Color = LocalTextStyle.current.color,
) {
    Text(
        text = text,
        modifier = modifier
            .background(color = color)
            .fillMaxWidth()
            .minimumInteractiveComponentSize()
            .padding(Dimens.Paddings.paddingMedium),
        color = textColor,
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.bodyLarge,
    )
}

@Suppress("LongMethod")
@Composable
private fun ListPickerColumn(
    title: String,
    list: List<OptionItem.TypedOptionItem.TitleOptionItem>,
    message: Message.ChoicesResponseMessage?,
    onSelection: (OptionItem.TypedOptionItem.TitleOptionItem) -> Unit,
) {
    // Only the first selection counts. For selections with ids "b" and "c", only the row with id
    // "b" is highlighted. Any other content format, or an empty selection list, yields null and
    // leaves every row unhighlighted.
    val selectedOptionId = (message?.content as? ChoicesResponseFormat.ChoicesResponseSelectionsFormat)
        ?.selectedOptions
        ?.firstOrNull()
        ?.optionId
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ListItemText(
            text = title,
            color = MaterialTheme.extendedTheme.colors.titleBackground,
            modifier = Modifier.semantics(mergeDescendants = true) {
                hideFromAccessibility()
            },
            textColor = MaterialTheme.extendedTheme.colors.titleText,
        )
        // A divider is drawn before each row, which separates the title from the first row and
        // each row from the next, with none after the last row.
        list.forEach { listItem ->
            val isSelectedItem = selectedOptionId == listItem.optionId
            // Rows are disabled once a response exists, so the selection highlight shows up
            // through the disabled colors below.
            val backgroundColor =
                if (isSelectedItem) MaterialTheme.extendedTheme.optionColors.primary else MaterialTheme.extendedTheme.optionColors.surface
            val disabledContentColor =
                if (isSelectedItem) MaterialTheme.extendedTheme.optionColors.primaryContainer else MaterialTheme.extendedTheme.optionColors.surfaceVariant
            // ListItemText paints backgroundColor over the button's content, so that color shows
            // whether or not the button is enabled.
            val buttonColors = ButtonDefaults.textButtonColors(
                containerColor = MaterialTheme.extendedTheme.optionColors.surface,
                contentColor = MaterialTheme.extendedTheme.optionColors.onSurface,
                disabledContainerColor = backgroundColor,
                disabledContentColor = disabledContentColor,
            )
            Divider(
                thickness = Dimens.Strokes.thinStroke,
                color = MaterialTheme.extendedTheme.colors.outline,
            )
            TextButton(
                onClick = { onSelection(listItem) },
                // Options can only be picked until a response has been sent.
                enabled = message == null,
                shape = RoundedCornerShape(Dimens.gutter),
                colors = buttonColors,
                contentPadding = PaddingValues(Dimens.gutter),
            ) {
                ListItemText(
                    text = listItem.titleItem.title,
                    color = backgroundColor,
                )
            }
        }
    }
}
