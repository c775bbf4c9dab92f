/*
 * Draws a vertical list of outlined option buttons for a form input, showing each selected option
 * with a different border colour and a tick icon, and an optional validation message under the
 * list. The single-choice entry point turns its one selected item, or none, into a list and hands
 * off to the group renderer. The group renderer decides selection by matching optionId. A tap only
 * calls onItemSelected and no selection state is kept here, so the caller must pass the new
 * selection back in for the tick and border to change.
 */
package form.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTintFor
import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme
import smi.ui.theme.icons
import validation.toDisplayString

/**
 * Single-choice form of the picker: it forwards every argument unchanged except the selection,
 * which it turns into a list.
 */
@Composable
internal fun optionPickerForItem(
    optionItems: List<OptionItem.TypedOptionItem.TitleOptionItem>,
    selectedOptionItem: OptionItem.TypedOptionItem.TitleOptionItem?,
    requiredValidationError: Input.ValidationError?,
    tickIcon: Painter = MaterialTheme.icons.checkIcon,
    onItemSelected: (OptionItem.TypedOptionItem.TitleOptionItem) -> Unit
) {
    // A null selection becomes an empty list, so no button shows as selected; a non-null one
    // becomes a one-element list.
    val selectedOptionItems = if (selectedOptionItem == null) {
        emptyList()
    } else {
        listOf(selectedOptionItem)
    }
    optionPickerGroup(
        optionItems,
        selectedOptionItems,
        requiredValidationError,
        tickIcon,
        onItemSelected
    )
}

/**
 * Draws one button per entry in optionItems, in list order, and marks every entry whose optionId
 * appears in selectedOptionItems.
 */
@Composable
internal fun optionPickerGroup(
    optionItems: List<OptionItem.TypedOptionItem.TitleOptionItem>,
    selectedOptionItems: List<OptionItem.TypedOptionItem.TitleOptionItem>,
    requiredValidationError: Input.ValidationError?,
    tickIcon: Painter = MaterialTheme.icons.checkIcon,
    onItemSelected: (OptionItem.TypedOptionItem.TitleOptionItem) -> Unit
) {
    // selectableGroup lets accessibility services treat the buttons as one set of choices.
    Column(
        modifier = Modifier.selectableGroup(),
        verticalArrangement = Arrangement.spacedBy(Dimens.Paddings.paddingSmall),
    ) {
        // Selection is matched by optionId, not by object equality, so a different instance with
        // the same id still counts as selected. Repeated ids in selectedOptionItems change
        // nothing.
        optionItems.forEach { optionItem ->
            val selected = selectedOptionItems.any { it.optionId == optionItem.optionId }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
            ) {
                // The semantics modifier reports the same selected flag that sets the border
                // colour, so screen readers see the state that is drawn.
                OutlinedButton(
                    onClick = { onItemSelected(optionItem) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(Dimens.gutter)
                        .semantics { this.selected = selected },
                    border = BorderStroke(Dimens.Strokes.thinStroke, selected.getSelectionColor()),
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = MaterialTheme.extendedTheme.form.formOptionButtonBackground
                    ),
                    shape = RoundedCornerShape(Dimens.Margins.marginSmall),
                ) {

                    Column(
                        modifier = Modifier.padding(Dimens.Paddings.paddingLarge)
                    ) {
                        Text(
                            optionItem.titleItem.title,
                            color = MaterialTheme.extendedTheme.form.formOptionButtonText,
                            textAlign = TextAlign.Center
                        )
                    }
                    // Inside the button's content row, this weighted spacer takes the width left
                    // over after the title column.
                    Spacer(modifier = Modifier.weight(1f))
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // When the option is not selected, the column stays in place but empty, so
                        // the title does not move when the tick appears.
                        if (selected) {
                            Icon(
                                painter = tickIcon,
                                contentDescription = stringResource(R.string.check_mark_icon_content_description),
                                modifier = Modifier
                                    .width(Dimens.IconSizes.smallSize)
                                    .height(Dimens.IconSizes.smallSize),
                                tint = resolveTintFor(MaterialTheme.extendedTheme.form.formOptionButtonIcon, tickIcon)
                            )
                        }
                    }
                }
            }
        }
        // The error text appears only when requiredValidationError is non-null. It needs the
        // current Context because toDisplayString is given one.
        requiredValidationError?.let {
            val context = LocalContext.current
            Text(
                text = it.toDisplayString(context),
                color = MaterialTheme.extendedTheme.form.formOptionTextError
            )
        }
    }
}

/**
 * Chooses the border colour from the selection flag: true gives formOptionButtonBorderSelected and
 * false gives formOptionButtonBorder.
 */
@Composable
private fun Boolean.getSelectionColor(): Color {
    return if (this) {
        MaterialTheme.extendedTheme.form.formOptionButtonBorderSelected
    } else {
        MaterialTheme.extendedTheme.form.formOptionButtonBorder
    }
}
