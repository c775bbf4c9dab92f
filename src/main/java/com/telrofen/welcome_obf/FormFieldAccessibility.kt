/*
 * Builds screen-reader semantics for a form input field by joining its visible text, a
 * required-state phrase and an error message into one state description, and by using an optional
 * label as the content description.
 */
package com.telrofen.welcome_obf

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import com.telrofen.welcome_sdk.R

@Composable
fun Modifier.inputFieldVoiceOverSemantics(
    text: String?,
    isRequired: Boolean,
    errorMessage: String? = null,
    label: String? = null,
    requiredStateRes: Int? = R.string.onboard_sdk_input_field_required_state_voice_over
): Modifier {
    // A null requiredStateRes skips the lookup, so no required phrase is spoken even when
    // isRequired is true.
    val requiredStateAnnouncement = requiredStateRes?.let { stringResource(it) }

    // Spoken parts: the text without its "*" markers, the required state, then the error message
    val voiceOverText = buildList {
        // Only one leading and one trailing "*" are removed, so "*Name*" becomes "Name" but
        // "**Name" becomes "*Name".
        val strippedText = text?.removePrefix("*")?.removeSuffix("*")?.trim().orEmpty()
        if (strippedText.isNotBlank()) {
            add(strippedText)
        }
        if (isRequired && !requiredStateAnnouncement.isNullOrBlank()) {
            add(requiredStateAnnouncement)
        }
        errorMessage?.takeIf { it.isNotBlank() }?.let { add(it) }
    }
    return this.semantics {
        // When every part is blank, the state description is left unset rather than set to an
        // empty string.
        if (voiceOverText.isNotEmpty()) {
            // For example, text "Email*" with an error "Invalid" on a required field is read as
            // "Email. <required phrase>. Invalid".
            stateDescription = voiceOverText.joinToString(". ")
        }
        label?.takeIf { it.isNotBlank() }?.let {
            contentDescription = it
        }
    }
}
