/*
 * Runs the CURP step as a state machine over CurpValidationUiState. Events from onEvent move
 * between steps, and the two server calls run in viewModelScope on the IO dispatcher. A CURP typed
 * by hand is format-checked locally first, while a generated one goes to validation once the
 * person confirms it. Validation and generation failures are counted separately, each allowing
 * three attempts. A success or the last failure is handed to the flow after a pause, and then the
 * screen closes.
 */
package com.telrofen.welcome_sdk.ui.curp_validation

import androidx.lifecycle.viewModelScope
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.results.CurpValidationResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.common.BaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import logging.Logger as Logger2

/**
 * The CURP step: the person enters their CURP (or has it generated from their first last name and
 * confirms it), the server validates it; the result goes to the flow and the screen closes.
 */
internal class CurpValidationViewModel(
    private val incodeWelcome: IncodeWelcome,
    private val repository: IncodeWelcomeRepository,
    private val dispatcherIo: CoroutineDispatcher = Dispatchers.IO,
) : BaseViewModel<CurpValidationUiState>(CurpValidationUiState(showGenerateEntryPoint = true)) {

    /**
     * Counts failed validations of both entered and generated CURPs, since both go through
     * validate; it is never reset.
     */
    private var failedValidations = 0
    private var failedGenerations = 0

    fun onEvent(event: CurpValidationUiEvent) {
        when (event) {
            is CurpValidationUiEvent.EnterCurpChanged -> {
                // Normalizes before storing, so " abc " becomes "ABC". Continue is enabled only at
                // exactly 18 characters; the format itself is checked on click.
                val curp = event.value.trim().uppercase()
                _state.update {
                    it.copy(enterCurpText = curp, showEnterCurpError = false, isEnterContinueEnabled = curp.length == CURP_LENGTH)
                }
            }
            is CurpValidationUiEvent.EnterCurpContinueClicked -> validateEntered()
            CurpValidationUiEvent.EnterCurpGenerateClicked,
            CurpValidationUiEvent.GenerateEditInformationClicked,
            CurpValidationUiEvent.ConfirmGeneratedBackClicked -> showStep(CurpValidationScreenState.GenerateCurp)
            CurpValidationUiEvent.GenerateBackClicked,
            CurpValidationUiEvent.ValidationTryAgainClicked -> showStep(CurpValidationScreenState.EnterCurp)
            is CurpValidationUiEvent.GenerateFirstLastNameChanged -> _state.update { it.copy(firstLastName = event.value) }
            CurpValidationUiEvent.GenerateContinueClicked -> generate()
            // Validates the stored generatedCurp; its failures count together with those of
            // entered CURPs.
            CurpValidationUiEvent.ConfirmGeneratedContinueClicked -> validate(_state.value.generatedCurp)
        }
    }

    private fun showStep(step: CurpValidationScreenState) = _state.update { it.copy(screenState = step) }

    /** A CURP that does not have the registry's format is refused on the spot, without a call. */
    private fun validateEntered() {
        val curp = _state.value.enterCurpText
        // Eighteen characters can still fail here, for example digits where the first four letters
        // go; then the error shows and no request is made.
        if (!isCurpFormatValid(curp)) {
            _state.update { it.copy(showEnterCurpError = true) }
            return
        }
        validate(curp)
    }

    private fun validate(curp: String) {
        showStep(CurpValidationScreenState.ValidatingCurp)
        viewModelScope.launch {
            // Any failure other than cancellation, such as no network, counts as not valid.
            // Cancellation is rethrown so that clearing the view model stops the coroutine instead
            // of recording a failed attempt.
            val valid = try {
                withContext(dispatcherIo) { repository.validateCurp(curp).firstOrError().await() }.isSuccess
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Logger2.error(e, "Couldn't validate the CURP")
                false
            }
            if (valid) {
                showStep(CurpValidationScreenState.Result(CurpResultVariant.Verified))
                finish(CurpValidationResult(ResultCode.SUCCESS, curp = curp, isValid = true))
                return@launch
            }
            // With MAX_ATTEMPTS at 3, the first and second failures allow a retry (1 and 2 are
            // below 3). The third failure sets canRetry to false and ends the step with isValid
            // false.
            failedValidations++
            val canRetry = failedValidations < MAX_ATTEMPTS
            showStep(CurpValidationScreenState.Result(CurpResultVariant.NotVerified(canRetry)))
            // The result code is SUCCESS either way; validity travels in isValid.
            if (!canRetry) finish(CurpValidationResult(ResultCode.SUCCESS, curp = curp, isValid = false))
        }
    }

    private fun generate() {
        showStep(CurpValidationScreenState.GeneratingCurp)
        viewModelScope.launch {
            val curp = try {
                // The name is trimmed. An error becomes an empty CURP, so it is handled as a
                // failed generation below.
                withContext(dispatcherIo) { repository.generateCurp(_state.value.firstLastName.trim()).firstOrError().await() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Logger2.error(e, "Couldn't generate the CURP")
                ""
            }
            // An empty CURP returned by the server also counts as a failure.
            if (curp.isNotEmpty()) {
                _state.update { it.copy(generatedCurp = curp, screenState = CurpValidationScreenState.ConfirmGeneratedCurp) }
                return@launch
            }
            failedGenerations++
            val canRetry = failedGenerations < MAX_ATTEMPTS
            showStep(CurpValidationScreenState.Result(CurpResultVariant.GenerateFailed(canRetry)))
            // No CURP is included when generation runs out of attempts.
            if (!canRetry) finish(CurpValidationResult(ResultCode.SUCCESS, isValid = false))
        }
    }

    /** Keeps the final result on screen for two seconds, then hands it to the flow's CURP bus and closes. */
    private suspend fun finish(result: CurpValidationResult) {
        // This runs in the launching coroutine, so if viewModelScope is cancelled during the
        // delay, the result is never posted.
        delay(RESULT_DELAY_MS)
        incodeWelcome.curpValidationResultBus.onNext(result)
        optionallyCloseScreen()
    }

    companion object {
        private const val CURP_LENGTH = 18
        private const val MAX_ATTEMPTS = 3
        private const val RESULT_DELAY_MS = 2000L
        /**
         * Four letters, six digits, one of H, M or X, five letters, one letter or digit, then a
         * digit: 18 characters, matching CURP_LENGTH. matches requires the whole string to fit.
         */
        private val CURP_FORMAT = Regex("[A-Z]{4}\\d{6}[HMX][A-Z]{5}[A-Z0-9]\\d")

        /** Four letters, the birth date (YYMMDD), sex, state and consonants, a check character and digit. */
        fun isCurpFormatValid(curp: String): Boolean = CURP_FORMAT.matches(curp)
    }
}
