package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.AppInfoProvider
import com.telrofen.welcome_obf.EmojiView
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_obf.inputFieldVoiceOverSemantics
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.dynamic_forms.PhoneNumberVisualTransformation
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsPhoneInputUiState
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import org.koin.compose.koinInject

/**
 * Public entry point; callers own both focus requesters, and a non-null nextRequester turns the
 * keyboard action from Done into Next.
 */
@Composable
fun FormsPhoneInputScreen(
    state: FormsPhoneInputUiState,
    onAnswer: (questionId: String, answer: String) -> Unit,
    onFocusLost: (id: String) -> Unit,
    requester: FocusRequester,
    nextRequester: FocusRequester? = null,
) = Column(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
    Text(
        text = state.questionText,
        modifier = Modifier.semantics { heading() },
        style = IncodeTheme.typography.label,
    )
    Spacer(modifier = Modifier.height(8.dp))

    // Only the text of the new TextFieldValue is forwarded, so the selection the user made is
    // dropped here.
    PhoneTextField(
        state = state,
        onValueChange = { onAnswer(state.id, it.text) },
        onFocusLost = onFocusLost,
        requester = requester,
        nextRequester = nextRequester,
    )

    // The message appears only for a non-empty invalid answer, while the border below follows
    // isValid alone, so an empty invalid answer gets the thick negative border with no text.
    AnimatedVisibility(visible = !state.isValid && state.hasAnswer()) {
        InputErrorText(
            errorText = R.string.onboard_sdk_dynamic_forms_phone_format_not_valid_message,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
private fun PhoneTextField(
    state: FormsPhoneInputUiState,
    onValueChange: (TextFieldValue) -> Unit,
    onFocusLost: (id: String) -> Unit,
    requester: FocusRequester,
    nextRequester: FocusRequester? = null,
) {
    val inPreview = LocalInspectionMode.current
    // Holds whether the field was focused at the last focus event; it is remembered so it survives
    // recomposition.
    val active = remember { mutableStateOf(false) }
    val fm = LocalFocusManager.current
    val shape = RoundedCornerShape(8.dp)

    // An invalid state widens the border from 1dp to 2dp as well as switching its color.
    Row(
        modifier = Modifier
            .background(IncodeTheme.colorScheme.inputSurfaceDefault)
            .border(
                width = if (state.isValid) 1.dp else 2.dp,
                color = if (state.isValid) {
                    IncodeTheme.colorScheme.inputBorderDefault
                } else {
                    IncodeTheme.colorScheme.inputBorderNegative
                },
                shape = shape,
            )
            .padding(16.dp),
    ) {
        // Display country flag emoji
        state.flagEmoji?.let { emoji ->
            EmojiView(emoji, IncodeTheme.typography.input)
            Spacer(modifier = Modifier.size(8.dp))
        }

        val interactionSource = remember { MutableInteractionSource() }
        // Previews get "+1" because AppInfoProvider is not consulted there; at runtime the code
        // comes from the current context.
        val safeCountryCode = if (inPreview) "+1" else AppInfoProvider.getCountryCode(LocalContext.current)
        val context = LocalContext.current
        // Previews have no dependency injection, so the util is created directly there
        val phoneUtil: PhoneNumberUtil = if (inPreview) {
            // Keyed on context so the same instance is reused across recompositions instead of
            // being created on every frame.
            remember(context) { PhoneNumberUtil.createInstance(context) }
        } else {
            koinInject()
        }

        // The value is rebuilt with the selection at the end of the answer, so after every
        // recomposition the cursor sits after the last character, for example at 10 for a 10-digit
        // answer.
        BasicTextField(
            value = TextFieldValue(
                text = state.answer,
                selection = TextRange(state.answer.length)
            ),
            onValueChange = onValueChange,
            modifier = Modifier
                .focusRequester(requester)
                .fillMaxWidth()
                .background(IncodeTheme.colorScheme.inputSurfaceDefault, shape)
                .inputFieldVoiceOverSemantics(
                    state.questionText,
                    !state.isOptional,
                    state.answer,
                    if (!state.isValid && state.hasAnswer()) {
                        // Accessibility services are told the same message as the visible error,
                        // under the same non-empty-and-invalid condition.
                        stringResource(R.string.onboard_sdk_dynamic_forms_phone_format_not_valid_message)
                    } else {
                        null
                    },
                )
                .bringFocusedFieldIntoView { fs ->
                    // Report focus loss only after the field had focus
                    if (!fs.isFocused && active.value) onFocusLost(state.id)
                    // Updated after the check so the check sees the previous state. An initial
                    // unfocused event (false, false) reports nothing. Focusing then blurring sets
                    // active to true, then fires onFocusLost once and resets it to false.
                    active.value = fs.isFocused
                },
            singleLine = true,
            textStyle = IncodeTheme.typography.input.copy(
                color = IncodeTheme.colorScheme.inputTextFieldDefault,
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = if (nextRequester != null) ImeAction.Next else ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onDone = { fm.clearFocus() },
                onNext = { nextRequester.requestFocusOrMoveNext(fm) },
            ),
            visualTransformation = PhoneNumberVisualTransformation(safeCountryCode, phoneUtil),
            interactionSource = interactionSource,
        )
    }
}

/**
 * Passes no nextRequester, so the preview shows the Done keyboard action and the fixed "+1"
 * formatting path.
 */
@Composable
private fun Preview_FormsPhoneInputScreen() = IncodeThemePreview {
    FormsPhoneInputScreen(
        state = FormsPhoneInputUiState.preview,
        onAnswer = { _, _ -> },
        onFocusLost = {},
        requester = FocusRequester(),
    )
}
