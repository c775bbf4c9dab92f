/*
 * Renders one single-input form section, with its content in the upper area and a bottom row
 * holding Back, a progress bar and a Next-or-Submit button. The container owns the current
 * validation error. It shows that error through FormMessageSection and folds it into its
 * accessibility description. The progress button updates it through a callback. Moving between
 * sections is left to the caller's moveSection. The forward button calls it only after
 * section.validate() returns null, then refocuses the container.
 */
package com.salesforce.android.smi.ui.internal.screens.form.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import app.messaging.StringIds
import validation.ValidationErrorMessages
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.ui.internal.common.component.ActionButtonWithColors
import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme

/**
 * Handles the display of an entire form section container.
 * Form sections can be changed via the next & back buttons.
 */
@Composable
internal fun FormMessageSectionContainer(
    modifier: Modifier = Modifier,
    progress: Float,
    moveSection: (SectionDirection) -> Unit,
    section: InputSection.SingleInputSection,
) {
    // Keyed on section, so the error goes back to null whenever a different section is passed in,
    // and a previous section's error is not carried onto the next one.
    var validationError by remember(section) { mutableStateOf<Input.ValidationError?>(null) }
    // Not keyed, so the same requester survives section changes; FormProgressButton uses it to
    // pull focus back to this column after navigating.
    val focusRequester = remember { FocusRequester() }
    val context = LocalView.current.context
    val input = section.input
    val validationErrorMessage = validationError?.let { ValidationErrorMessages.getMessage(it, context) }
    // Combines the input's label title with the error message, if any, so a screen reader
    // announces the section together with its current error.
    val containerDescription = context.getString(
        StringIds.formSectionDescription,
        input.label.title,
        validationErrorMessage
    )
    // A null submitForm is treated as false, giving the forward button Next styling and a Next
    // direction.
    val submitForm = section.submitForm ?: false
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(Dimens.Paddings.paddingLarge)
            .background(MaterialTheme.extendedTheme.form.formBackground)
            .semantics(mergeDescendants = false) {
                contentDescription = containerDescription
                role = Role.Button
            }
            .focusRequester(focusRequester),
        verticalArrangement = Arrangement.spacedBy(Dimens.Paddings.paddingLarge),
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) lets the section content take all the vertical space left over after the
        // button row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            FormMessageSection(section = section, validationError = validationError)
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimens.Paddings.paddingLarge),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Back calls moveSection directly, with no validation and no change to the stored
            // error.
            ActionButtonWithColors(
                text = stringResource(StringIds.formBackButton),
                containerColor = MaterialTheme.extendedTheme.form.formBackButton,
                contentColor = MaterialTheme.extendedTheme.form.formBackButtonText,
                contentPadding = PaddingValues(Dimens.Paddings.paddingMedium),
                onClick = { moveSection.invoke(SectionDirection.Back) },
            )
            // The weight makes the bar fill the width between the two buttons; the value is read
            // through a lambda at draw time.
            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                color = MaterialTheme.extendedTheme.form.formProgressBarForeground,
                trackColor = MaterialTheme.extendedTheme.common.inputBorder
            )
            // The callback writes into validationError, which recomposes the section content and
            // the container description with the new error.
            FormProgressButton(
                submitForm = submitForm,
                section = section,
                moveSection = moveSection,
                focusRequester = focusRequester,
                onValidationError = {
                    validationError = it
                },
            )
        }
    }
}

/**
 * Next or submit button; validates the section before moving on.
 */
@Composable
private fun FormProgressButton(
    submitForm: Boolean,
    section: InputSection,
    moveSection: (SectionDirection) -> Unit,
    focusRequester: FocusRequester,
    onValidationError: (Input.ValidationError?) -> Unit,
) {
    // submitForm selects the background color, the text color and the label, so a submit step
    // looks different from an ordinary next step.
    val containerColor = if (submitForm) {
        MaterialTheme.extendedTheme.form.formSubmitButton
    } else {
        MaterialTheme.extendedTheme.form.formNextButton
    }
    val contentColor = if (submitForm) {
        MaterialTheme.extendedTheme.form.formSubmitButtonText
    } else {
        MaterialTheme.extendedTheme.form.formNextButtonText
    }
    val text = if (submitForm) {
        StringIds.formSubmitButton
    } else {
        StringIds.formNextButton
    }
    // Validation runs on every press, and its result is reported even when it is null, so an
    // earlier error is cleared before moving on.
    ActionButtonWithColors(
        text = stringResource(text),
        containerColor = containerColor,
        contentColor = contentColor,
        contentPadding = PaddingValues(Dimens.Paddings.paddingMedium),
        onClick = {
            val error = section.validate()
            onValidationError(error)
            if (error == null) {
                // The flag also decides the direction: Submit on the final section, Next
                // otherwise.
                if (submitForm) {
                    moveSection.invoke(SectionDirection.Submit)
                } else {
                    moveSection.invoke(SectionDirection.Next)
                }
                // Focus is requested after moveSection, so the shared requester on the parent
                // column points focus at the section now shown.
                focusRequester.requestFocus()
            }
        },
    )
}
