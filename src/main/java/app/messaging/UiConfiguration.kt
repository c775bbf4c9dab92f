/*
 * Holds the full settings for an in-app messaging session: the ChatConfig connection values plus a
 * conversation id and UI and remote-config options. The secondary constructor copies the
 * connection values from an existing ChatConfig and fills the rest from defaults, so callers can
 * supply just a config and a conversation id. equals and hashCode cover all twelve properties, so
 * two instances built from equal inputs compare equal and hash alike. For the configuration
 * objects, this depends on each type's own equals. toString prints a readable subset for logging.
 */
package app.messaging

import chat.sdk.ChatConfig
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AgentConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AttachmentConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.ConversationOptionsConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.TranscriptConfiguration
import com.salesforce.android.smi.ui.UrlDisplayMode
import java.net.URL
import java.util.UUID

/**
 * Five properties override ChatConfig: serviceAPI, organizationId, developerName,
 * isUserVerificationRequired and remoteLocaleMap. The other seven are session and UI settings that
 * only this class carries.
 */
class UiConfiguration(
    override val serviceAPI: URL,
    override val organizationId: String,
    override val developerName: String,
    val conversationId: UUID,
    val createConversationOnSubmit: Boolean,
    override val isUserVerificationRequired: Boolean,
    val urlDisplayMode: UrlDisplayMode,
    override val remoteLocaleMap: Map<String, String>,
    val attachmentConfiguration: AttachmentConfiguration,
    val transcriptConfiguration: TranscriptConfiguration,
    val agentConfiguration: AgentConfiguration,
    val conversationOptionsConfiguration: ConversationOptionsConfiguration
) : ChatConfig {

    /**
     * Reads the five ChatConfig values once, when it runs. Defaults are conversation creation on
     * submit, InlineBrowser URL display and default-constructed attachment, transcript, agent and
     * options configurations.
     */
    constructor(
        configuration: ChatConfig,
        conversationId: UUID,
        createConversationOnSubmit: Boolean = true,
        urlDisplayMode: UrlDisplayMode = UrlDisplayMode.InlineBrowser,
        attachmentConfiguration: AttachmentConfiguration = AttachmentConfiguration(),
        transcriptConfiguration: TranscriptConfiguration = TranscriptConfiguration(),
        agentConfiguration: AgentConfiguration = AgentConfiguration(),
        conversationOptionsConfiguration: ConversationOptionsConfiguration = ConversationOptionsConfiguration()
    ) : this(
        configuration.serviceAPI,
        configuration.organizationId,
        configuration.developerName,
        conversationId,
        createConversationOnSubmit,
        configuration.isUserVerificationRequired,
        urlDisplayMode,
        configuration.remoteLocaleMap,
        attachmentConfiguration,
        transcriptConfiguration,
        agentConfiguration,
        conversationOptionsConfiguration
    )

    /**
     * Checks identity first, then type, then each property in turn, returning false at the first
     * mismatch. Because of the type check, another ChatConfig implementation with the same values
     * is never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UiConfiguration) return false

        if (serviceAPI != other.serviceAPI) return false
        if (organizationId != other.organizationId) return false
        if (developerName != other.developerName) return false
        if (conversationId != other.conversationId) return false
        if (createConversationOnSubmit != other.createConversationOnSubmit) return false
        if (isUserVerificationRequired != other.isUserVerificationRequired) return false
        if (urlDisplayMode != other.urlDisplayMode) return false
        if (remoteLocaleMap != other.remoteLocaleMap) return false
        if (attachmentConfiguration != other.attachmentConfiguration) return false
        if (transcriptConfiguration != other.transcriptConfiguration) return false
        if (agentConfiguration != other.agentConfiguration) return false
        if (conversationOptionsConfiguration != other.conversationOptionsConfiguration) return false

        return true
    }

    /**
     * Uses the same fields in the same order as equals, folding each with a multiplier of 31, so
     * equal instances always hash alike. With two fields, for example, the result is 31 * h1 + h2,
     * and Int overflow simply wraps. Any field added to equals must be added here too.
     */
    override fun hashCode(): Int {
        var result = serviceAPI.hashCode()
        result = 31 * result + organizationId.hashCode()
        result = 31 * result + developerName.hashCode()
        result = 31 * result + conversationId.hashCode()
        result = 31 * result + createConversationOnSubmit.hashCode()
        result = 31 * result + isUserVerificationRequired.hashCode()
        result = 31 * result + urlDisplayMode.hashCode()
        result = 31 * result + remoteLocaleMap.hashCode()
        result = 31 * result + attachmentConfiguration.hashCode()
        result = 31 * result + transcriptConfiguration.hashCode()
        result = 31 * result + agentConfiguration.hashCode()
        result = 31 * result + conversationOptionsConfiguration.hashCode()
        return result
    }

    override fun toString(): String {
        // trimIndent strips the common leading indent from every line. The agent and
        // conversation-options configurations are left out, and only endUserToAgent and
        // allowTranscriptDownload are shown for the attachment and transcript configurations.
        return """
        UIConfiguration:
        serviceAPI: $serviceAPI
        organizationId: $organizationId
        developerName: $developerName
        conversationId: $conversationId
        createConversationOnSubmit: $createConversationOnSubmit
        urlDisplayMode: ${urlDisplayMode.name}
        isUserVerificationRequired: $isUserVerificationRequired
        remoteLocaleMap: $remoteLocaleMap
        attachmentConfiguration: ${attachmentConfiguration.endUserToAgent},
        transcriptConfiguration: ${transcriptConfiguration.allowTranscriptDownload}
        """.trimIndent()
    }

}
