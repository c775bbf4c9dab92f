/*
 * Shows a single-choice option list for a form input. The selection is held in Compose state keyed
 * by the input's id and written back to optionPickerInput.value on each recomposition. Taps go
 * through onOptionSelected, which toggles: picking a new item selects it, and picking the current
 * one clears it.
 */
package form.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import smi.ui.theme.icons

@Composable
internal fun FormOptionPickerInput(
    optionPickerInput: Input.OptionPickerInput,
    fieldValidation: Input.ValidationError?,
) {
    // Stores the currently selected option item.
    val selectedOption: MutableState<OptionItem.TypedOptionItem.TitleOptionItem?> =
        remember(optionPickerInput.id) {
            // Seeded from the input's stored value; a new id resets the selection to that input's
            // value.
            mutableStateOf(optionPickerInput.value)
        }
    // Keeps the input's value equal to the selection after each tap-triggered recomposition.
    optionPickerInput.value = selectedOption.getSelectedOption()

    optionPickerForItem(
        optionItems = optionPickerInput.optionItems,
        selectedOptionItem = selectedOption.getSelectedOption(),
        requiredValidationError = fieldValidation,
        tickIcon = MaterialTheme.icons.checkIcon,
        onItemSelected = { selectedOption.onOptionSelected(it) },
    )
}

private fun MutableState<OptionItem.TypedOptionItem.TitleOptionItem?>.getSelectedOption() =
    value

private fun MutableState<OptionItem.TypedOptionItem.TitleOptionItem?>.setSelectedOption(value: OptionItem.TypedOptionItem.TitleOptionItem?) {
    this.value = value
}

// Selecting the already selected option clears the selection.
private fun MutableState<OptionItem.TypedOptionItem.TitleOptionItem?>.onOptionSelected(
    it: OptionItem.TypedOptionItem.TitleOptionItem,
) {
    setSelectedOption(
        if (getSelectedOption() == it) null else it
    )
}
