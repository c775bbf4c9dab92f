package com.salesforce.android.smi.remote.internal.dto.request.userVerification

/**
 * Exchanges the host's identity token for a messaging access token.
 */
data class UserVerificationAuthTokenRequest(
    val orgId: String,
    val esDeveloperName: String,
    val capabilitiesVersion: String,
    val platform: String,
    val deviceId: String,
    val customerIdentityToken: String,
)
