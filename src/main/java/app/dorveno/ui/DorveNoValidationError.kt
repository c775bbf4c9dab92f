package app.dorveno.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.TextUnit
import app.formfield.FormFieldUtils
import app.messaging.StringIds
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType

/**
 * Pre-chat message errors that wrap [FormFieldUtils] for error string localizations.
 *
 * @param modifier The custom modifier to change the error view or to attach
 * accessibility modifiers.
 * @param showError Boolean to show or hide the error.
 * @param validationError An enum to represent which type of validation to show.
 * @param label A string to prefix the message for accessibility.
 * @param color The font color to override the default error color.
 * @param fontSize The size of the font to override the default error size.
 * @return void Emits a composable Text element.
 */
@Composable
fun DorveNoValidationError(
    modifier: Modifier = Modifier,
    showError: Boolean = false,
    validationError: PreChatErrorType,
    label: String,
    color: Color = MaterialTheme.colorScheme.error,
    fontSize: TextUnit = MaterialTheme.typography.bodySmall.fontSize
) {
    // When hidden, no error text is looked up and nothing is emitted.
    if (showError) {
        val errorText = FormFieldUtils.errorMessage(errorType = validationError)
        // A null message means this error type has no text, so nothing is shown even with
        // showError true.
        if (errorText != null) {
            // The label and error text are combined so a screen reader names which field failed.
            val description = stringResource(StringIds.validationErrorDescription, label, errorText)
            Text(
                text = errorText,
                color = color,
                fontSize = fontSize,
                modifier = modifier.semantics {
                    // Screen readers read this combined description in place of the bare visible
                    // error text.
                    contentDescription = description
                }
            )
        }
    }
}
