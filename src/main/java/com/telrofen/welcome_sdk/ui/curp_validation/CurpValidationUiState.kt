/*
 * Models the CURP step for its screens. CurpValidationScreenState says which step shows, and
 * CurpValidationUiState carries that step with the typed and generated values.
 * CurpValidationUiEvent lists what the screens send back to the view model. A Result step wraps a
 * CurpResultVariant, whose canRetry decides whether another attempt is offered.
 */
package com.telrofen.welcome_sdk.ui.curp_validation

/** The CURP steps: enter it and validate it, or generate one from the person's data and confirm it. */
sealed interface CurpValidationScreenState {
    /**
     * The starting step, reached again from the generation form's back and from a retry.
     */
    data object EnterCurp : CurpValidationScreenState
    /**
     * Shown while the server checks a CURP, whether entered or generated.
     */
    data object ValidatingCurp : CurpValidationScreenState
    data object GenerateCurp : CurpValidationScreenState
    /**
     * Shown while the server builds a CURP from the first last name.
     */
    data object GeneratingCurp : CurpValidationScreenState
    data object ConfirmGeneratedCurp : CurpValidationScreenState
    data class Result(val variant: CurpResultVariant) : CurpValidationScreenState
}

/** How a validation or a generation ended; a failure may offer another try. */
sealed interface CurpResultVariant {
    val canRetry: Boolean

    /**
     * A verified CURP ends the step, so there is nothing to retry.
     */
    data object Verified : CurpResultVariant {
        override val canRetry: Boolean get() = false
    }

    /**
     * The view model sets canRetry to false on the third failed attempt.
     */
    data class NotVerified(override val canRetry: Boolean) : CurpResultVariant

    data class GenerateFailed(override val canRetry: Boolean) : CurpResultVariant
}

/** What the CURP screens show. */
data class CurpValidationUiState(
    val screenState: CurpValidationScreenState = CurpValidationScreenState.EnterCurp,
    val paneTitle: String = "",
    val enterCurpText: String = "",
    val showEnterCurpError: Boolean = false,
    val isEnterContinueEnabled: Boolean = false,
    val isEnterContinueLoading: Boolean = false,
    val showGenerateEntryPoint: Boolean = false,
    val firstLastName: String = "",
    val generatedCurp: String = "",
)

/** What the CURP screens report. */
sealed interface CurpValidationUiEvent {
    data class EnterCurpChanged(val value: String) : CurpValidationUiEvent
    data class EnterCurpContinueClicked(val generateOffered: Boolean) : CurpValidationUiEvent
    data object EnterCurpGenerateClicked : CurpValidationUiEvent
    data object GenerateBackClicked : CurpValidationUiEvent
    data class GenerateFirstLastNameChanged(val value: String) : CurpValidationUiEvent
    data object GenerateContinueClicked : CurpValidationUiEvent
    /**
     * Like ConfirmGeneratedBackClicked, returns to the generation form with the typed name kept.
     */
    data object GenerateEditInformationClicked : CurpValidationUiEvent
    data object ConfirmGeneratedBackClicked : CurpValidationUiEvent
    data object ConfirmGeneratedContinueClicked : CurpValidationUiEvent
    /**
     * Goes back to EnterCurp, also after a failed generation.
     */
    data object ValidationTryAgainClicked : CurpValidationUiEvent
}
