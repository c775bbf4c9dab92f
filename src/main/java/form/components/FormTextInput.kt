/*
 * Draws one form text input as an outlined field with an optional error line below it. The field
 * keeps its own text in Compose state, seeded from the input's value. On each edit it trims the
 * text to the input's maximum length, writes the result back into the mutable input and calls
 * onInputChanged so the caller can react. Single-line mode, keyboard type, placeholder and prefix
 * all follow the input's own settings.
 */
package form.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import validation.toDisplayString

/**
 * A form's text input: the text goes into the input's value as it is typed (cut at its maximum length), and
 * [onInputChanged] follows every change.
 */
@Composable
fun FormTextInput(
    input: Input.TextInput,
    validationError: Input.ValidationError?,
    onInputChanged: () -> Unit,
) {
    // Keyed on input.id, so switching to a different input reseeds the text, while the same id
    // keeps the local text even if input.value changes elsewhere.
    var text by remember(input.id) { mutableStateOf(input.value.orEmpty()) }
    Column(modifier = Modifier.fillMaxWidth()) {
        // With maximumCharacterCount 5, pasting "abcdefg" both shows and stores "abcde"; a null
        // limit keeps the whole text.
        OutlinedTextField(
            value = text,
            onValueChange = { changed ->
                text = input.maximumCharacterCount?.let { changed.take(it) } ?: changed
                input.value = text
                onInputChanged()
            },
            modifier = Modifier.fillMaxWidth(),
            placeholder = input.placeholder?.let { { Text(it) } },
            prefix = input.prefixText?.let { { Text(it) } },
            singleLine = input.textInputType != Input.TextInput.TextInputType.Multiline,
            isError = validationError != null,
            keyboardOptions = KeyboardOptions(
                keyboardType = when (input.keyboardType) {
                    // Any keyboard kind not matched in these branches gets the plain text
                    // keyboard.
                    Input.TextInput.TextKeyboardType.EmailAddress -> KeyboardType.Email
                    // Both phone pads share the phone keyboard, since Compose has no separate
                    // name-and-phone layout.
                    Input.TextInput.TextKeyboardType.PhonePad, Input.TextInput.TextKeyboardType.NamePhonePad -> KeyboardType.Phone
                    Input.TextInput.TextKeyboardType.NumberPad -> KeyboardType.Number
                    Input.TextInput.TextKeyboardType.DecimalPad -> KeyboardType.Decimal
                    Input.TextInput.TextKeyboardType.URL -> KeyboardType.Uri
                    else -> KeyboardType.Text
                },
            ),
        )
        // The same null check also drives isError, so the red outline and the message always
        // appear together.
        validationError?.let { Text(it.toDisplayString(LocalContext.current), color = MaterialTheme.colorScheme.error) }
    }
}
