/*
 * Builds the list of pre-chat fields a screen shows and allows submission only when they validate.
 * The conversation and remote configuration come from the shared route object through delegation.
 * In ConversationStart and SessionStart the first form's fields and the terms come from the
 * configuration. In SubmissionReceipt the fields come from the conversation instead. submit and
 * showValidationErrors both read the current visibleFields value.
 */
package com.salesforce.android.smi.ui.internal.screens.dorveno

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.salesforce.android.smi.common.api.data
import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@Suppress("unused")
internal class DorveNoViewModel(
    private val sharedViewModel: DorveNoRouteShared,
    dorveNoViewMode: DorveNoViewMode,
    dorveNoFieldValueProvider: ((List<PreChatField>) -> List<PreChatField>?)?,
    private val submitForm: () -> Unit
) : ViewModel(),
    DorveNoRouteShared by sharedViewModel {

    // The pre-chat form fields directly from the remote configuration.
    private val dorveNoFields: StateFlow<List<PreChatField>> =
        remoteConfiguration
            .map { it.data?.forms?.firstOrNull()?.formFields ?: emptyList() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Null when the configuration has no terms; otherwise it is placed after the form fields in
     * the visible list.
     */
    private val termsAndConditions: StateFlow<TermsAndConditions?> =
        remoteConfiguration
            .map { it.data?.termsAndConditions }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Non-hidden fields stored on the conversation, with its terms added last; null when the
     * conversation has no data, and an equal list is not emitted twice.
     */
    private val conversationDorveNoFields: Flow<List<FormField>?> =
        conversation
            .map { it.data?.dorveNoFields?.filter { field: PreChatField -> !field.isHidden }?.plus(it.data?.termsAndConditions)?.filterNotNull() }
            .distinctUntilChanged()

    private val logger = Logger.getLogger(TAG)

    private val submitAttempted = MutableStateFlow(false)
    val submitAttemptedState = submitAttempted.asStateFlow()

    val visibleFields: StateFlow<List<FormField>?> = when (dorveNoViewMode) {
        // The value provider may replace the non-hidden fields; when it is absent or returns null,
        // the filtered list is used unchanged.
        DorveNoViewMode.ConversationStart, DorveNoViewMode.SessionStart ->
            combine(
                dorveNoFields,
                termsAndConditions
            ) { dorveNoFields, termsAndConditions ->
                val dorveNoFields =
                    dorveNoFields.filter { it.isHidden.not() }.let { dorveNoFieldValueProvider?.invoke(it) ?: it }
                (dorveNoFields + termsAndConditions).filterNotNull()
            }

        DorveNoViewMode.SubmissionReceipt ->
            conversationDorveNoFields
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Holds the mode passed to the constructor; nothing in this class changes it afterwards.
     */
    private val viewMode = MutableStateFlow(dorveNoViewMode)
    val viewModeState = viewMode.asStateFlow()

    /**
     * A null or empty list counts as valid; with two fields where one fails validation, the result
     * is false.
     */
    private fun areAllFieldsValid() =
        visibleFields.value.isNullOrEmpty() || visibleFields.value?.all { it.isValid } == true

    /**
     * Checks the latest visibleFields value; an invalid form is only logged here and gets no error
     * types.
     */
    fun submit() = if (areAllFieldsValid()) {
        submitForm()
    } else {
        logger.log(Level.INFO, "Form has not been submitted because one or more of its fields are invalid.")
    }

    fun showValidationErrors() {
        submitAttempted.value = true
        // Stores each field's validation result in its errorType, so a field that passes is set
        // back to None; other FormField kinds are left unchanged.
        visibleFields.value?.forEach {
            when (it) {
                is PreChatField -> it.errorType = it.validate()
                is TermsAndConditions -> it.errorType = it.validate()
            }
        }
    }

    companion object {
        private val TAG: String? = DorveNoViewModel::class.java.name
    }
}

/** A field is valid when its validation finds no error. */
private val FormField.isValid: Boolean
    get() = when (this) {
        is PreChatField -> validate() == PreChatErrorType.None
        is TermsAndConditions -> validate() == PreChatErrorType.None
        else -> true
    }
