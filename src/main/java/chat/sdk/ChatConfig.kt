package chat.sdk

import java.net.URL

/**
 * Settings a ChatClientFactory receives to build a client.
 */
interface ChatConfig {
    val serviceAPI: URL
    val organizationId: String
    val developerName: String

    val remoteLocaleMap: Map<String, String>

    val isUserVerificationRequired: Boolean
}
