/*
 * Shows a row of quick-reply buttons while no message is passed and fades them out once one is.
 * QuickRepliesEntry keeps only title option items and passes them to QuickRepliesFlowRow. That row
 * wraps one button per item across lines. A click sends the chosen item back through the caller's
 * onSelection callback.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme

@Composable
internal fun QuickRepliesEntry(
    optionItems: List<OptionItem>,
    message: Message?,
    onSelection: (OptionItem.TypedOptionItem.TitleOptionItem) -> Unit
) {
    // Visibility depends only on whether message is null. The buttons appear at once with no enter
    // animation and fade out when a non-null message arrives.
    AnimatedVisibility(
        visible = message == null,
        enter = EnterTransition.None,
        exit = fadeOut()
    ) {
        // Any OptionItem that is not a TitleOptionItem is dropped without notice. If none remain,
        // the row still renders with its vertical padding but has no buttons.
        val list = optionItems.filterIsInstance<OptionItem.TypedOptionItem.TitleOptionItem>()

        QuickRepliesFlowRow(list, onSelection)
    }
}

@Composable
internal fun QuickRepliesFlowRow(
    optionItems: List<OptionItem.TypedOptionItem.TitleOptionItem>,
    onSelection: (OptionItem.TypedOptionItem.TitleOptionItem) -> Unit
) {
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = Dimens.Paddings.paddingMedium
            ),
        horizontalArrangement = Arrangement.spacedBy(
            Dimens.Paddings.paddingMedium,
            Alignment.Start
        ),
        verticalArrangement = Arrangement.spacedBy(
            Dimens.Paddings.paddingMedium,
            Alignment.CenterVertically
        )
    ) {
        // Each click lambda captures its own item, so onSelection gets the whole item rather than
        // the title. Two items with the same title still report as different items.
        optionItems.forEach { item ->
            QuickReplyButton(
                item.titleItem.title,
                onClick = {
                    onSelection(item)
                }
            )
        }
    }
}

@Composable
private fun QuickReplyButton(
    text: String,
    onClick: () -> Unit,
) {
    // Shape, colours and border all come from the theme, so a theme change restyles every quick
    // reply.
    TextButton(
        onClick,
        shape = RoundedCornerShape(Dimens.Margins.marginMedium),
        colors = ButtonDefaults.textButtonColors(
            containerColor = MaterialTheme.extendedTheme.common.buttonBackground,
            contentColor = MaterialTheme.extendedTheme.common.buttonText,
            disabledContainerColor = MaterialTheme.extendedTheme.common.buttonBackground,
            disabledContentColor = MaterialTheme.extendedTheme.common.buttonDisabledText
        ),
        border = BorderStroke(
            Dimens.Strokes.thinStroke,
            MaterialTheme.extendedTheme.common.buttonBorder
        ),
        contentPadding = PaddingValues(
            Dimens.Paddings.paddingLarge
        ),
    ) {
        Text(text = text, style = MaterialTheme.typography.bodyLarge)
    }
}
