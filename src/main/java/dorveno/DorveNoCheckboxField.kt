/*
 * Shows a pre-chat field as a form checkbox, passing through the caller's error flag and modifier.
 */
package dorveno

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import app.dorveno.ui.FormCheckboxes.FormCheckbox

@Composable
fun DorveNoCheckboxField(
    modifier: Modifier = Modifier,
    dorveNoField: PreChatField,
    isDisabled: Boolean = false,
    showError: Boolean = false,
) {
    // Disabled if the caller asks or the field is not editable, while enabled below follows
    // editability alone.
    val disabled = isDisabled || !dorveNoField.isEditable
    FormCheckbox(
        dorveNoField = dorveNoField,
        modifier = modifier,
        showError = showError,
        isDisabled = disabled,
        enabled = dorveNoField.isEditable
    )
}
