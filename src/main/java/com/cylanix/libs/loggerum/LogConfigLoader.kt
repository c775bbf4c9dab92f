package com.cylanix.libs.loggerum

/**
 * Loads the logger's remote configuration: the enabled levels and the allowed message patterns.
 */
interface LogConfigLoader {
    suspend fun loadConfig(): FeatureFlagsResponse
}
