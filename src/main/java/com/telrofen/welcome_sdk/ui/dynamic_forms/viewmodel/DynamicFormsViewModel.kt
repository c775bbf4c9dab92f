/*
 * Drives the dynamic forms step from the module's screens, which are JSON texts parsed once when
 * the view model is built. showScreen turns the current screen's questions into UI states and
 * replaces the whole container state with them. The answer and selection handlers then change one
 * question at a time by id through updateQuestion. Each Continue copies the screen's answers into
 * the shared answers map, then either shows the next screen or, on the last one, submits the map
 * on the IO dispatcher. finish is the only exit: it clears the submitting flag, publishes a
 * DynamicFormsResult on the EventBus and asks the base class to close the screen.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.viewmodel

import android.util.Patterns
import androidx.lifecycle.viewModelScope
import com.telrofen.welcome_obf.EventBus
import com.telrofen.welcome_obf.PhoneCountry
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.DynamicForms
import com.telrofen.welcome_sdk.results.DynamicFormsResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.common.BaseViewModel
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsContainerUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsCountrySelectorUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsDateInputUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsPhoneInputUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsQuestionUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsSelectInputUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsTextInputUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsYesNoUiState
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.time.LocalDate
import java.time.format.DateTimeParseException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.json.JSONObject
import logging.Logger as Logger2

/**
 * The dynamic forms step: shows the module's question screens one after the other (each screen a
 * JSON object with a title and its questions: id, type, text, optional, options), checks every
 * answer as it is given, and sends all answers once the last screen is continued.
 */
