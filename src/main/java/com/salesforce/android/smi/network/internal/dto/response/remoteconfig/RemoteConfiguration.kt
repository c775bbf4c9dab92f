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
    val allowTranscriptDownload: Boolean = false,
)

/** Whether the user may send attachments to the agent. */
data class AttachmentConfiguration(
    val endUserToAgent: Boolean = true,
)

/** The agents' settings of the chat screens (none are read yet): all instances are equal. */
class AgentConfiguration {
    override fun equals(other: Any?): Boolean = other is AgentConfiguration

    override fun hashCode(): Int = 0
}

/** The conversation options menu: whether the user may end the chat from it. */
data class ConversationOptionsConfiguration(
    val allowEndChat: Boolean = true,
)
