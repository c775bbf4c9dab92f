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
import theme.Dimensions
import theme.extendedColors

@Composable
internal fun QuickRepliesEntry(
    optionItems: List<OptionItem>,
    message: Message?,
    onSelection: (OptionItem.TypedOptionItem.TitleOptionItem) -> Unit
) {
    // Replies show only while message is null. Once a message is set, the row fades out, and it
    // appears again with no enter animation.
    AnimatedVisibility(
        visible = message == null,
        enter = EnterTransition.None,
        exit = fadeOut()
    ) {
        // Only TitleOptionItem entries become buttons; other option kinds are dropped. An empty
        // result still draws the padded, full-width row.
        val list = optionItems.filterIsInstance<OptionItem.TypedOptionItem.TitleOptionItem>()

        QuickRepliesFlowRow(list, onSelection)
    }
}

@Composable
internal fun QuickRepliesFlowRow(
    optionItems: List<OptionItem.TypedOptionItem.TitleOptionItem>,
    onSelection: (OptionItem.TypedOptionItem.TitleOptionItem) -> Unit
) {
    // Buttons wrap onto new lines when the width runs out, with the same medium gap between them
    // horizontally and vertically.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = Dimensions.Paddings.PaddingMedium
            ),
        horizontalArrangement = Arrangement.spacedBy(
            Dimensions.Paddings.PaddingMedium,
            Alignment.Start
        ),
        verticalArrangement = Arrangement.spacedBy(
            Dimensions.Paddings.PaddingMedium,
            Alignment.CenterVertically
        )
    ) {
        // The whole option item, not just its title, goes back to onSelection, so the caller can
        // tell apart options that share a title.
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
    TextButton(
        onClick,
        shape = RoundedCornerShape(Dimensions.Radii.Default),
        colors = ButtonDefaults.textButtonColors(
            containerColor = MaterialTheme.extendedColors.background.base,
            contentColor = MaterialTheme.extendedColors.text.primary,
            disabledContainerColor = MaterialTheme.extendedColors.background.base,
            disabledContentColor = MaterialTheme.extendedColors.text.secondary
        ),
        border = BorderStroke(
            Dimensions.Strokes.ThinStroke,
            MaterialTheme.extendedColors.background.primaryColorAsBackground
        ),
        contentPadding = PaddingValues(
            Dimensions.Paddings.PaddingXLarge
        ),
    ) {
        Text(text = text, style = MaterialTheme.typography.bodyLarge)
    }
}