internal class DynamicFormsViewModel(
    dynamicForms: DynamicForms,
    private val repository: IncodeWelcomeRepository,
    private val phoneNumberUtil: PhoneNumberUtil,
    private val countryList: List<PhoneCountry>,
    private val regionCode: String,
    private val dispatcherIo: CoroutineDispatcher = Dispatchers.IO,
) : BaseViewModel<FormsContainerUiState>(FormsContainerUiState()) {

    /**
     * JSONObject throws JSONException on a screen text that isn't a JSON object, so a malformed
     * screen fails while the view model is being built, not when it is shown.
     */
    private val screens: List<JSONObject> = dynamicForms.screens.map { JSONObject(it) }
    /**
     * Index of the screen on show; showScreen sets it and onButtonClicked moves on to screenIndex
     * + 1.
     */
    private var screenIndex = 0
    /**
     * Answers of all screens seen so far, keyed by question id; insertion order keeps the first
     * screen's answers first, and a later value under the same id overwrites in place.
     */
    private val answers = LinkedHashMap<String, String>()

    override fun onFirstInitialize() {
        // A form with no screens ends at once with an error result instead of indexing into an
        // empty list.
        if (screens.isEmpty()) finish(DynamicFormsResult(ResultCode.ERROR, IllegalStateException("The form has no screens"))) else showScreen(0)
    }

    private fun showScreen(index: Int) {
        screenIndex = index
        val screen = screens[index]
        // A missing questions array gives zero questions; the !! below only runs when the range is
        // non-empty, so the array exists whenever it runs.
        val questions = screen.optJSONArray("questions")
        // Replaces the state outright, so every question starts blank; optString returns an empty
        // string for a missing title, which becomes null. isLastScreen holds for index ==
        // lastIndex, e.g. index 2 of three screens.
        _state.value = FormsContainerUiState(
            title = screen.optString("title").ifEmpty { null },
            questions = (0 until (questions?.length() ?: 0)).map { question(questions!!.getJSONObject(it)) },
            isLastScreen = index == screens.lastIndex,
        )
    }

    private fun question(json: JSONObject): FormsQuestionUiState {
        // getString throws JSONException when a question has no id, failing the whole screen; text
        // and type fall back to empty and optional to false.
        val id = json.getString("id")
        val text = json.optString("text")
        val optional = json.optBoolean("optional", false)
        // The type is upper-cased first, so "email" and "Email" both give the e-mail input; an
        // empty or unknown type gives a plain text input. The phone flag is that of the first
        // country whose idCode equals regionCode, or null when none does.
        return when (json.optString("type").uppercase()) {
            "EMAIL" -> FormsTextInputUiState(id, text, kind = FormsTextInputUiState.Kind.EMAIL, isOptional = optional)
            "NUMBER" -> FormsTextInputUiState(id, text, kind = FormsTextInputUiState.Kind.NUMBER, isOptional = optional)
            "PHONE" -> FormsPhoneInputUiState(id, text, flagEmoji = countryList.firstOrNull { it.idCode == regionCode }?.flag, isOptional = optional)
            "DATE" -> FormsDateInputUiState(id, text, isOptional = optional)
            "SELECT" -> {
                val options = json.optJSONArray("options")
                // A missing options array gives a select with no options.
                FormsSelectInputUiState((0 until (options?.length() ?: 0)).map { options!!.getString(it) }, id, text, isOptional = optional)
            }
            "YES_NO" -> FormsYesNoUiState(id, text, isOptional = optional)
            "COUNTRY" -> FormsCountrySelectorUiState(
                id, text, countryList.map { FormsCountrySelectorUiState.CountryUiState(it.idCode, it.name, it.flag) }, isOptional = optional,
            )
            else -> FormsTextInputUiState(id, text, isOptional = optional)
        }
    }

    /**
     * Rewrites every question whose id matches and keeps the rest; an unknown id leaves the state
     * as it was. update retries the lambda if the state changed meanwhile.
     */
    private fun updateQuestion(id: String, change: (FormsQuestionUiState) -> FormsQuestionUiState) =
        _state.update { state -> state.copy(questions = state.questions.map { if (it.id == id) change(it) else it }) }

    /** A typed or chosen answer of a text, phone, date or select question; it is checked at once. */
    fun onAnswer(id: String, answer: String) = updateQuestion(id) { question ->
        when (question) {
            is FormsTextInputUiState -> question.copy(value = answer, isValid = isTextValid(question.kind, answer))
            is FormsPhoneInputUiState -> question.copy(answer = answer, isValid = answer.isEmpty() || isPhoneValid(answer))
            is FormsDateInputUiState -> question.copy(date = answer, isValid = answer.isEmpty() || isDateValid(answer))
            is FormsSelectInputUiState -> question.copy(updatedText = answer)
            else -> question
        }
    }

    /**
     * The cast throws ClassCastException when the id belongs to a question of another type, and
     * the country handlers below cast the same way; a null selection clears the answer.
     */
    fun onYesNoSelected(id: String, selection: Boolean?) = updateQuestion(id) { (it as FormsYesNoUiState).copy(selection = selection) }

    fun onCountrySearchChanged(id: String, query: String) =
        updateQuestion(id) { (it as FormsCountrySelectorUiState).copy(searchedText = query) }

    /**
     * Choosing a country also empties the search text.
     */
    fun onCountrySelected(id: String, country: FormsCountrySelectorUiState.CountryUiState) =
        updateQuestion(id) { (it as FormsCountrySelectorUiState).copy(answer = country, searchedText = "") }

    fun onCountryCleared(id: String) = updateQuestion(id) { (it as FormsCountrySelectorUiState).copy(answer = null) }

    /** Continue: the next screen, or, after the last one, the answers go to the server. */
    fun onButtonClicked() {
        val state = _state.value
        // canContinue is computed by the state; when it is false the click is ignored and nothing
        // is stored.
        if (!state.canContinue) return
        // Only questions with a non-null answerText are stored.
        state.questions.forEach { question -> question.answerText?.let { answers[question.id] = it } }
        // Every screen but the last just advances; only the last one submits.
        if (!state.isLastScreen) {
            showScreen(screenIndex + 1)
            return
        }
        // Marks the submission so the screen can show it; finish clears the flag again.
        _state.update { it.copy(isSubmitting = true) }
        viewModelScope.launch {
            // An immutable copy, so the answers sent and those put in the result are the same even
            // if the map changes later.
            val sent = answers.toMap()
            val result = try {
                // The Rx call is awaited on the IO dispatcher; a response whose isSuccess is false
                // becomes an error result rather than an exception.
                val response = withContext(dispatcherIo) { repository.submitFormAnswers(sent).await() }
                if (response.isSuccess) DynamicFormsResult(ResultCode.SUCCESS, answers = sent)
                else DynamicFormsResult(ResultCode.ERROR, IllegalStateException("The answers were refused"))
            } catch (e: CancellationException) {
                // Cancellation of viewModelScope is rethrown, so a cleared view model publishes no
                // result.
                throw e
            } catch (e: Throwable) {
                // Any other failure is logged and published as an error result carrying the
                // exception.
                Logger2.error(e, "Couldn't send the form answers")
                DynamicFormsResult(ResultCode.ERROR, e)
            }
            finish(result)
        }
    }

    private fun finish(result: DynamicFormsResult) {
        _state.update { it.copy(isSubmitting = false) }
        // The result is published before the screen is asked to close.
        EventBus.publish(result)
        optionallyCloseScreen()
    }

    /**
     * An empty text counts as valid for every kind, so a blank field is never marked invalid.
     */
    private fun isTextValid(kind: FormsTextInputUiState.Kind, text: String): Boolean = text.isEmpty() || when (kind) {
        FormsTextInputUiState.Kind.TEXT -> true
        FormsTextInputUiState.Kind.EMAIL -> Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()
        // Digits only: "123" passes, while "-5" and "1.5" fail; Char.isDigit also accepts
        // non-Latin Unicode digits.
        FormsTextInputUiState.Kind.NUMBER -> text.all(Char::isDigit)
    }

    /** A number the phone library knows as valid, read in the SIM's country unless it starts with '+'. */
    private fun isPhoneValid(number: String): Boolean = try {
        // parse throws NumberParseException for text it cannot read as a number; isValidNumber
        // then checks the parsed number against the library's metadata for its region.
        phoneNumberUtil.isValidNumber(phoneNumberUtil.parse(number, regionCode))
    } catch (e: NumberParseException) {
        false
    }

    private fun isDateValid(date: String): Boolean = try {
        // Only ISO-8601 local dates (four-digit year, month and day joined by hyphens) parse; any
        // other format throws DateTimeParseException and counts as invalid.
        LocalDate.parse(date)
        true
    } catch (e: DateTimeParseException) {
        false
    }
}
