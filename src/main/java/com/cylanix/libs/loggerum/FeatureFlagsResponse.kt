/*
 * Holds per-level on/off toggles and optional message allow patterns.
 */
package com.cylanix.libs.loggerum

import com.cylanix.libs.loggerum.contract.LogLevel

data class FeatureFlagsResponse(
    val toggles: Map<LogLevel, Boolean>,
    val allowMessagePatterns: List<String>?
)
