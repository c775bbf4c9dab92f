/*
 * Renders one pre-chat field as an outlined text field and keeps it in step with the PreChatField
 * object it is given. Two pieces of Compose state are held: the text with its cursor, and the
 * current error type. Each edit goes through onUserInputChanged, which truncates the text, writes
 * it to both the field and the text state, and, when validateOnInput is set, re-runs the field's
 * validate() and stores the result in both places. All error reads go through getErrorType and
 * readErrorType, and they drive both the error border and the error text under the field.
 */
package dorveno

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import app.messaging.StringIds
import app.dorveno.ui.DorveNoValidationError
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import app.formfield.FormFieldUtils
import smi.ui.theme.extendedTheme

/**
 * Text field for one pre-chat field. What the user types is written back into
 * dorveNoField.userInput, and in read-only mode the counter and error text are not shown.
 */
@Composable
public fun DorveNoTextField(modifier: Modifier = Modifier, dorveNoField: PreChatField, readOnly: Boolean = false, validateOnInput: Boolean = false, keyboardActions: KeyboardActions, imeOptions: ImeOptions) {
    // The cursor starts at the end of the stored input, so "abc" starts with the selection at 3.
    // Because remember has no key, a later change to dorveNoField.userInput, or a different
    // dorveNoField passed in, does not reset the text shown.
    val valueState: MutableState<TextFieldValue> = remember {
        mutableStateOf(
            TextFieldValue(
                text = dorveNoField.userInput,
                selection = TextRange(dorveNoField.userInput.length)
            )
        )
    }
    // Keyed on validateOnInput, so toggling that flag rebuilds the state from
    // dorveNoField.errorType. This picks up an error stored by a validation pass run elsewhere.
    val errorState: MutableState<PreChatErrorType> = remember(key1 = validateOnInput) {
        mutableStateOf(value = dorveNoField.errorType)
    }
    // The label is the visible text, and the description below becomes its accessibility content
    // description.
    val labelText: String = FormFieldUtils.label(dorveNoField)

    val descriptionText: String = FormFieldUtils.description(dorveNoField)
    val branding = MaterialTheme.extendedTheme.dorveNo
    // Only the listed colour slots use the brand colours; every other slot keeps the
    // OutlinedTextFieldDefaults value.
    val form = OutlinedTextFieldDefaults.colors(
        focusedTextColor = branding.dorvenoText,
        unfocusedTextColor = branding.dorvenoText,
        disabledTextColor = branding.dorvenoText,
        focusedContainerColor = branding.dorvenoInputBackground,
        unfocusedContainerColor = branding.dorvenoInputBackground,
        errorContainerColor = branding.dorvenoInputBackground,
        focusedBorderColor = branding.dorvenoTextActive,
        disabledBorderColor = branding.dorvenoBorder,
        errorBorderColor = branding.dorvenoError,
        focusedLabelColor = branding.dorvenoTextActive,
        unfocusedLabelColor = branding.dorvenoText,
        disabledLabelColor = branding.dorvenoText,
        errorPlaceholderColor = branding.dorvenoError
    )

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The field is disabled when it is read-only or when the PreChatField reports it is not
        // editable; readOnly is also passed through on its own.
        OutlinedTextField(
            value = valueState.value,
            onValueChange = { value ->
                onUserInputChanged(
                    valueState = valueState,
                    dorveNoField = dorveNoField,
                    validateOnInput = validateOnInput,
                    errorState = errorState,
                    value = value
                )
            },
            modifier = modifier
                .fillMaxWidth(),
            enabled = !readOnly && dorveNoField.isEditable,
            readOnly = readOnly,
            label = { Text(modifier = Modifier.semantics { contentDescription = descriptionText }, text = labelText) },
            isError = readErrorType(errorState = errorState) != PreChatErrorType.None,
            keyboardOptions = KeyboardOptions(keyboardType = imeOptions.keyboardType, imeAction = imeOptions.imeAction),
            keyboardActions = keyboardActions,
            colors = form,
            supportingText = {
                if (!readOnly) {
                    // This column holds the optional character counter above the validation error,
                    // and it is built only when the field is not read-only.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(color = Color.Transparent),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The length is divided as a Double so the ratio keeps its fraction. With
                        // maxLength 50, 40 characters give 0.8 and show the counter, while 39 give
                        // 0.78 and hide it. With maxLength 0 and empty text, 0/0.0 is NaN, the
                        // comparison is false, and the counter stays hidden.
                        val maxLength = dorveNoField.maxLength
                        // The character counter appears once 80% of the maximum length is used.
                        if (valueState.value.text.length / maxLength.toDouble() >= 0.8) {
                            getErrorType(errorState = errorState)
                            // Formats the current length and the maximum through the counter
                            // string resource. The test tag lets UI tests find the counter.
                            Text(
                                modifier = Modifier
                                    .background(color = Color.Transparent)
                                    .testTag(
                                        tag = "PRE_CHAT_CHAR_COUNT"
                                    ),
                                text =
                                stringResource(
                                    StringIds.dorveNoCharacterCount,
                                    valueState.value.text.length,
                                    maxLength
                                ), textAlign = TextAlign.End,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                        // The error text is shown only when validating on input. It reads the same
                        // errorState that sets isError.
                        DorveNoValidationError(
                            showError = validateOnInput,
                            validationError =
                            getErrorType(errorState = errorState),
                            label = dorveNoField.labels.display
                        )
                    }
                }

            }
        )
    }
}

// Cuts the input to the field's maximum length before storing it.
private fun onUserInputChanged(
    valueState: MutableState<TextFieldValue>,
    dorveNoField: PreChatField,
    validateOnInput: Boolean,
    errorState: MutableState<PreChatErrorType>,
    value: TextFieldValue
) {
    // Truncation keeps at most maxLength characters, so with maxLength 5, "abcdefg" becomes
    // "abcde". coerceAtMost caps the end index at the text length, so shorter input passes through
    // unchanged. Selection and composition are carried over from the incoming value.
    val maxLength = dorveNoField.maxLength
    val newValue = value.copy(
        text = value.text.substring(
            startIndex = 0,
            endIndex = maxLength.coerceAtMost(maximumValue = value.text.length)
        )
    )

    // The PreChatField receives the truncated text, so the model and the shown value always hold
    // the same string.
    dorveNoField.userInput = newValue.text
    valueState.value = newValue

    // Without validateOnInput, the field's errorType is left untouched and errorState keeps
    // whatever value it last held.
    if (validateOnInput) {
        dorveNoField.errorType = dorveNoField.validate()
        setErrorType(errorState = errorState, errorType = dorveNoField.errorType)
    }
}

/**
 * Reading MutableState.value during composition subscribes the caller, so isError and the error
 * text recompose when setErrorType changes it.
 */
private fun readErrorType(
    errorState: MutableState<PreChatErrorType>
): PreChatErrorType {
    return errorState.value
}

/**
 * Writing the state triggers a recomposition of every reader of errorState.
 */
private fun setErrorType(
    errorState: MutableState<PreChatErrorType>,
    errorType: PreChatErrorType
) {
    errorState.value = errorType
}

/**
 * Delegates directly to readErrorType and returns the same current value.
 */
private fun getErrorType(
    errorState: MutableState<PreChatErrorType>
): PreChatErrorType {
    return readErrorType(errorState = errorState)
}
