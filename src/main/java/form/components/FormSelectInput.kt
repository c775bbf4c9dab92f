/*
 * Renders a form select input as an option picker group and keeps its selection in Compose state,
 * which is written back into the input's value on every recomposition. Each tap runs a toggle that
 * builds a new selection list and stores it in that state, which triggers the next recomposition.
 */
package form.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.painter.Painter
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import smi.ui.theme.icons

@Composable
fun FormSelectInput(
  selectInput: Input.SelectInput,
  validationError: Input.ValidationError?
) {
  // The state is keyed on the input id, so a different input starts again from its own stored
  // value, while the same input keeps its selection across recompositions.
  var selectedOptions: MutableList<OptionItem.TypedOptionItem.TitleOptionItem> by remember(selectInput.id) {
    mutableStateOf(selectInput.value)
  }
  // Always update the SelectInput object with the current selected options list:
  selectInput.value = selectedOptions

  // Selection icon for the option items, picked per selection mode:
  val selectionIcon: Painter = when (selectInput.multipleSelection) {
    true -> MaterialTheme.icons.checkIcon
    false -> MaterialTheme.icons.checkIcon
  }

  // Works on a copy of the current value, so the list already held in state is never changed in
  // place.
  val toggleOption = { optionItem: OptionItem.TypedOptionItem.TitleOptionItem ->
    val newSelection: MutableList<OptionItem.TypedOptionItem.TitleOptionItem> = selectInput.value.toMutableList()
    val index: Int = newSelection.indexOfFirst {
      it.optionId == optionItem.optionId
    }
    if (index == -1) {
      // In single mode, picking B while A is selected clears the list and leaves only B.
      when (selectInput.multipleSelection) {
        true -> newSelection.add(optionItem)
        false -> {
          newSelection.clear()
          newSelection.add(optionItem)
        }
      }
    } else {
      // Tapping an option that is already selected removes it, so tapping B again in single mode
      // leaves an empty selection.
      newSelection.removeAt(index)
    }
    selectedOptions = newSelection
  }

  optionPickerGroup(
    optionItems = selectInput.optionItems,
    selectedOptionItems = selectedOptions,
    requiredValidationError = validationError,
    tickIcon = selectionIcon,
    onItemSelected = toggleOption
  )
}
