/*
 * Drives a phone-number capture screen: the user picks a country and types a national number, the
 * number is registered through the repository, and, when OTP verification is on, an SMS code step
 * follows. Every UI action enters through onEvent, which updates the shared immutable UI state via
 * _state.update, while counters, the timer job and retry bookkeeping live in private fields
 * outside that state. initialize must run first, because it sets the mode flags and the starting
 * country that submitPhone and the OTP flow read. Each flow ends by publishing a PhoneNumberResult
 * on EventBus and calling optionallyCloseScreen, and success and max-attempts results are delayed
 * by two seconds so their step can be shown first. Network failures switch to a NoNetwork step
 * that stores the failed action so it can be run again.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2

import android.content.res.Resources
import android.telephony.PhoneNumberUtils
import androidx.lifecycle.viewModelScope
import com.telrofen.welcome_obf.EventBus
import com.telrofen.welcome_obf.OtpChannel
import com.telrofen.welcome_obf.PhoneCountry
import com.telrofen.welcome_obf.WelcomeEventTracker
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.extensions.isNoConnectivityException
import com.telrofen.welcome_sdk.commons.utils.StringUtils
import com.telrofen.welcome_sdk.data.Event
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.results.PhoneNumberResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.common.BaseViewModel
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * countryList must not be empty: both the initial state and resolveInitialCountry call first() on
 * it, which throws NoSuchElementException on an empty list.
 */
