/*
 * Three outlined text field composables that share IncodeInputFieldDefaults for minimum height,
 * shape and colours but differ in how an error message is shown. inputField passes its message
 * through the text field's own supportingText slot. inputOtpFullV2 and IncodeInputField instead
 * stack a separate Text beneath the field inside a Column. The caller owns the value in each case:
 * the fields only report edits through their callback and display whatever value they are given.
 */
package com.telrofen.welcome_obf

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

/**
 * The SDK's one-line text field: a placeholder while empty, and [supportingText] under it only
 * while [isError] is set.
 */
@Composable
fun inputField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    supportingText: String?,
    isEnabled: Boolean,
    isError: Boolean,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first in the chain, and full width and the minimum height are
    // appended after it.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth().heightIn(min = IncodeInputFieldDefaults.minHeight),
        enabled = isEnabled,
        textStyle = IncodeTheme.typography.input,
        placeholder = { Text(placeholder, style = IncodeTheme.typography.input) },
        supportingText = if (isError && supportingText != null) {
            { Text(supportingText, color = IncodeInputFieldDefaults.supportingTextColor(true)) }
        } else {
            // The slot is null rather than an empty lambda, so no supporting line is drawn unless
            // both conditions hold. For example, isError true with supportingText null shows only
            // the error outline.
            null
        },
        isError = isError,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        shape = IncodeInputFieldDefaults.shape,
        colors = IncodeInputFieldDefaults.colors(),
    )
}

/** The one-time code field: one box for all digits, the error text under it while [showError]. */
@Composable
fun inputOtpFullV2(
    value: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean,
    showError: Boolean,
    errorText: String,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    digitTextStyle: TextStyle,
    modifier: Modifier = Modifier,
) {
    // Unlike inputField, the caller's modifier goes on the Column while the field itself always
    // takes the full width. This field also has no placeholder.
    Column(modifier = modifier.fillMaxWidth()) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().heightIn(min = IncodeInputFieldDefaults.minHeight),
            enabled = enabled,
            textStyle = digitTextStyle,
            isError = showError,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            shape = IncodeInputFieldDefaults.shape,
            colors = IncodeInputFieldDefaults.colors(),
        )
        // The message sits outside the text field, so it adds height below the field only while
        // showError is true. errorText is unused otherwise.
        if (showError) {
            Text(errorText, color = IncodeInputFieldDefaults.supportingTextColor(true), style = IncodeTheme.typography.paragraphSmall)
        }
    }
}

/** An outlined text field with the SDK's colours; [error], when set, shows under it. */
@Composable
fun IncodeInputField(
    value: String,
    onValueChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    error: String? = null,
    isError: Boolean = error != null,
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    // isError defaults to error != null. A caller can still pass it separately to get error
    // colours without a message, or a message without error colours.
    Column(modifier = modifier) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChanged,
            modifier = Modifier.fillMaxWidth().heightIn(min = IncodeInputFieldDefaults.minHeight),
            textStyle = IncodeTheme.typography.input,
            placeholder = { Text(placeholder, style = IncodeTheme.typography.input) },
            isError = isError,
            keyboardOptions = keyboardOptions,
            singleLine = singleLine,
            shape = IncodeInputFieldDefaults.shape,
            colors = IncodeInputFieldDefaults.colors(),
        )
        // The message shows whenever error is non-null, regardless of isError, so an empty string
        // still adds an empty text line.
        if (error != null) {
            Text(error, color = IncodeInputFieldDefaults.supportingTextColor(true), style = IncodeTheme.typography.paragraphSmall)
        }
    }
}
