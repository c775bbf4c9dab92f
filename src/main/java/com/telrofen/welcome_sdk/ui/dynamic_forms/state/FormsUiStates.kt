package com.telrofen.welcome_sdk.ui.dynamic_forms.state

/**
 * One question of a dynamic form as its input view shows it: its [id], the [questionText], whether
 * it may stay unanswered, whether the answer given so far is valid and the answer as sent.
 */
sealed interface FormsQuestionUiState {
    val id: String
    val questionText: String
    val isOptional: Boolean
    val isValid: Boolean
    val answerText: String?
}

/** The form screen shown: its [title] (none when null) and its questions in order. */
data class FormsContainerUiState(
    val title: String? = null,
    val questions: List<FormsQuestionUiState> = emptyList(),
    val isLastScreen: Boolean = true,
    val isSubmitting: Boolean = false,
) {
    /** Continue is offered once every question holds a valid answer (or is optional and empty). */
    val canContinue: Boolean get() = !isSubmitting && questions.all { it.isValid && (it.isOptional || it.answerText != null) }
}

/** Free text; [kind] tells which rule the answer follows (text, e-mail, number). */
data class FormsTextInputUiState(
    override val id: String,
    override val questionText: String,
    val value: String = "",
    val kind: Kind = Kind.TEXT,
    override val isOptional: Boolean = false,
    override val isValid: Boolean = true,
) : FormsQuestionUiState {
    enum class Kind { TEXT, EMAIL, NUMBER }

    override val answerText: String? get() = value.ifBlank { null }

    companion object {
        fun previewTextData() = FormsTextInputUiState("name", "What is your name?", "Jane")
        fun previewEmailData() = FormsTextInputUiState("email", "Your e-mail", "jane@example.com", Kind.EMAIL)
        fun previewIdNumberData() = FormsTextInputUiState("idNumber", "Your ID number", "123456789", Kind.NUMBER)
        fun previewCpfData() = FormsTextInputUiState("cpf", "Your tax number", "12345678900", Kind.NUMBER)
    }
}

/** A phone number, shown with the flag and formatted for the country of [countryCode]. */
data class FormsPhoneInputUiState(
    override val id: String,
    override val questionText: String,
    val answer: String = "",
    val flagEmoji: String? = null,
    override val isOptional: Boolean = false,
    override val isValid: Boolean = true,
) : FormsQuestionUiState {
    fun hasAnswer(): Boolean = answer.isNotEmpty()

    override val answerText: String? get() = answer.ifEmpty { null }

    companion object {
        val preview = FormsPhoneInputUiState("phone", "Your phone number", "2025550123", "\uD83C\uDDFA\uD83C\uDDF8")
        fun previewData() = preview
    }
}

/** A date, answered as yyyy-MM-dd. */
data class FormsDateInputUiState(
    override val id: String,
    override val questionText: String,
    val date: String = "",
    override val isOptional: Boolean = false,
    override val isValid: Boolean = true,
) : FormsQuestionUiState {
    override val answerText: String? get() = date.ifEmpty { null }

    companion object {
        fun previewData() = FormsDateInputUiState("birthDate", "Your date of birth", "1990-04-01")
    }
}

/** One of [options]; [updatedText] is the option chosen ("" for none). */
data class FormsSelectInputUiState(
    val options: List<String>,
    val tag: String,
    val title: String,
    val updatedText: String = "",
    override val isOptional: Boolean = false,
) : FormsQuestionUiState {
    override val id: String get() = tag
    override val questionText: String get() = title
    override val isValid: Boolean get() = updatedText.isEmpty() || updatedText in options
    override val answerText: String? get() = updatedText.ifEmpty { null }
}

/** Yes or no; [selection] is null until one is chosen. */
data class FormsYesNoUiState(
    override val id: String,
    override val questionText: String,
    val selection: Boolean? = null,
    override val isOptional: Boolean = false,
) : FormsQuestionUiState {
    override val isValid: Boolean get() = true
    override val answerText: String? get() = selection?.toString()

    companion object {
        fun previewData() = FormsYesNoUiState("adult", "Are you over 18?", true)
    }
}

/** A country picked from a searchable list. */
data class FormsCountrySelectorUiState(
    override val id: String,
    override val questionText: String,
    val countries: List<CountryUiState> = emptyList(),
    val answer: CountryUiState? = null,
    val searchedText: String = "",
    override val isOptional: Boolean = false,
) : FormsQuestionUiState {
    /** A country: its ISO code, name and flag. */
    data class CountryUiState(val code: String, val name: String, val flagEmoji: String) {
        fun toOptionText(): String = "$flagEmoji $name"
    }

    /** The picker is offered while no country is chosen. */
    val showCountryPicker: Boolean get() = answer == null

    val filteredOptions: List<CountryUiState>
        get() = if (searchedText.isBlank()) countries else countries.filter { it.name.contains(searchedText.trim(), ignoreCase = true) }

    override val isValid: Boolean get() = true
    override val answerText: String? get() = answer?.code
}
