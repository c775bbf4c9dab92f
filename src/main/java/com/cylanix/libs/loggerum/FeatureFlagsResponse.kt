package com.cylanix.libs.loggerum

/**
 * The allow-pattern list may be null, and the toggle map's keys and values are untyped.
 */
internal data class FeatureFlagsResponse(
    val toggles: Map<*, *>,
    val allowMessagePatterns: List<Regex>?
)
