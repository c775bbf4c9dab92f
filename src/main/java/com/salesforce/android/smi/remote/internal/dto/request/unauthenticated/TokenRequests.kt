/*
 * Request bodies for getting and renewing an unauthenticated access token; the renew body has the
 * same fields plus the current accessToken.
 */
package com.salesforce.android.smi.remote.internal.dto.request.unauthenticated

data class UnauthenticatedTokenRequest(
    val orgId: String,
    val esDeveloperName: String,
    val capabilitiesVersion: String,
    val platform: String,
    val deviceId: String,
)

data class UnauthenticatedRenewTokenRequest(
    val orgId: String,
    val esDeveloperName: String,
    val capabilitiesVersion: String,
    val platform: String,
    val deviceId: String,
    val accessToken: String,
)
