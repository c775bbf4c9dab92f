/*
 * Loads the consent once on first initialize, keeps the checkbox ticks in the state and signs them
 * on submit. A failed load and every submit end in finish, which clears isSubmitting, publishes a
 * CombinedConsentResult on the EventBus and asks the activity to close. The repository calls are
 * Rx sources awaited on the IO dispatcher. All state changes go through update, so each one is
 * applied to the latest state.
 */
package com.telrofen.welcome_sdk.ui.combined_consent

import androidx.lifecycle.viewModelScope
import com.telrofen.welcome_obf.EventBus
import com.telrofen.welcome_obf.ScreenStateHolder
import com.telrofen.welcome_obf.WelcomeTracker
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.CombinedConsent
import com.telrofen.welcome_sdk.results.CombinedConsentResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.common.BaseViewModel
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * Combined consent: loads the consent's terms and checkboxes in the device language, keeps the
 * ticks, and signs them; the module's result says whether the consents were signed.
 */
internal class CombinedConsentViewModel(
    private val combinedConsent: CombinedConsent,
    private val screenStateHolder: ScreenStateHolder,
    private val repository: IncodeWelcomeRepository,
    private val welcomeTracker: WelcomeTracker,
) : BaseViewModel<CombinedConsentUiState>(CombinedConsentUiState()) {

    override fun onFirstInitialize() {
        viewModelScope.launch {
            try {
                val consent = withContext(Dispatchers.IO) {
                    // The device locale's language tag, for example en-US, picks the language of
                    // the consent.
                    repository.getCombinedConsent(combinedConsent.combinedConsentsId, Locale.getDefault().toLanguageTag()).await()
                }
                // Missing fields become empty strings and a missing array gives no checkboxes.
                // mandatory defaults to false, so a box without it never blocks submit.
                val boxes = consent.optJSONArray("checkboxes")
                _state.update {
                    it.copy(
                        title = consent.optString("title"),
                        termsMarkdown = consent.optString("content"),
                        languageConsentId = consent.optString("languageConsentId"),
                        checkboxes = (0 until (boxes?.length() ?: 0)).map { i ->
                            val box = boxes!!.getJSONObject(i)
                            CheckboxState(box.optString("id"), box.optString("text"), box.optBoolean("mandatory", false))
                        },
                        isPageLoaded = true,
                    )
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that it is not reported as a module error.
                throw e
            } catch (e: Throwable) {
                Logger.error(e, "Couldn't load the combined consent.")
                // A failed load ends the module with ERROR and its cause; a successful load
                // publishes nothing.
                finish(CombinedConsentResult(ResultCode.ERROR, e))
            }
        }
    }

    fun updateCheckboxState(checkboxId: String, checked: Boolean) {
        // Only boxes with a matching id change; an unknown id leaves the list as it is.
        _state.update { state ->
            state.copy(checkboxes = state.checkboxes.map { if (it.checkboxId == checkboxId) it.copy(isChecked = checked) else it })
        }
    }

    /** Signs the ticked consents; ignored until every mandatory box is ticked. */
    fun sendCombinedConsent() {
        // This snapshot is what gets signed, so ticks changed after this call are not sent.
        val current = _state.value
        // canSubmit also blocks a second tap while isSubmitting is true, and a submit before the
        // page has loaded.
        if (!current.canSubmit) return
        _state.update { it.copy(isSubmitting = true) }
        viewModelScope.launch {
            val result = try {
                val response = withContext(Dispatchers.IO) {
                    // Every box is sent, unticked ones as false, for example {a=true, b=false}.
                    repository.signCombinedConsent(
                        current.languageConsentId,
                        current.checkboxes.associate { it.checkboxId to it.isChecked },
                    ).await()
                }
                // A response that is not a success still ends the module, with ERROR and
                // consentsSigned left at its default.
                if (response.isSuccess) {
                    CombinedConsentResult(ResultCode.SUCCESS, consentsSigned = true)
                } else {
                    CombinedConsentResult(ResultCode.ERROR, IllegalStateException("Consents were not signed"))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Logger.error(e, "Couldn't sign the combined consent.")
                CombinedConsentResult(ResultCode.ERROR, e)
            }
            // finish runs for success and failure alike, so the module always gets a result once
            // the call returns.
            finish(result)
        }
    }

    private fun finish(result: CombinedConsentResult) {
        // Clearing isSubmitting first keeps the state consistent if the screen stays open after
        // publishing.
        _state.update { it.copy(isSubmitting = false) }
        EventBus.publish(result)
        optionallyCloseScreen()
    }
}
