/*
 * Runs an email-capture screen whose verification can optionally include a one-time code. User
 * actions enter through onEvent and change a single UI state held in _state. Submitting a valid
 * email calls the repository after a short loading pause. The view model then either publishes a
 * success result or moves to the code step and starts a 30-tick countdown. Each async call records
 * its job so later actions can cancel it. Connectivity failures emit a ShowNoNetwork effect
 * carrying a retry action, and other failures show a result screen with that retry action. A
 * success result waits two seconds before it is published to EventBus and to the effects flow.
 */
package com.telrofen.welcome_sdk.ui.email_address

import androidx.lifecycle.viewModelScope
import com.telrofen.welcome_obf.EventBus
import com.telrofen.welcome_obf.OtpChannel
import com.telrofen.welcome_obf.RegexValidators
import com.telrofen.welcome_obf.WelcomeEventTracker
import com.telrofen.welcome_sdk.commons.extensions.isNoConnectivityException
import com.telrofen.welcome_sdk.data.Event
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import com.telrofen.welcome_sdk.results.EmailAddressResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.common.BaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * The starting step is VERIFY_EMAIL when code verification is on, otherwise EMAIL_INPUT. Tests can
 * pass their own dispatcher, tick length and scope.
 */
internal class EmailAddressViewModel(
    private val incodeWelcomeRepository: IncodeWelcomeRepository,
    private val eventUtilsWrapper: WelcomeEventTracker,
    private val isCaptureOnlyMode: Boolean,
    private val isOtpVerificationEnabled: Boolean,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val otpTickDurationMs: Long = 1000L,
    private val coroutineScope: CoroutineScope? = null,
) : BaseViewModel<EmailAddressUiState>(
    EmailAddressUiState(
        step = if (isOtpVerificationEnabled) {
            EmailAddressStep.VERIFY_EMAIL
        } else {
            EmailAddressStep.EMAIL_INPUT
        },
    )
) {

    // With no collector, emissions are dropped. With a collector, the one-slot buffer lets tryEmit
    // succeed without suspending. A second tryEmit before the collector catches up returns false
    // and that effect is lost.
    private val _effects = MutableSharedFlow<EmailAddressEffect>(extraBufferCapacity = 1)

    // Holds the delayed publish started by sendResult, so stopResult can cancel a pending success
    // before it is delivered.
    private var resultJob: Job? = null

    // Each job below is kept so a new request can replace it and so resetEmailStep and onCleared
    // can cancel it.
    private var timerJob: Job? = null
    private var otpCompareJob: Job? = null
    private var sendOtpJob: Job? = null
    private var submitJob: Job? = null

    val effects: SharedFlow<EmailAddressEffect> = _effects.asSharedFlow()

    // Falls back to the view model scope when no scope was injected.
    private val scope: CoroutineScope
        get() = coroutineScope ?: viewModelScope

    // Both code sub-steps count. Responses that arrive after the user has left the code step, for
    // example through change email, check this and leave the state alone.
    private val isOtpStep: Boolean
        get() = _state.value.step == EmailAddressStep.OTP_INPUT ||
                _state.value.step == EmailAddressStep.OTP_VERIFYING

    fun onEvent(event: EmailAddressUiEvent) {
        when (event) {
            is EmailAddressUiEvent.OnEmailChanged -> applyEmailChange(event.value)
            EmailAddressUiEvent.OnEmailSubmitClicked -> submitEmail()
            is EmailAddressUiEvent.OnOtpChanged -> onOtpChanged(event.value)
            EmailAddressUiEvent.OnOtpSubmitClicked -> submitOtp()
            EmailAddressUiEvent.OnOtpTryAgainClicked -> {
                // Ignored while a request is in flight, so a resend or reset can't overlap the
                // pending call.
                if (_state.value.isContinueLoading) {
                    return
                }
                eventUtilsWrapper.sendEvent(Event.OTP_TRY_AGAIN_CLICKED)
                sendOtp()
            }
            EmailAddressUiEvent.OnOtpChangeEmailClicked -> {
                if (_state.value.isContinueLoading) {
                    return
                }
                eventUtilsWrapper.sendEvent(Event.EMAIL_CHANGE_CLICKED)
                resetEmailStep()
            }
            // Retries from the no-network effect submit whatever email is currently in state, not
            // the value that failed.
            EmailAddressUiEvent.OnRetryEmailSubmit -> submitEmail()
            EmailAddressUiEvent.OnRetrySendOtp -> sendOtp()
            is EmailAddressUiEvent.OnRetryCompareOtp -> {
                // This path skips submitOtp's length, step and loading guards. compareOtpInternal
                // still returns early unless the screen is on a code step.
                launchOtpCompare(event.otpCode)
            }

            // Returns the user to the step of the failed action. It does not rerun the network
            // call.
            EmailAddressUiEvent.OnResultTryAgainClicked -> retryFailedAction()
        }
    }

    private fun applyEmailChange(value: String) {
        // Editing the email cancels a pending success publish, so a result that is still counting
        // down is never delivered.
        stopResult()
        _state.update {
            it.copy(
                email = value,
                isEmailValid = value.isNotBlank(),
                isEmailError = false,
                resultVariant = null,
            )
        }
    }

    private fun submitEmail() {
        val emailAddress = _state.value.email
        if(_state.value.isContinueLoading) return
        // An invalid email stops here. The error flag is set only for non-blank input, so an empty
        // field fails quietly with no error shown.
        if (!RegexValidators.isValidEmail(emailAddress)) {
            _state.update {
                it.copy(isEmailError = emailAddress.isNotBlank())
            }
            return
        }

        // Captured before launching so a connectivity failure can put the screen back where it
        // was.
        val previousStep = _state.value.step
        submitJob?.cancel()
        submitJob = scope.launch {
            _state.update {
                it.copy(isContinueLoading = true)
            }

            // The loading flag stays on for this fixed second. In capture-only mode no network
            // call follows and the email is published as a success.
            delay(1_000)

            if (isCaptureOnlyMode) {
                _state.update {
                    it.copy(isContinueLoading = false)
                }
                publishSuccessResult(emailAddress)
                return@launch
            }

            _state.update {
                it.copy(
                    step = EmailAddressStep.EMAIL_SUBMITTING,
                    isContinueLoading = false,
                )
            }

            try {
                // Started alongside the request so the submitting step lasts at least one second.
                // A 300 ms response still shows about 1000 ms of loading, and a 1500 ms response
                // shows about 1500 ms. It is awaited on both the success and the error path.
                val minimumLoading = async { delay(1_000) }
                val response = try {
                    withContext(ioDispatcher) {
                        // Sends the email with the OTP flag; the first emission is returned, and empty or failed streams throw.
                        incodeWelcomeRepository.addEmail(emailAddress, isOtpVerificationEnabled).firstOrError().await()
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown at once, without waiting for the minimum delay.
                    throw e
                } catch (throwable: Throwable) {
                    minimumLoading.await()
                    throw throwable
                }
                minimumLoading.await()

                // A response without success goes to the failed result screen, and the retry
                // action takes the user back to email entry.
                if (response.isSuccess) {
                    if (isOtpVerificationEnabled) {
                        moveToOtpStep()
                    } else {
                        publishSuccessResult(emailAddress)
                    }
                } else {
                    showFailedResult(EmailAddressRetryAction.SubmitEmail)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (throwable: Throwable) {
                // Without connectivity, the screen returns to the captured step and shows an
                // effect instead of the failed result screen.
                if (throwable.isNoConnectivityException()) {
                    _state.update {
                        it.copy(
                            step = previousStep,
                            isContinueLoading = false,
                        )
                    }
                    Logger.error(throwable, "Couldn't add email due to failed connection.")
                    _effects.tryEmit(
                        EmailAddressEffect.ShowNoNetwork(EmailAddressRetryAction.SubmitEmail),
                    )
                } else {
                    Logger.error(throwable, "Couldn't add email")
                    showFailedResult(EmailAddressRetryAction.SubmitEmail)
                }
            }
        }
    }

    private fun onOtpChanged(value: String) {
        // Keeps digits only and caps them at six. For example, "12a3 4567" keeps 1234567, which
        // becomes "123456", and the code is then valid.
        val sanitized = value.filter { it.isDigit() }.take(6)
        _state.update {
            it.copy(
                otpCode = sanitized,
                isOtpValid = sanitized.length == 6,
                isOtpError = false,
            )
        }
    }

    private fun submitOtp() {
        val otp = _state.value.otpCode

        // A code is compared only from OTP_INPUT with exactly six digits. OTP_VERIFYING already
        // blocks a second submit during a comparison.
        if (otp.length != 6 || _state.value.step != EmailAddressStep.OTP_INPUT) {
            return
        }
        if(_state.value.isContinueLoading) return

        eventUtilsWrapper.sendEvent(Event.OTP_SUBMITTED)
        otpCompareJob?.cancel()
        otpCompareJob = scope.launch {
            OtpCompareTask(this@EmailAddressViewModel, otp)(this)
        }
    }

    // Clears any earlier code and error and sets the timer to 30 before the countdown starts.
    private fun moveToOtpStep() {
        _state.update {
            it.copy(
                step = EmailAddressStep.OTP_INPUT,
                otpCode = "",
                isOtpValid = false,
                isOtpError = false,
                timer = 30L,
                isTimerDone = false,
            )
        }
        startOtpTimer()
    }

    // Also used when there is no code step, so capture-only and plain submissions end on the
    // Verified result too.
    private fun finishVerification() {
        timerJob?.cancel()
        _state.update {
            it.copy(
                step = EmailAddressStep.RESULT,
                isContinueLoading = false,
                resultVariant = EmailAddressResultUiState.Verified,
            )
        }
    }

    // With index 0 to 29, remaining counts down from 30 to 1, and each value is shown for one
    // tick. The timer then becomes 0 and isTimerDone is set. With the default tick this takes
    // about 30 seconds. Restarting cancels the old countdown first.
    private fun startOtpTimer() {
        timerJob?.cancel()
        timerJob = scope.launch {
            repeat(30) { index ->
                val remaining = (30 - index).toLong()
                _state.update { it.copy(timer = remaining, isTimerDone = false) }
                if(remaining > 0) {
                    delay(otpTickDurationMs)
                }
            }
            _state.update {
                it.copy(timer = 0L, isTimerDone = true)
            }
        }
    }

    private fun sendOtp() {
        // If a send is already running, the new request is dropped instead of starting a second
        // call.
        if (sendOtpJob?.isActive == true) {
            return
        }

        sendOtpJob = scope.launch {
            _state.update { it.copy(isContinueLoading = true) }

            // runCatching also catches CancellationException, so onFailure checks for it first and
            // does nothing on cancellation.
            runCatching {
                withContext(ioDispatcher) {
                    incodeWelcomeRepository.sendOtp(OtpChannel.EMAIL).firstOrError().await()
                }
            }.onSuccess {
                // If the user has left the code step, the timer is not restarted and the state is
                // left unchanged.
                if (isOtpStep) {
                    startOtpTimer()
                    _state.update { it.copy(isContinueLoading = false) }
                }
            }.onFailure { throwable ->
                if (throwable is CancellationException) {
                    return@onFailure
                }

                if (isOtpStep) {
                    _state.update { it.copy(isContinueLoading = false) }
                }

                // Failures still produce the effect or the failed result even when the user has
                // left the code step.
                if (throwable.isNoConnectivityException()) {
                    _effects.tryEmit(
                        EmailAddressEffect.ShowNoNetwork(EmailAddressRetryAction.SendOtp),
                    )
                } else {
                    Logger.error(throwable, "Sending OTP code failed.")
                    showFailedResult(EmailAddressRetryAction.SendOtp)
                }
            }
        }
    }

    private fun launchOtpCompare(otp: String) {
        // Any earlier comparison is cancelled so only the latest code's response updates the
        // state.
        otpCompareJob?.cancel()
        otpCompareJob = scope.launch {
            compareOtpInternal(otp)
        }
    }

    // OTP_VERIFYING keeps isOtpStep true, so the step checks after the response only fail if the
    // user reset the screen meanwhile. Cancellation is swallowed rather than rethrown.
    internal suspend fun compareOtpInternal(otp: String) {
        if (!isOtpStep) {
            return
        }

        _state.update {
            it.copy(
                step = EmailAddressStep.OTP_VERIFYING,
                isContinueLoading = true,
                isOtpError = false,
            )
        }

        runCatching {
            withContext(ioDispatcher) {
                incodeWelcomeRepository.compareOtp(otp, OtpChannel.EMAIL).firstOrError().await()
            }
        }.onSuccess { response ->
            if (response.isSuccess) {
                if (isOtpStep) {
                    _state.update { it.copy(isContinueLoading = false) }
                    eventUtilsWrapper.sendEvent(Event.OTP_CORRECT_ENTERED)
                    publishSuccessResult(_state.value.email)
                }
            } else {
                // A wrong code is tracked even if the screen has already left the code step.
                eventUtilsWrapper.sendEvent(Event.OTP_WRONG_ENTERED)
                if (isOtpStep) {
                    // Restores the entered code with the error flag, so the user can edit it and
                    // submit again.
                    _state.update {
                        it.copy(
                            step = EmailAddressStep.OTP_INPUT,
                            isContinueLoading = false,
                            otpCode = otp,
                            isOtpValid = otp.length == 6,
                            isOtpError = true,
                        )
                    }
                }
            }
        }.onFailure { throwable ->
            if (throwable is CancellationException) {
                return@onFailure
            }

            // Puts the screen back on code input before the effect or failed result, so a retry
            // starts from an editable step.
            if (isOtpStep) {
                _state.update {
                    it.copy(
                        step = EmailAddressStep.OTP_INPUT,
                        isContinueLoading = false,
                    )
                }
            }

            if (throwable.isNoConnectivityException()) {
                Logger.error(throwable, "OTP validation failed due to failed connection.")
                _effects.tryEmit(
                    EmailAddressEffect.ShowNoNetwork(
                        EmailAddressRetryAction.CompareOtp(otp),
                    ),
                )
            } else {
                Logger.error(throwable, "OTP validation failed.")
                // The failed code is stored in the retry action so retryFailedAction can restore
                // it.
                showFailedResult(EmailAddressRetryAction.CompareOtp(otp))
            }
        }
    }

    // Keeps the email, stops the countdown and the code requests, and goes back to the initial
    // step. submitJob and resultJob are not cancelled here.
    private fun resetEmailStep() {
        timerJob?.cancel()
        sendOtpJob?.cancel()
        otpCompareJob?.cancel()
        _state.update {
            it.copy(
                step = if (isOtpVerificationEnabled) {
                    EmailAddressStep.VERIFY_EMAIL
                } else {
                    EmailAddressStep.EMAIL_INPUT
                },
                isContinueLoading = false,
                otpCode = "",
                isOtpValid = false,
                isOtpError = false,
                isTimerDone = false,
            )
        }
    }

    private fun retryFailedAction() {
        // Does nothing unless the current result is Failed and carries a retry action.
        val failedState = _state.value.resultVariant as? EmailAddressResultUiState.Failed ?: return
        val retryAction = failedState.retryAction ?: return

        stopResult()

        when (retryAction) {
            EmailAddressRetryAction.SubmitEmail -> {
                _state.update {
                    it.copy(
                        step = if (isOtpVerificationEnabled) {
                            EmailAddressStep.VERIFY_EMAIL
                        } else {
                            EmailAddressStep.EMAIL_INPUT
                        },
                        isContinueLoading = false,
                        isOtpError = false,
                        resultVariant = null,
                    )
                }
            }

            EmailAddressRetryAction.SendOtp -> {
                _state.update {
                    it.copy(
                        step = EmailAddressStep.OTP_INPUT,
                        isContinueLoading = false,
                        otpCode = "",
                        isOtpValid = false,
                        isOtpError = false,
                        isTimerDone = true,
                        resultVariant = null,
                    )
                }
            }

            is EmailAddressRetryAction.CompareOtp -> {
                _state.update {
                    // Restores the code that failed, so the user can resubmit it without retyping.
                    val otpCode = retryAction.otpCode
                    it.copy(
                        step = EmailAddressStep.OTP_INPUT,
                        isContinueLoading = false,
                        otpCode = otpCode,
                        isOtpValid = otpCode.length == 6,
                        isOtpError = false,
                        isTimerDone = true,
                        resultVariant = null,
                    )
                }
            }
        }
    }

    private fun publishSuccessResult(emailAddress: String) {
        // Shows the Verified result at once, while delivery of the result waits in sendResult.
        finishVerification()
        sendResult(
            EmailAddressResult(
                resultCode = ResultCode.SUCCESS,
                emailAddress = emailAddress,
            ),
        )
    }

    // Replaces any pending publish. Cancelling within the two-second delay suppresses the EventBus
    // publish, the effect and optionallyCloseScreen. The effect uses the suspending emit, so it
    // waits for buffer space instead of being dropped.
    private fun sendResult(result: EmailAddressResult) {
        stopResult()

        resultJob = scope.launch {
            delay(2000L)
            EventBus.publish(result)
            _effects.emit(EmailAddressEffect.Result(result))
            optionallyCloseScreen()
        }
    }

    private fun stopResult() {
        resultJob?.cancel()
    }

    // Stops the countdown and any pending success, so a failure can't be overtaken by an earlier
    // success publish.
    private fun showFailedResult(retryAction: EmailAddressRetryAction) {
        timerJob?.cancel()
        stopResult()
        _state.update {
            it.copy(
                step = EmailAddressStep.RESULT,
                isContinueLoading = false,
                resultVariant = EmailAddressResultUiState.Failed(retryAction),
            )
        }
    }

    // Jobs may run in an injected scope that is not cleared with the view model, so each job is
    // cancelled here explicitly.
    override fun onCleared() {
        timerJob?.cancel()
        resultJob?.cancel()
        submitJob?.cancel()
        sendOtpJob?.cancel()
        otpCompareJob?.cancel()
        super.onCleared()
    }
}