internal class PhoneModuleViewModel(
    private val resources: Resources,
    private val incodeWelcomeRepository: IncodeWelcomeRepository,
    private val phoneNumberUtil: PhoneNumberUtil,
    private val eventUtilsWrapper: WelcomeEventTracker,
    private val countryList: List<PhoneCountry>,
    private val backgroundDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BaseViewModel<PhoneModuleUiState>(
    PhoneModuleUiState(
        selectedCountry = countryList.first(),
        selectedDialCode = StringUtils.formatDialCode(countryList.first()),
        filteredCountries = countryList.filterCountries("", countryList.first()),
    ),
) {

    // --- Private state (NOT in the UiState) ---
    private var captureOnlyMode: Boolean = false
    /**
     * Both mode flags are copied from the Initialize event. submitPhone reads them to decide
     * between publishing at once, asking for an OTP, or going straight to Success.
     */
    private var isOtpVerificationEnabled: Boolean = false
    /**
     * A value of zero or less (the default is -1) makes resolveInitialCountry skip the prefix
     * lookup.
     */
    private var defaultRegionPrefix: Int = -1
    private var countryCode: String = ""
    /**
     * Counts rejected codes for the current OTP. It is reset on entering the OTP step, on resend
     * and on changing the phone, so the limit of three applies to each code sent.
     */
    private var wrongOtpCount: Int = 0
    /**
     * Holds the single running countdown, so a restart or a leave from the OTP step can cancel it.
     */
    private var otpTimerJob: Job? = null
    /**
     * Set only by enterNoNetworkState and consumed once by retryAfterNoNetwork. While it is null,
     * the refresh button does nothing.
     */
    private var pendingRetryAction: (() -> Unit)? = null
    /**
     * The step to restore after a network loss. Null falls back to PhoneInput.
     */
    private var previousPhoneStep: PhoneVerificationStep? = null

    /**
     * Builds the first real state. Country precedence is a prefilled number's own country, then
     * the default region prefix, then the device country code, then the list's first entry.
     */
    private fun initialize(event: PhoneModuleUiEvent.Initialize) {
        captureOnlyMode = event.isCaptureOnlyMode
        isOtpVerificationEnabled = event.otpVerificationEnabled
        defaultRegionPrefix = event.defaultRegionPrefix
        countryCode = event.countryCode

        // When opt-in is disabled the description stays empty. optInGranted is still set to true
        // below, so submitPhone sends true in that case too.
        val optInEnabled = incodeWelcomeRepository.isOptInEnabled()
        val optInDescription = if (optInEnabled) {
            String.format(
                resources.getString(R.string.onboard_sdk_phone_number_check_box_description),
                incodeWelcomeRepository.getOptInCompanyName(),
            )
        } else {
            ""
        }

        // For example, a defaultRegionPrefix of 44 picks the country whose region code matches the
        // library's region for 44, whatever countryCode says.
        val resolvedCountry = resolveInitialCountry(
            countryList,
            countryCode,
            defaultRegionPrefix,
            phoneNumberUtil,
        )

        val prefilledPhone = incodeWelcomeRepository.prefilledPhoneNumber
        // A prefilled "+44…" number overrides resolvedCountry with the matching listed country and
        // keeps only its national significant number. A number that cannot be parsed leaves
        // resolvedCountry with an empty field.
        val (initialCountry, initialNumber) = if (!prefilledPhone.isNullOrBlank()) {
            parsePhoneNumber(prefilledPhone, resolvedCountry)
        } else {
            resolvedCountry to ""
        }

        // isPhoneValid parses this full international number, so a valid prefilled number shows
        // the Continue button as enabled straight away.
        val initialFull = buildFullPhone(initialCountry, initialNumber)
        val phoneSubtitle = resources.getString(R.string.onboard_sdk_phone_verify_subtitle)
        _state.update {
            it.copy(
                selectedCountry = initialCountry,
                selectedDialCode = StringUtils.formatDialCode(initialCountry),
                nationalNumber = initialNumber,
                countryPickerExpanded = false,
                countrySearchQuery = "",
                filteredCountries = countryList.filterCountries("", initialCountry),
                optInGranted = true,
                optInEnabled = optInEnabled,
                optInDescription = optInDescription,
                isPhoneValid = isPhoneValid(initialFull),
                phoneScreenSubtitle = phoneSubtitle,
                phoneScreenTitle = resources.getString(R.string.onboard_sdk_sms_otp_title),
            )
        }
    }

    /** Handles all UI events of the phone screen. */
    fun onEvent(event: PhoneModuleUiEvent) {
        // Each event maps to exactly one handler. The two inline cases only flip a single state
        // flag.
        when (event) {
            is PhoneModuleUiEvent.Initialize -> initialize(event)
            is PhoneModuleUiEvent.CountrySelected -> selectCountry(event.country)
            is PhoneModuleUiEvent.CountrySearchQueryChanged -> updateCountrySearchQuery(event.query)
            // Touching the picker toggles it, so a second click closes it again.
            PhoneModuleUiEvent.CountryPickerClicked -> toggleCountryPicker()
            is PhoneModuleUiEvent.NationalNumberChanged -> updateNationalNumber(event.value)
            is PhoneModuleUiEvent.PhoneFieldFocusChanged -> clearCountrySearchOnFocus(event.focused)
            is PhoneModuleUiEvent.OptInChanged -> _state.update { it.copy(optInGranted = event.checked) }
            // The OTP-step events and the no-network refresh share this one entry point with the
            // phone-step events.
            PhoneModuleUiEvent.PhoneContinueClicked -> submitPhone()
            PhoneModuleUiEvent.NoNetworkRefreshClicked -> retryAfterNoNetwork()
            is PhoneModuleUiEvent.OtpInputChanged -> updateOtpDigits(event.otp)
            PhoneModuleUiEvent.OtpSubmitClicked -> submitOtp()
            PhoneModuleUiEvent.OtpTryAgainClicked -> resendOtp()
            PhoneModuleUiEvent.OtpChangeNumberClicked -> changePhone()
            // Hides the wrong-code message as soon as the user starts editing the code again,
            // without clearing the digits.
            PhoneModuleUiEvent.OtpInteractionStarted -> _state.update { it.copy(showWrongOtp = false) }
        }
    }

    /**
     * The typed number is cleared and marked invalid, because it was entered for the previous
     * country's dial code.
     */
    private fun selectCountry(country: PhoneCountry) {
        _state.update {
            it.copy(
                selectedCountry = country,
                selectedDialCode = StringUtils.formatDialCode(country),
                nationalNumber = "",
                countryPickerExpanded = false,
                countrySearchQuery = "",
                filteredCountries = countryList.filterCountries("", country),
                isPhoneValid = false,
            )
        }
    }

    /**
     * The selected country is passed through, so its row stays marked while the list shrinks.
     */
    private fun updateCountrySearchQuery(query: String) {
        _state.update { current ->
            current.copy(
                countrySearchQuery = query,
                filteredCountries = countryList.filterCountries(query, current.selectedCountry),
            )
        }
    }

    /** Opens or closes the country picker; closing it clears the search query. */
    private fun toggleCountryPicker() {
        // Opening keeps any previous query, and closing resets it. For example, closing with query
        // "ger" shows the full list again the next time the picker opens.
        _state.update { current ->
            val expanded = !current.countryPickerExpanded
            val query = if (expanded) current.countrySearchQuery else ""
            current.copy(
                countryPickerExpanded = expanded,
                countrySearchQuery = query,
                filteredCountries = countryList.filterCountries(query, current.selectedCountry),
            )
        }
    }

    /** Updates the national number and recomputes the phone validity on every keystroke. */
    private fun updateNationalNumber(value: String) {
        // The new value is validated together with the current dial code, such as "+49" plus
        // "1512…", not on its own.
        val currentCountry = _state.value.selectedCountry
        val fullPhone = buildFullPhone(currentCountry, value)
        _state.update {
            it.copy(
                nationalNumber = value,
                isPhoneValid = isPhoneValid(fullPhone),
            )
        }
    }

    /** Collapses the country picker and resets its search when the phone field gains focus. */
    private fun clearCountrySearchOnFocus(focused: Boolean) {
        // Losing focus leaves the picker as it is; only gaining focus collapses it.
        if (!focused) return
        _state.update { current ->
            current.copy(
                countryPickerExpanded = false,
                countrySearchQuery = "",
                filteredCountries = countryList.filterCountries("", current.selectedCountry),
            )
        }
    }

    /**
     * Keeps selectedCountry and nationalNumber, so the user returns to the number they submitted
     * and can edit it.
     */
    private fun changePhone() {
        eventUtilsWrapper.sendEvent(Event.PHONE_CHANGE_CLICKED)
        // Return to the phone input step, stop the countdown and clear the entered code.
        otpTimerJob?.cancel()
        // A new number gets a fresh allowance of three wrong codes.
        wrongOtpCount = 0
        _state.update {
            val phone = buildFullPhone(it.selectedCountry, it.nationalNumber)
            it.copy(
                step = PhoneVerificationStep.PhoneInput,
                isPhoneValid = isPhoneValid(phone),
                otpCountdownSeconds = null,
                canResendOtp = false,
                showWrongOtp = false,
                phoneScreenTitle = resources.getString(R.string.onboard_sdk_sms_otp_title),
                otpDigits = "",
            )
        }
    }

    /**
     * Every terminal path, successful or not, goes through here, so publishing and closing always
     * happen together.
     */
    private fun publishPhoneResultAndPrepareClose(result: PhoneNumberResult) {
        EventBus.publish(result)
        optionallyCloseScreen()
    }

    /**
     * Parses against the currently selected region. Because the input carries a leading dial code,
     * that region only matters for numbers without one, and any NumberParseException counts as
     * invalid.
     */
    private fun isPhoneValid(phoneNumber: CharSequence): Boolean = try {
        phoneNumberUtil.isValidNumber(
            phoneNumberUtil.parse(phoneNumber.toString(), _state.value.selectedCountry.regionCode),
        )
    } catch (e: NumberParseException) {
        false
    }

    /** Drops separator characters such as spaces and dashes. */
    private fun sanitizePhone(phone: CharSequence): String {
        // Keeps only the characters that PhoneNumberUtils treats as non-separators, such as digits
        // and '+'. For example, "+1 555-123" becomes "+1555123".
        val builder = StringBuilder(phone.length)
        for (i in 0 until phone.length) {
            val c = phone[i]
            if (PhoneNumberUtils.isNonSeparator(c)) {
                builder.append(c)
            }
        }
        return builder.toString()
    }

    /** Splits a full phone number into its country and national number, falling back to [defaultCountry]. */
    private fun parsePhoneNumber(phone: String, defaultCountry: PhoneCountry): Pair<PhoneCountry, String> = try {
        // The region is only a fallback for numbers without an international prefix. The detected
        // region then selects the list entry, and if that region is not listed the default country
        // is kept with the parsed national number.
        val number = phoneNumberUtil.parse(phone.trim(), defaultCountry.regionCode)
        val regionCode = phoneNumberUtil.getRegionCodeForNumber(number) ?: defaultCountry.regionCode
        val country = countryList.firstOrNull { it.regionCode == regionCode }
        (country ?: defaultCountry) to phoneNumberUtil.getNationalSignificantNumber(number)
    } catch (e: NumberParseException) {
        defaultCountry to ""
    }

    /** Wires the "Continue" button of the phone step. */
    private fun submitPhone() {
        // Ignores repeated taps while a request is running. Because the flag is cleared in the
        // finally block below, a no-network retry can pass this check again.
        if (_state.value.isPhoneSubmitLoading) return

        eventUtilsWrapper.sendEvent(Event.CONTINUE)

        val s = _state.value
        val fullPhone = buildFullPhone(s.selectedCountry, s.nationalNumber)
        val optInGranted = s.optInGranted

        // Capture-only mode publishes the sanitized number straight away, with no repository call
        // and no OTP.
        if (captureOnlyMode) {
            publishPhoneResultAndPrepareClose(
                PhoneNumberResult(ResultCode.SUCCESS, null, sanitizePhone(fullPhone)),
            )
            return
        }

        viewModelScope.launch {
            try {
                // Clearing isPhoneValid disables Continue for the duration of the request. The
                // finally block recomputes it afterwards.
                _state.update { it.copy(isPhoneValid = false, isPhoneSubmitLoading = true) }
                val response = withContext(backgroundDispatcher) {
                    // firstOrError takes the first emitted response and turns an empty stream into
                    // an error. await suspends until it arrives, on the background dispatcher.
                    incodeWelcomeRepository.addPhone(fullPhone, optInGranted).firstOrError().await()
                }
                if (response.isSuccess) {
                    if (isOtpVerificationEnabled) {
                        // The sanitized number is stored in the OtpInput step, and submitOtp later
                        // reports it as the result.
                        navigateToOtp(sanitizePhone(fullPhone))
                    } else {
                        val phone = sanitizePhone(fullPhone)
                        // Launched as a separate coroutine so that the Success step is set right
                        // away and visible for two seconds before the result is published.
                        viewModelScope.launch {
                            delay(2_000)
                            publishPhoneResultAndPrepareClose(
                                PhoneNumberResult(ResultCode.SUCCESS, null, phone),
                            )
                        }
                        _state.update {
                            it.copy(
                                step = PhoneVerificationStep.Success,
                                isPhoneSubmitLoading = false,
                                phoneScreenTitle = resources.getString(R.string.onboard_sdk_phone_verified_success),
                            )
                        }
                    }
                } else {
                    // A completed call without success ends the flow with an error result and is
                    // not retried.
                    Logger.debug("addPhone returned non-success response.")
                    publishPhoneResultAndPrepareClose(
                        PhoneNumberResult(
                            ResultCode.ERROR,
                            IllegalStateException("addPhone returned non-success response"),
                        ),
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation of the scope is not reported as a failed
                // submission.
                throw e
            } catch (e: Throwable) {
                if (e.isNoConnectivityException()) {
                    Logger.error(e, "Couldn't add phone number due to failed connection.")
                    // Passing ::submitPhone means the retry runs the whole submission again,
                    // including the CONTINUE event and a fresh read of the state.
                    enterNoNetworkState(::submitPhone)
                } else {
                    Logger.error(e, "Couldn't add phone number.")
                    publishPhoneResultAndPrepareClose(PhoneNumberResult(ResultCode.ERROR, e))
                }
            } finally {
                // Runs on every outcome. The Success step keeps isPhoneValid false, and every
                // other step gets validity recomputed from the current input.
                _state.update {
                    if (it.step is PhoneVerificationStep.Success) {
                        it.copy(isPhoneSubmitLoading = false)
                    } else {
                        it.copy(
                            isPhoneValid = isPhoneValid(buildFullPhone(it.selectedCountry, it.nationalNumber)),
                            isPhoneSubmitLoading = false,
                        )
                    }
                }
            }
        }
    }

    /**
     * Only the length is checked. Any six characters enable submission, and anything shorter or
     * longer disables it.
     */
    private fun updateOtpDigits(otpDigits: String) {
        val digits = otpDigits
        _state.update {
            it.copy(
                otpDigits = digits,
                otpInputIsValid = digits.length == 6,
            )
        }
    }

    /** Submits the OTP for verification. */
    private fun submitOtp() {
        // Blocks double submits. The CONTINUE-style OTP_SUBMITTED event below is sent before the
        // step and length checks, so it is recorded even when those checks return early.
        if (_state.value.isOtpSubmitting) return

        eventUtilsWrapper.sendEvent(Event.OTP_SUBMITTED)

        // Outside the OtpInput step there is no phone to report, so the call does nothing.
        val otpInput = _state.value.step as? PhoneVerificationStep.OtpInput ?: return
        val otpCode = _state.value.otpDigits
        if (otpCode.length != 6) return

        viewModelScope.launch {
            try {
                _state.update { it.copy(isOtpSubmitting = true) }
                val response = withContext(backgroundDispatcher) {
                    incodeWelcomeRepository.compareOtp(otpCode, OtpChannel.SMS).firstOrError().await()
                }
                // A rejected code is not an exception. It goes through onWrongOtp, which also
                // clears isOtpSubmitting.
                if (!response.isSuccess) {
                    Logger.debug("Wrong OTP code provided.")
                    onWrongOtp()
                    return@launch
                }
                eventUtilsWrapper.sendEvent(Event.OTP_CORRECT_ENTERED)
                // Stops the countdown so it cannot set canResendOtp while the Success step is
                // showing.
                otpTimerJob?.cancel()
                viewModelScope.launch {
                    delay(2_000)
                    publishPhoneResultAndPrepareClose(
                        PhoneNumberResult(ResultCode.SUCCESS, null, otpInput.phone),
                    )
                }
                _state.update {
                    it.copy(
                        step = PhoneVerificationStep.Success,
                        otpInputIsValid = false,
                        otpCountdownSeconds = null,
                        canResendOtp = false,
                        showWrongOtp = false,
                        isOtpSubmitting = false,
                        phoneScreenTitle = resources.getString(R.string.onboard_sdk_phone_verified_success),
                        otpDigits = "",
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Cleared before branching so a retry after network loss passes the
                // isOtpSubmitting guard.
                _state.update { it.copy(isOtpSubmitting = false) }
                if (e.isNoConnectivityException()) {
                    // Retrying re-reads otpDigits, so the code typed before the failure is
                    // submitted again.
                    enterNoNetworkState(::submitOtp)
                } else {
                    Logger.error(e, "OTP validation failed.")
                    publishPhoneResultAndPrepareClose(PhoneNumberResult(ResultCode.ERROR, e))
                }
            }
        }
    }

    private fun onWrongOtp() {
        eventUtilsWrapper.sendEvent(Event.OTP_WRONG_ENTERED)
        wrongOtpCount += 1
        // On the third rejection (count 1, 2, then 3) the flow ends instead of showing the message
        // again.
        if (wrongOtpCount >= 3) {
            showMaxAttemptsError()
        } else {
            _state.update {
                it.copy(
                    otpInputIsValid = false,
                    showWrongOtp = true,
                    isOtpSubmitting = false,
                )
            }
        }
    }

    /** Shows the max attempts error and finishes with ResultCode.ERROR two seconds later. */
    private fun showMaxAttemptsError() {
        // Cancels the countdown and clears the resend controls, so the user cannot request a new
        // code from the error step.
        otpTimerJob?.cancel()
        _state.update {
            it.copy(
                step = PhoneVerificationStep.MaxAttemptsError,
                otpInputIsValid = false,
                otpCountdownSeconds = null,
                canResendOtp = false,
                showWrongOtp = false,
                isOtpSubmitting = false,
                otpDigits = "",
            )
        }
        // The delay lets the MaxAttemptsError step be shown before the error result closes the
        // screen.
        viewModelScope.launch {
            delay(2000L)
            publishPhoneResultAndPrepareClose(
                PhoneNumberResult(
                    ResultCode.ERROR,
                    IllegalStateException("Max OTP attempts reached"),
                ),
            )
        }
    }

    /** Starts (or restarts) the 30-second countdown; flips canResendOtp=true at 0. */
    private fun startOtpTimer() {
        // Cancelling first guarantees only one ticker updates otpCountdownSeconds at a time.
        otpTimerJob?.cancel()
        otpTimerJob = viewModelScope.launch {
            // Shows 30, 29 … 1, one value per second, so resend becomes available about 30 seconds
            // after the start.
            for (seconds in 30L downTo 1L) {
                _state.update { it.copy(otpCountdownSeconds = seconds) }
                delay(1000L)
            }
            // Clearing the countdown and setting canResendOtp together swaps the timer for the
            // try-again action.
            _state.update { it.copy(otpCountdownSeconds = null, canResendOtp = true) }
        }
    }

    /**
     * Entered only after addPhone succeeds. The countdown starts together with the step.
     */
    private fun navigateToOtp(phone: String) {
        wrongOtpCount = 0
        _state.update {
            it.copy(
                step = PhoneVerificationStep.OtpInput(phone),
                otpInputIsValid = false,
                canResendOtp = false,
                showWrongOtp = false,
                isOtpSubmitting = false,
                phoneScreenTitle = "",
                otpHeadline = resources.getString(R.string.onboard_sdk_sms_otp_headline),
                otpDigits = "",
            )
        }
        startOtpTimer()
    }

    /**
     * Re-enables three attempts for the new code and restarts the countdown before the send
     * request finishes.
     */
    private fun resendOtp() {
        eventUtilsWrapper.sendEvent(Event.OTP_TRY_AGAIN_CLICKED)
        wrongOtpCount = 0
        _state.update {
            it.copy(
                canResendOtp = false,
                showWrongOtp = false,
            )
        }
        startOtpTimer()
        viewModelScope.launch {
            try {
                withContext(backgroundDispatcher) {
                    // The response is awaited only to surface errors, and its content is not read.
                    incodeWelcomeRepository.sendOtp(OtpChannel.SMS).firstOrError().await()
                }
                Logger.info("OTP code sent successfully.")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                if (e.isNoConnectivityException()) {
                    // Retrying repeats the whole resend: the event, the counter reset and a
                    // restarted timer.
                    enterNoNetworkState(::resendOtp)
                } else {
                    Logger.error(e, "Sending the OTP code failed.")
                    publishPhoneResultAndPrepareClose(PhoneNumberResult(ResultCode.ERROR, e))
                }
            }
        }
    }

    /** Remembers the current step and the action to retry, then shows the no-network step. */
    private fun enterNoNetworkState(retry: () -> Unit) {
        // Repeated failures while already on NoNetwork keep the step first remembered, so the
        // refresh button returns to the real screen rather than to NoNetwork.
        val step = _state.value.step
        if (step != PhoneVerificationStep.NoNetwork) {
            previousPhoneStep = step
        }
        // Only the latest failed action is kept. An earlier pending one is replaced.
        pendingRetryAction = retry
        _state.update { it.copy(step = PhoneVerificationStep.NoNetwork) }
    }

    /** Restores the step shown before the network loss and runs the pending action again. */
    private fun retryAfterNoNetwork() {
        // Both fields are cleared before the action runs, so a failing retry can record them again
        // through enterNoNetworkState.
        val retry = pendingRetryAction ?: return
        val step = previousPhoneStep ?: PhoneVerificationStep.PhoneInput
        pendingRetryAction = null
        previousPhoneStep = null
        // The old step is restored first, so the retried action sees the step it expects. For
        // example, submitOtp needs OtpInput to proceed.
        _state.update { it.copy(step = step) }
        retry()
    }

    /** The dial code and the national number as one international number ("+15551234567"). */
    private fun buildFullPhone(country: PhoneCountry, nationalNumber: String): String =
        StringUtils.formatDialCode(country) + nationalNumber

    /**
     * The country the picker starts with: the one of the default region prefix when it is set,
     * else the one of the device's country code, else the first of the list.
     */
    private fun resolveInitialCountry(
        countries: List<PhoneCountry>,
        countryCode: String,
        defaultRegionPrefix: Int,
        phoneNumberUtil: PhoneNumberUtil,
    ): PhoneCountry {
        // getRegionCodeForCountryCode gives the library's main region for a calling code. If no
        // listed country has it, a country with the same calling code, such as "44", is used
        // instead.
        if (defaultRegionPrefix > 0) {
            val region = phoneNumberUtil.getRegionCodeForCountryCode(defaultRegionPrefix)
            val byPrefix = countries.firstOrNull { it.regionCode.equals(region, ignoreCase = true) }
                ?: countries.firstOrNull { it.areaCallingCode == defaultRegionPrefix.toString() }
            if (byPrefix != null) return byPrefix
        }
        // Region codes are compared without case, so "us" and "US" match. With no match the list's
        // first entry is used.
        return countries.firstOrNull { it.regionCode.equals(countryCode, ignoreCase = true) } ?: countries.first()
    }
}

/** The picker's rows: the countries whose name, code or dial code contain [query], [selected] marked. */
internal fun List<PhoneCountry>.filterCountries(query: String, selected: PhoneCountry): List<CountryPickerItem> {
    // The query is trimmed, and a blank query keeps every country.
    val text = query.trim()
    return filter {
        // Name and code match without regard to case, while the dial code drops one leading '+'.
        // For example, "+44" matches a country with areaCallingCode "44", and "4" matches every
        // code containing a 4.
        text.isEmpty() || it.name.contains(text, ignoreCase = true) || it.code.contains(text, ignoreCase = true) ||
            it.areaCallingCode.contains(text.removePrefix("+"))
    }.map { CountryPickerItem(it, it.flag + " " + it.name + " (+" + it.areaCallingCode + ")", it == selected) }
}
