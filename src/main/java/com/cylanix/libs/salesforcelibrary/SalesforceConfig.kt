package com.cylanix.libs.salesforcelibrary

import java.net.URL

/**
 * The chat's messaging service for an environment: its [endpoint] (service URL and organization)
 * and, when set, the deployment's developer name (otherwise derived from the product and
 * environment). The URL and organization of each environment can be overridden by the settings
 * [URL_PROPERTY] and [ORGANIZATION_PROPERTY] (system properties), e.g. to point at a local service.
 */
sealed class SalesforceConfig(
    defaultUrl: String,
    defaultOrganizationId: String,
    val developerName: String? = null,
) {
    data class Endpoint(val url: URL, val organizationId: String)

    val endpoint: Endpoint = Endpoint(
        URL(System.getProperty(URL_PROPERTY) ?: defaultUrl),
        System.getProperty(ORGANIZATION_PROPERTY) ?: defaultOrganizationId,
    )

    class Production : SalesforceConfig("https://messaging.chat.cylanix.example", "00DPRODORG")

    class Development : SalesforceConfig("https://messaging.chat-dev.cylanix.example", "00DDEVORG")

    companion object {
        const val URL_PROPERTY = "chat.messaging.url"
        const val ORGANIZATION_PROPERTY = "chat.messaging.organization"
    }
}
