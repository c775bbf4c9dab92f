/*
 * Converts a raw config JSON string into a PriroVoContextConfig holding the compiled endpoint for
 * the given environment and the Android version string.
 */
package com.cylanix.libs.prirovo.config.parser

import app.prirovo.config.PriroVoContextConfig
import app.config3.Environment2
import com.cylanix.libs.prirovo.config.JsonKeys
import org.json.JSONObject

/**
 * Parses PriroVo config JSON.
 * Reads the compiled endpoint from the endpoints section and the Android version from the versions section.
 */
internal class EndpointsConfigParser : ConfigSourceParser {
    override suspend fun parseWithSource(
        rawConfig: String,
        environment: Environment2
    ): PriroVoContextConfig {
        val json = JSONObject(rawConfig)

        // getJSONObject throws JSONException when the endpoints or compiled object is missing, so
        // no default endpoint exists.
        val compiledEndpoints = json
            .getJSONObject(JsonKeys.ENDPOINTS.key)
            .getJSONObject(JsonKeys.COMPILED.key)

        val versions = json.optJSONObject(JsonKeys.VERSIONS.key)

        // Prod and Cert both read the "prod" entry, and every other environment reads "dev".
        val compiledEndpoint = when (environment) {
            is Environment2.Prod, is Environment2.Cert -> compiledEndpoints.getString("prod")
            else -> compiledEndpoints.getString("dev")
        }

        val version = versions!!.getString("android")

        return PriroVoContextConfig(
            configEndpoint = compiledEndpoint,
            version = version
        )
    }
}
