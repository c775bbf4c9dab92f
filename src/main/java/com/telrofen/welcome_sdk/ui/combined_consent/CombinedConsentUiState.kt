package com.telrofen.welcome_sdk.ui.combined_consent

/** One consent checkbox: its id, its text and whether the flow needs it ticked. */
data class CheckboxState(
    val checkboxId: String,
    val text: String,
    val isMandatory: Boolean,
    val isChecked: Boolean = false,
)

/** The combined consent screen: the terms (markdown), its checkboxes and the submit state. */
data class CombinedConsentUiState(
    val title: String = "",
    val termsMarkdown: String = "",
    val languageConsentId: String = "",
    val checkboxes: List<CheckboxState> = emptyList(),
    val isPageLoaded: Boolean = false,
    val isSubmitting: Boolean = false,
) {
    /** Submit is possible once every mandatory box is ticked. */
    val canSubmit: Boolean get() = isPageLoaded && !isSubmitting && checkboxes.all { !it.isMandatory || it.isChecked }
}
