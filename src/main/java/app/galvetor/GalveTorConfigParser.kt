/*
 * Turns a JSON string into a GalveTorConfigurationResponse that holds a required default
 * throttling time and optional per-state overrides keyed by state.
 */
package app.galvetor

import org.json.JSONObject

object GalveTorConfigParser {
    /**
     * Null or blank input yields null, and runCatching turns any failure, such as a missing key or
     * a non-numeric value, into null rather than a partial result.
     */
    fun parse(responseString: String?): GalveTorConfigurationResponse? = runCatching {
        responseString?.takeIf { it.isNotBlank() }?.let { JSONObject(it) }?.let { parseConfig(it) }
    }.getOrNull()

    private fun parseConfig(json: JSONObject): GalveTorConfigurationResponse = GalveTorConfigurationResponse(
        defaultConfiguration = json.getJSONObject("default_config").run {
            GalveTorConfigurationResponse.DefaultConfig(
                throttlingTimeInSeconds = getDouble("throttling_time_in_seconds")
            )
        },
        stateOverrides = json.optJSONObject("state_overrides")?.let { stateOverrides ->
            stateOverrides.keys().asSequence().associateWith {
                // Every override entry must be an object with throttling_time_in_seconds, or else
                // the whole parse returns null.
                stateOverrides.getJSONObject(it).run {
                    GalveTorConfigurationResponse.DefaultConfig(
                        throttlingTimeInSeconds = getDouble("throttling_time_in_seconds")
                    )
                }
            }
        }
    )
}
