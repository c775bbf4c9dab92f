/*
 * Compose views for the dynamic form. DynamicFormsScreen lists the current screen's questions
 * above a Continue button, and DynamicFormQuestion picks each question's input view and sends its
 * changes to the view model. Each question gets a focus requester, and IME Next on a field moves
 * focus to the following question. Answers go up as callbacks keyed by question id; apart from the
 * date picker's visibility, the views hold no answer state of their own.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.IncodeDateSelectDialog
import com.telrofen.welcome_obf.inputField
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsContainerUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsCountrySelectorUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsDateInputUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsPhoneInputUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsQuestionUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsSelectInputUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsTextInputUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsYesNoUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.viewmodel.DynamicFormsViewModel
import java.time.Instant
import java.time.ZoneOffset

/** The form screen: its questions in a list, then Continue. */
@Composable
internal fun DynamicFormsScreen(state: FormsContainerUiState, viewModel: DynamicFormsViewModel) {
    // One requester per question, rebuilt only when the list of ids changes; answering a question
    // keeps the same ids, for example [name, email], so focus is not lost while typing.
    val focusRequesters = remember(state.questions.map { it.id }) { state.questions.map { FocusRequester() } }
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp)) {
        // A new list for each question screen (it starts at the top, none of the last screen's items stay).
        key(focusRequesters) {
            // weight(1f) gives the list all the height the button leaves.
            LazyColumn(modifier = Modifier.weight(1f).padding(top = 32.dp)) {
                formsList(state, viewModel, focusRequesters)
            }
        }
        // Enabled only when canContinue holds: every question is valid and answered or optional,
        // and nothing is being submitted. Shows loading while submitting.
        IncodeButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = viewModel::onButtonClicked,
            text = stringResource(R.string.onboard_sdk_dynamic_forms_continue),
            enabled = state.canContinue,
            loading = state.isSubmitting,
        )
        Spacer(Modifier.height(20.dp))
    }
}

/** The input view of one question, wired to the view model. */
@Composable
internal fun DynamicFormQuestion(
    question: FormsQuestionUiState,
    viewModel: DynamicFormsViewModel,
    focusRequester: FocusRequester,
    focusRequesterNext: FocusRequester?,
) {
    // Every answer reaches the view model as question id and value. A calendar pick arrives as
    // millis and becomes its UTC date as yyyy-MM-dd, so 0 gives 1970-01-01; typed dates pass as
    // typed. The text, phone and date extra callbacks do nothing here.
    when (question) {
        is FormsTextInputUiState -> FormsTextInputView(question, viewModel::onAnswer, {}, focusRequester, focusRequesterNext)
        is FormsPhoneInputUiState -> FormsPhoneInputScreen(question, viewModel::onAnswer, {}, focusRequester, focusRequesterNext)
        is FormsDateInputUiState -> FormsDateInputScreen(
            question,
            { millis -> viewModel.onAnswer(question.id, Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate().toString()) },
            { date -> viewModel.onAnswer(question.id, date) },
            {},
            focusRequester,
        )
        is FormsSelectInputUiState -> FormsSelectInputScreen(question, viewModel::onAnswer, focusRequester)
        is FormsYesNoUiState -> FormsYesNoScreen(question, viewModel::onYesNoSelected, focusRequester)
        is FormsCountrySelectorUiState -> FormsCountrySelectorScreen(
            state = question,
            onClearSelection = viewModel::onCountryCleared,
            onPickerOpened = {},
            onSearchChanged = viewModel::onCountrySearchChanged,
            onCountrySelected = viewModel::onCountrySelected,
            requester = focusRequester,
        )
    }
}

/** A question's heading. */
@Composable
private fun QuestionLabel(text: String) {
    // Heading semantics let screen readers move between questions.
    Text(text = text, modifier = Modifier.semantics { heading() }, style = IncodeTheme.typography.label)
    Spacer(modifier = Modifier.height(8.dp))
}

/** The error line under an input. */
@Composable
fun InputErrorText(@StringRes errorText: Int, modifier: Modifier = Modifier) {
    // Uses the negative input border color, matching the error border of the field above it.
    Text(
        text = stringResource(errorText),
        modifier = modifier.padding(top = 4.dp),
        style = IncodeTheme.typography.label,
        color = IncodeTheme.colorScheme.inputBorderNegative,
    )
}

