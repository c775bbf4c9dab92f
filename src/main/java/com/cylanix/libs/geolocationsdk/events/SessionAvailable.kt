package com.cylanix.libs.geolocationsdk.events

/** A session was set; isChangeForExistingSession when it replaced a different one. */
data class SessionAvailable(
    val sessionId: String,
    val userId: String,
    val isChangeForExistingSession: Boolean = false,
)
