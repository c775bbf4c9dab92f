package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListConfiguration
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions

/**
 * The deployment's configuration as the service hands it out: its pre-chat forms, choice lists,
 * terms, fallback message and transcript settings.
 */
data class RemoteConfiguration(
    val name: String,
    val deploymentType: String? = null,
    val forms: List<Form> = emptyList(),
    val choiceListConfiguration: ChoiceListConfiguration? = null,
    val termsAndConditions: TermsAndConditions? = null,
    val fallbackMessage: FallbackMessage = FallbackMessage(false, null),
    val transcriptConfiguration: TranscriptConfiguration = TranscriptConfiguration(false),
    val timestamp: Long = 0,
) {
    data class Form(
        val formType: String,
        val formFields: List<PreChatField> = emptyList(),
        val hiddenFormFields: List<PreChatField> = emptyList(),
    )

    data class FallbackMessage(
        val isEnabled: Boolean,
        val content: String?,
    )
}

data class TranscriptConfiguration(
    val allowTranscriptDownload: Boolean,
)