/** Free text (text, e-mail or number); [onTextChange] gets the question id and the text. */
@Composable
fun FormsTextInputView(
    data: FormsTextInputUiState,
    onTextChange: (String, String) -> Unit,
    onContinuePressed: (String) -> Unit,
    focusRequester: FocusRequester,
    nextFocusRequester: FocusRequester? = null,
) = Column(modifier = Modifier.fillMaxWidth()) {
    // The last field shows Done, which clears focus and calls onContinuePressed with the text;
    // earlier fields show Next, which calls requestFocusOrMoveNext with the next question's
    // requester.
    val focusManager = LocalFocusManager.current
    QuestionLabel(data.questionText)
    // The e-mail message is used for the EMAIL kind and the general one for the others; isError
    // comes from the question's isValid.
    inputField(
        value = data.value,
        onValueChange = { onTextChange(data.id, it) },
        placeholder = "",
        supportingText = stringResource(
            if (data.kind == FormsTextInputUiState.Kind.EMAIL) R.string.onboard_sdk_dynamic_forms_email_not_valid_message
            else R.string.onboard_sdk_dynamic_forms_field_not_valid_message,
        ),
        isEnabled = true,
        isError = !data.isValid,
        keyboardOptions = KeyboardOptions(
            keyboardType = when (data.kind) {
                // The keyboard follows the kind; the answer stays a string for every kind.
                FormsTextInputUiState.Kind.EMAIL -> KeyboardType.Email
                FormsTextInputUiState.Kind.NUMBER -> KeyboardType.Number
                FormsTextInputUiState.Kind.TEXT -> KeyboardType.Text
            },
            imeAction = if (nextFocusRequester != null) ImeAction.Next else ImeAction.Done,
        ),
        keyboardActions = KeyboardActions(
            onNext = { nextFocusRequester.requestFocusOrMoveNext(focusManager) },
            onDone = { focusManager.clearFocus(); onContinuePressed(data.value) },
        ),
        modifier = Modifier.focusRequester(focusRequester).bringFocusedFieldIntoView(),
    )
}

/** A date typed as yyyy-MM-dd or picked from the calendar ([onDateSelected] gets its UTC millis). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FormsDateInputScreen(
    state: FormsDateInputUiState,
    onDateSelected: (Long) -> Unit,
    onValueChange: (String) -> Unit,
    onFocusLost: (String) -> Unit,
    requester: FocusRequester,
) = Column(modifier = Modifier.fillMaxWidth()) {
    // Whether the calendar dialog shows; remembered only in the composition, so it starts hidden
    // again when the view re-enters it.
    var showPicker by remember { mutableStateOf(false) }
    QuestionLabel(state.questionText)
    // Typing passes the raw text to onValueChange, and onFocusLost gets the question id whenever
    // the field reports it is not focused.
    inputField(
        value = state.date,
        onValueChange = onValueChange,
        placeholder = stringResource(R.string.onboard_sdk_dynamic_forms_date_hint),
        supportingText = stringResource(R.string.onboard_sdk_dynamic_forms_date_not_valid_message),
        isEnabled = true,
        isError = !state.isValid,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        keyboardActions = KeyboardActions(),
        modifier = Modifier.focusRequester(requester).bringFocusedFieldIntoView { if (!it.isFocused) onFocusLost(state.id) },
    )
    TextButton(onClick = { showPicker = true }) { Text(stringResource(R.string.onboard_sdk_dynamic_forms_date_pick)) }
    // The dialog closes both on dismiss and on a pick, and a pick with null millis closes it
    // without an answer.
    if (showPicker) {
        IncodeDateSelectDialog(
            title = state.questionText,
            onDismiss = { showPicker = false },
            onDateSelected = { millis ->
                showPicker = false
                millis?.let(onDateSelected)
            },
        )
    }
}

/** One of the question's options; [onChange] gets the question id and the option. */
@Composable
fun FormsSelectInputScreen(
    state: FormsSelectInputUiState,
    onChange: (String, String) -> Unit,
    focusRequester: FocusRequester,
) = Column(modifier = Modifier.fillMaxWidth().focusRequester(focusRequester)) {
    QuestionLabel(state.title)
    // The row equal to updatedText is selected, so none is marked when updatedText is empty or not
    // among the options.
    state.options.forEach { option ->
        OptionRow(text = option, selected = option == state.updatedText) { onChange(state.tag, option) }
    }
}

/** Yes or no; [onSelectionChanged] gets the question id and the choice. */
@Composable
fun FormsYesNoScreen(
    data: FormsYesNoUiState,
    onSelectionChanged: (String, Boolean?) -> Unit,
    yesNoFocusRequester: FocusRequester,
) = Column(modifier = Modifier.fillMaxWidth().focusRequester(yesNoFocusRequester)) {
    QuestionLabel(data.questionText)
    Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
        // selection chooses the marked row: true marks yes, false marks no, and null marks
        // neither.
        OptionRow(stringResource(R.string.onboard_sdk_dynamic_forms_yes), data.selection == true) { onSelectionChanged(data.id, true) }
        OptionRow(stringResource(R.string.onboard_sdk_dynamic_forms_no), data.selection == false) { onSelectionChanged(data.id, false) }
    }
}

@Composable
private fun OptionRow(text: String, selected: Boolean, onClick: () -> Unit) {
    // selectable makes the whole row the click target and reports it as selected for
    // accessibility; the RadioButton has a null onClick, so it takes no clicks itself.
    Row(modifier = Modifier.selectable(selected = selected, onClick = onClick).padding(vertical = 8.dp)) {
        RadioButton(selected = selected, onClick = null)
        Text(text = text, modifier = Modifier.padding(start = 8.dp), style = IncodeTheme.typography.input)
    }
}
