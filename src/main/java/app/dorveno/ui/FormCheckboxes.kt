/*
 * Two composable checkboxes for the pre-chat form, each holding its checked state in remembered
 * Compose state and writing every change straight into the model object it was given. The field
 * box stores "true" or "false" in the field's userInput and only revalidates once errors are
 * shown. The terms box copies its state into the terms' isChecked on every composition and click.
 * Both pass their result to DorveNoValidationError and share one themed color set.
 */
package app.dorveno.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.formfield.FormFieldUtils
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import smi.ui.theme.extendedTheme

/** The pre-chat form's checkboxes: a checkbox field, and the terms' acceptance. */
object FormCheckboxes {
    /**
     * A checkbox pre-chat field: its value ("true"/"false") is the field's user input; the error
     * shows once [showError] is set.
     */
    @Composable
    fun FormCheckbox(
        dorveNoField: PreChatField,
        modifier: Modifier = Modifier,
        showError: Boolean = false,
        isDisabled: Boolean = false,
        enabled: Boolean = true,
    ) {
        // Keyed on the field object, so a different field resets the box from its userInput; only
        // the exact string "true" starts it checked, so null or "True" shows unchecked.
        var checked by remember(dorveNoField) { mutableStateOf(dorveNoField.userInput == "true") }
        // Keyed on showError, so when showError flips the local error is re-read from whatever the
        // field already holds.
        var errorType by remember(showError) { mutableStateOf(dorveNoField.errorType) }
        Column(modifier = modifier) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Either flag can disable the box: enabled=true with isDisabled=true gives a
                // disabled checkbox.
                Checkbox(
                    checked = checked,
                    onCheckedChange = {
                        checked = it
                        dorveNoField.userInput = it.toString()
                        if (showError) {
                            // Before showError is set, clicks change userInput but leave the
                            // field's errorType as it was.
                            dorveNoField.errorType = dorveNoField.validate()
                            errorType = dorveNoField.errorType
                        }
                    },
                    enabled = enabled && !isDisabled,
                    colors = checkboxColors(),
                )
                Text(
                    text = FormFieldUtils.label(dorveNoField),
                    color = MaterialTheme.extendedTheme.dorveNo.dorvenoText,
                )
            }
            DorveNoValidationError(showError = showError, validationError = errorType, label = dorveNoField.labels.display)
        }
    }

    /**
     * The terms' acceptance box: it sets the terms' isChecked and tells [onCheckedChange];
     * [required] shows the error.
     */
    @Composable
    fun FormCheckbox(termsAndConditions: TermsAndConditions, required: Boolean = false, checked: Boolean = false, onCheckedChange: (Boolean) -> Unit = {}) {
        // Keyed on the terms object, so a later change to the checked argument is ignored until a
        // different terms object arrives; either source being true starts it checked.
        var isChecked by remember(termsAndConditions) { mutableStateOf(checked || termsAndConditions.isChecked) }
        // Runs on every composition, so the terms object matches the box even before any click.
        termsAndConditions.isChecked = isChecked
        Column {
            Checkbox(
                checked = isChecked,
                onCheckedChange = {
                    isChecked = it
                    termsAndConditions.isChecked = it
                    termsAndConditions.errorType = termsAndConditions.validate()
                    onCheckedChange(it)
                },
                colors = checkboxColors(),
            )
            // The error shows only when required and unchecked; if validate() reports None,
            // RequiresTermsAccepted is shown instead, e.g. required=true, unchecked,
            // validate()=None gives RequiresTermsAccepted.
            DorveNoValidationError(
                showError = required && !isChecked,
                validationError = termsAndConditions.validate().takeIf { it != PreChatErrorType.None }
                    ?: PreChatErrorType.RequiresTermsAccepted,
                label = termsAndConditions.label ?: "",
            )
        }
    }

    /**
     * Checked and unchecked colors come from the dorveNo theme.
     */
    @Composable
    private fun checkboxColors() = CheckboxDefaults.colors(
        checkedColor = MaterialTheme.extendedTheme.dorveNo.dorvenoButton,
        uncheckedColor = MaterialTheme.extendedTheme.dorveNo.dorvenoBorder,
    )
}
