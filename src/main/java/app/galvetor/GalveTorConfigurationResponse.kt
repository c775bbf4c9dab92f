/*
 * Holds the parsed throttling settings and resolves a Duration for a state, falling back to the
 * default.
 */
package app.galvetor

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

data class GalveTorConfigurationResponse(
    private val defaultConfiguration: DefaultConfig,
    private val stateOverrides: Map<String, DefaultConfig>?,
) {
    data class DefaultConfig(
        val throttlingTimeInSeconds: Double,
    )

    /**
     * A state with no override, or a null overrides map, uses the default; for example, 2.5
     * becomes 2.5 seconds.
     */
    fun getThrottlingTimeFor(state: String): Duration =
        (stateOverrides?.get(state)?.throttlingTimeInSeconds
            ?: defaultConfiguration.throttlingTimeInSeconds).seconds
}
