/*
 * Lays out a form as a Compose column. The entry point splits the visible fields into one
 * terms-and-conditions item and the other fields sorted by their order, then picks a layout. A
 * form holding only the terms item is drawn as a plain column below the title. Any other form goes
 * into a lazy list of title, fields and then terms. Each field is routed by its runtime class and
 * type to a text, selection or checkbox widget, and receipt mode turns those widgets read-only,
 * disabled or checked.
 */
package com.salesforce.android.smi.ui.internal.screens.dorveno

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.platform.testTag

import app.dorveno.ui.DorveNoTitle
import keyboard.keyboardTypeOf
import dorveno.DorveNoCheckboxField
import dorveno.DorveNoSelectionField
import dorveno.DorveNoTextField
import dorveno.TermsAndConditionsField
import smi.ui.theme.Dimens

import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions

/**
 * The modifier applies only to the outer column. displayValidationErrors is passed unchanged down
 * to every widget as its error, validation or required flag.
 */
@Composable
internal fun DorveNoFormContainer(
    modifier: Modifier = Modifier,
    visibleFields: List<FormField>,
    displayValidationErrors: Boolean,
    viewMode: DorveNoViewMode,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(Dimens.Paddings.paddingXLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the first terms item is kept; any further one is ignored.
        val termsAndConditions = visibleFields.filterIsInstance<TermsAndConditions>().firstOrNull()
        // sortedBy is stable, so fields with equal order keep their list order: orders 3, 1, 3
        // render as 1, then the two 3s in their given order. FormField kinds that are not
        // PreChatField are left out of this list.
        val dorveNoFields = visibleFields.filterIsInstance<PreChatField>().sortedBy { it.order }
        // A form made only of terms and conditions is shown without a lazy list
        val singleTermsField = visibleFields.size == 1 && termsAndConditions != null

        if (singleTermsField) {
            // The !! cannot fail here, because singleTermsField is true only when the terms item
            // is non-null.
            StaticColumnLayout(viewMode, termsAndConditions!!, displayValidationErrors)
        } else {
            // Terms may be null here, as in a form with no terms item; the lazy layout then shows
            // only the title and the fields.
            LazyColumnLayout(viewMode, termsAndConditions, displayValidationErrors, dorveNoFields)
        }
    }
}

@Composable
private fun StaticColumnLayout(
    mode: DorveNoViewMode,
    termsAndConditions: TermsAndConditions,
    displayValidationErrors: Boolean,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DorveNoTitle(mode)
        // The weighted spacer takes the height left after the title, so the terms field sits below
        // it at the bottom of the column.
        Spacer(Modifier.testTag("TERMS_ONLY_SPACER").weight(1f))
        // checked is true only in receipt mode, and required follows displayValidationErrors.
        TermsAndConditionsField(
            modifier = Modifier,
            termsAndConditions = termsAndConditions,
            checked = mode == DorveNoViewMode.SubmissionReceipt,
            required = displayValidationErrors,
        )
    }
}

@Composable
private fun LazyColumnLayout(
    viewMode: DorveNoViewMode,
    termsAndConditions: TermsAndConditions?,
    displayValidationErrors: Boolean,
    visibleFields: List<PreChatField>,
) {
    // Read once per composition and captured by every field's keyboard actions, so Next and Done
    // act on this screen's focus.
    val localFocusManager = LocalFocusManager.current

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.Paddings.paddingSmall),
    ) {
        item { DorveNoTitle(viewMode) }

        itemsIndexed(visibleFields) { index, dorveNoField ->
            val lastItem = index == visibleFields.lastIndex
            // With three fields, indices 0 and 1 get Next and index 2 gets Done, so the action key
            // steps forward through the form and finishes on the last field.
            val imeAction = if (lastItem) ImeAction.Done else ImeAction.Next
            // onDone drops focus from the current field, and onNext moves focus to the next
            // focusable element. Only text fields receive these handlers.
            val keyboardAction = KeyboardActions(
                onDone = {
                    localFocusManager.clearFocus()
                },
                onNext = {
                    localFocusManager.moveFocus(FocusDirection.Next)
                },
            )
            DorveNoFieldItem(
                mode = viewMode,
                displayValidationErrors = displayValidationErrors,
                field = dorveNoField,
                imeAction = imeAction,
                keyboardActions = keyboardAction,
            )
        }

        // The terms item always comes after all fields, wherever it stood in the input list.
        termsAndConditions?.let { terms ->
            item {
                TermsAndConditionsField(
                    termsAndConditions = terms,
                    checked = viewMode == DorveNoViewMode.SubmissionReceipt,
                    required = displayValidationErrors,
                )
            }
        }
    }
}

@Composable
private fun DorveNoFieldItem(
    mode: DorveNoViewMode,
    displayValidationErrors: Boolean,
    field: FormField,
    imeAction: ImeAction,
    keyboardActions: KeyboardActions,
) {
    // The ChoiceListField branch is tested first, so a field matching both it and PreChatField
    // gets the selection widget. Each widget's mode flag is true only in receipt mode.
    when (field) {
        is ChoiceListField -> {
            // Receives the IME action in its options but not the keyboardActions handlers.
            DorveNoSelectionField(
                useUserInput = mode == DorveNoViewMode.SubmissionReceipt,
                dorveNoField = field,
                showError = displayValidationErrors,
                imeOptions = ImeOptions.Default.copy(
                    keyboardType = keyboardTypeOf(field),
                    imeAction = imeAction,
                ),
            )
        }

        is PreChatField -> {
            // A PreChatField whose type is ChoiceList is drawn here as a single-line text field,
            // not as a selection.
            when (field.type) {
                PreChatFieldType.Text,
                PreChatFieldType.Phone,
                PreChatFieldType.Number,
                PreChatFieldType.Email,
                PreChatFieldType.ChoiceList,
                -> {
                    DorveNoTextField(
                        dorveNoField = field,
                        readOnly = mode == DorveNoViewMode.SubmissionReceipt,
                        validateOnInput = displayValidationErrors,
                        keyboardActions = keyboardActions,
                        imeOptions = ImeOptions.Default.copy(
                            singleLine = true,
                            keyboardType = keyboardTypeOf(field),
                            imeAction = imeAction,
                        ),
                    )
                }

                // The checkbox gets neither IME options nor keyboard actions; any other type
                // renders nothing.
                PreChatFieldType.Checkbox -> {
                    DorveNoCheckboxField(
                        dorveNoField = field,
                        isDisabled = mode == DorveNoViewMode.SubmissionReceipt,
                        showError = displayValidationErrors,
                    )
                }
                else -> {
                    // Do nothing
                }
            }
        }
        else -> {}
    }
}
