package com.salesforce.android.smi.core

import chat.sdk.ChatConfig
import java.net.URL

/**
 * The core client's configuration: the messaging service's URL, the organization and the
 * deployment (developer name), whether users are verified, and the locale tags mapped to the
 * service's languages ("default" for every other locale). Two configurations are equal when all
 * five values are.
 */
data class CoreConfiguration(
    override val serviceAPI: URL,
    override val organizationId: String,
    override val developerName: String,
    override val isUserVerificationRequired: Boolean = false,
    override val remoteLocaleMap: Map<String, String> = emptyMap(),
) : ChatConfig {
    constructor(configuration: ChatConfig) : this(
        configuration.serviceAPI,
        configuration.organizationId,
        configuration.developerName,
        configuration.isUserVerificationRequired,
        configuration.remoteLocaleMap,
    )
}
