/*
 * Shows a choice-list pre-chat field as a dropdown that has an extra "none" entry, and writes the
 * chosen entry's name back into the field's userInput. The starting selection comes from the
 * stored user input or from the last default entry. Until an item is picked, that selection is
 * copied into userInput on each composition. Picking an item updates the index, the value and
 * userInput, and reruns validation while errors are shown.
 */
package dorveno

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeOptions
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import app.dorveno.ui.FormDropdownMenu
import app.dorveno.ui.DorveNoValidationError
import app.formfield.FormFieldUtils
import app.messaging.StringIds
import androidx.compose.ui.res.stringResource

@Composable
@Suppress("LongMethod")
fun DorveNoSelectionField(
    modifier: Modifier = Modifier,
    useUserInput: Boolean,
    dorveNoField: ChoiceListField,
    showError: Boolean = false,
    imeOptions: ImeOptions
) {
    // Keyed on showError, so the displayed error resets to the field's stored errorType whenever
    // showError changes.
    var errorType by remember(showError) { mutableStateOf(dorveNoField.errorType) }
    // Order -1 sorts this entry ahead of choices with non-negative orders, and it is also flagged
    // as a default.
    val noneValue = ChoiceListValue(
        order = -1,
        choiceListValueId = "",
        choiceListValueName = "",
        isDefaultValue = true,
        label = stringResource(StringIds.noneOptionLabel)
    )
    var expanded by rememberSaveable {
        mutableStateOf(false)
    }
    var choiceListValues by remember {
        mutableStateOf(
            dorveNoField.choiceList.choiceListValues
                .plus(noneValue)
                .sortedBy(ChoiceListValue::order)
        )
    }
    var selectedValue by remember {
        mutableStateOf(
            if (useUserInput) {
                // If no entry name matches the stored input, the selection is null and nothing is
                // written back to userInput.
                choiceListValues.firstOrNull {
                    it.choiceListValueName == dorveNoField.userInput
                }
            } else {
                // findLast prefers a field default that sorts after the none entry; with no other
                // default, the none entry is chosen.
                choiceListValues.findLast {
                    it.isDefaultValue
                }
            }
        )
    }

    if (!expanded) {
        selectedValue?.choiceListValueName?.let { dorveNoField.userInput = it }
    }

    // Computed once from userInput after the write-back above, giving -1 when no entry name
    // matches.
    var selectedIndex by remember {
        val selected = choiceListValues.indexOfFirst {
            it.choiceListValueName == dorveNoField.userInput
        }
        mutableIntStateOf(selected)
    }
    val label = FormFieldUtils.label(dorveNoField)
    val contentDescription = FormFieldUtils.description(dorveNoField)
    val sizeModifier = modifier.fillMaxWidth()

    FormDropdownMenu(
        modifier =
        sizeModifier.semantics {
            // Sets the field description and gives the menu the button role for accessibility
            // services.
            contentDescription.let { safeDescription ->
                this.contentDescription = safeDescription
                role = Role.Button
            }
        },
        enabled = dorveNoField.isEditable && !useUserInput,
        label = label,
        items = choiceListValues,
        errorType = errorType,
        supportingText = {
            DorveNoValidationError(
                showError = showError,
                validationError = errorType,
                label = dorveNoField.labels.display
            )
        },
        onItemSelected = remember(showError, dorveNoField) {
            { index, item ->
                selectedIndex = index
                selectedValue = item
                dorveNoField.userInput = selectedValue?.choiceListValueName ?: ""
                // From here on, the write-back at the top stops running, so this handler alone
                // sets userInput.
                expanded = true
                if (showError) {
                    // Validates the userInput just written, then stores the result both on the
                    // field and in local state for display.
                    dorveNoField.errorType = dorveNoField.validate()
                    errorType = dorveNoField.errorType
                }
            }
        },
        initialIndex = selectedIndex,
        imeOptions = imeOptions
    )
}
