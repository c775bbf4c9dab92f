/*
 * Collects every color the form screens draw with into one immutable value and offers two ways to
 * fill it. The secondary constructor derives all fields from a ColorTokens palette, so many roles
 * collapse onto a few shared tokens and change together. The composable companion factory instead
 * resolves each field from its own Android color resource in ColorIds, which lets each role be
 * overridden on its own. Both paths end in the primary constructor. Because the class is a data
 * class, callers can take either result and replace single fields with copy.
 */
package ui.theme.branding

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.messaging.ColorIds
import ui.color.ColorTokens

/**
 * Every parameter is required and has no default, so adding a role forces both the token
 * constructor and defaultFormBranding to be updated before the code compiles. The generated equals
 * compares all colors, so two brandings built from the same sources compare equal.
 */
internal data class FormBranding(
    val formSubmitButton: Color,
    val formSubmitButtonText: Color,
    val formNextButton: Color,
    val formNextButtonText: Color,
    val formBackButton: Color,
    val formBackButtonText: Color,
    val formBackground: Color,
    val formTitleText: Color,
    val formSubTitleText: Color,
    val formOptionTitle: Color,
    val formOptionButtonBackground: Color,
    val formOptionButtonText: Color,
    val formOptionButtonBorder: Color,
    val formOptionButtonBorderSelected: Color,
    val formOptionButtonBorderRequired: Color,
    val formOptionTextError: Color,
    val formInputFooterLabel: Color,
    val formInputBorder: Color,
    val formInputBorderActive: Color,
    val formInputBorderError: Color,
    val formInputTitleText: Color,
    val formInputText: Color,
    val formInputBackground: Color,
    val formConfirmationButtonLeave: Color,
    val formConfirmationButtonLeaveText: Color,
    val formConfirmationButtonCancel: Color,
    val formConfirmationButtonCancelText: Color,
    val formConfirmationButtonCancelBorder: Color,
    val formProgressBarForeground: Color,
    val formCellIconBackgroundDisabled: Color,
    val formCellIconDisabled: Color,
    val formOptionButtonIcon: Color,
    val formDatePickerIcon: Color,
) {
    /**
     * Each field takes the Color the token method returns at construction time, so the result is a
     * snapshot and does not follow later palette changes unless it is rebuilt. Buttons pair a fill
     * with its on-color: submit and next use primary with onPrimary text, while back swaps them.
     * For example, if primary were dark blue and onPrimary white, back would render white with
     * blue text. The required border, error text and input error border all share error, and the
     * cancel border reuses onSecondary, matching its text. No composition is needed here, unlike
     * the companion factory.
     */
    constructor(colorTokens: ColorTokens) : this(
        formSubmitButton = colorTokens.primary(),
        formSubmitButtonText = colorTokens.onPrimary(),
        formNextButton = colorTokens.primary(),
        formNextButtonText = colorTokens.onPrimary(),
        formBackButton = colorTokens.onPrimary(),
        formBackButtonText = colorTokens.primary(),
        formBackground = colorTokens.background(),
        formTitleText = colorTokens.foreground(),
        formSubTitleText = colorTokens.foreground(),
        formOptionTitle = colorTokens.foreground(),
        formOptionButtonBackground = colorTokens.subtle(),
        formOptionButtonText = colorTokens.foreground(),
        formOptionButtonBorder = colorTokens.foreground(),
        formOptionButtonBorderSelected = colorTokens.primary(),
        formOptionButtonBorderRequired = colorTokens.error(),
        formOptionTextError = colorTokens.error(),
        formInputFooterLabel = colorTokens.foreground(),
        formInputBorder = colorTokens.foreground(),
        formInputBorderActive = colorTokens.primary(),
        formInputBorderError = colorTokens.error(),
        formInputTitleText = colorTokens.foreground(),
        formInputText = colorTokens.foreground(),
        formInputBackground = colorTokens.background(),
        formConfirmationButtonLeave = colorTokens.primary(),
        formConfirmationButtonLeaveText = colorTokens.onPrimary(),
        formConfirmationButtonCancel = colorTokens.secondary(),
        formConfirmationButtonCancelText = colorTokens.onSecondary(),
        formConfirmationButtonCancelBorder = colorTokens.onSecondary(),
        formProgressBarForeground = colorTokens.primary(),
        formCellIconBackgroundDisabled = colorTokens.disabled(),
        formCellIconDisabled = colorTokens.subtle(),
        formOptionButtonIcon = colorTokens.primary(),
        formDatePickerIcon = colorTokens.primary(),
    )

    /**
     * Internal, so the resource-backed default is reachable only inside this module.
     */
    internal companion object {
        // Must run inside composition because colorResource reads the current context, so the
        // values follow the active configuration, such as night-qualified resources. Unlike the
        // token path, each field maps one-to-one to its own ColorIds entry. Distinct roles such as
        // formTitleText and formSubTitleText can therefore differ, even though the token
        // constructor gives both foreground.
        @Composable
        internal fun defaultFormBranding() = FormBranding(
            formSubmitButton = colorResource(ColorIds.formSubmitButton),
            formSubmitButtonText = colorResource(ColorIds.formSubmitButtonText),
            formNextButton = colorResource(ColorIds.formNextButton),
            formNextButtonText = colorResource(ColorIds.formNextButtonText),
            formBackButton = colorResource(ColorIds.formBackButton),
            formBackButtonText = colorResource(ColorIds.formBackButtonText),
            formBackground = colorResource(ColorIds.formBackground),
            formTitleText = colorResource(ColorIds.formTitleText),
            formSubTitleText = colorResource(ColorIds.formSubTitleText),
            formOptionTitle = colorResource(ColorIds.formOptionTitle),
            formOptionButtonBackground = colorResource(ColorIds.formOptionButtonBackground),
            formOptionButtonText = colorResource(ColorIds.formOptionButtonText),
            formOptionButtonBorder = colorResource(ColorIds.formOptionButtonBorder),
            formOptionButtonBorderSelected = colorResource(ColorIds.formOptionButtonBorderSelected),
            formOptionButtonBorderRequired = colorResource(ColorIds.formOptionButtonBorderRequired),
            formOptionTextError = colorResource(ColorIds.formOptionTextError),
            formInputFooterLabel = colorResource(ColorIds.formInputFooterLabel),
            formInputBorder = colorResource(ColorIds.formInputBorder),
            formInputBorderActive = colorResource(ColorIds.formInputBorderActive),
            formInputBorderError = colorResource(ColorIds.formInputBorderError),
            formInputTitleText = colorResource(ColorIds.formInputTitleText),
            formInputText = colorResource(ColorIds.formInputText),
            formInputBackground = colorResource(ColorIds.formInputBackground),
            formConfirmationButtonLeave = colorResource(ColorIds.formConfirmationButtonLeave),
            formConfirmationButtonLeaveText = colorResource(ColorIds.formConfirmationButtonLeaveText),
            formConfirmationButtonCancel = colorResource(ColorIds.formConfirmationButtonCancel),
            formConfirmationButtonCancelText = colorResource(ColorIds.formConfirmationButtonCancelText),
            formConfirmationButtonCancelBorder = colorResource(ColorIds.formConfirmationButtonCancelBorder),
            formProgressBarForeground = colorResource(ColorIds.formProgressBarForeground),
            formCellIconBackgroundDisabled = colorResource(ColorIds.formCellIconBackgroundDisabled),
            formCellIconDisabled = colorResource(ColorIds.formCellIconDisabled),
            formOptionButtonIcon = colorResource(ColorIds.formOptionButtonIcon),
            formDatePickerIcon = colorResource(ColorIds.formDatePickerIcon),
        )
    }
}
