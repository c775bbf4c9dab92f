/*
 * Reads a JSON configuration string and returns the feature-toggle config endpoint for the given
 * environment, together with the "android" entry of the versions object. Prod and Cert both read
 * the "prod" endpoint, and every other environment reads "dev".
 */
package app.config2

import app.config3.Environment2
import app.featuretoggles.FeatureTogglesContextConfig
import org.json.JSONObject

class EndpointConfigParser : ContextConfigParser {

    override fun resolveEndpoint(raw: String, environment: Environment2): FeatureTogglesContextConfig {

        val json = JSONObject(raw)

        // Both nested objects must exist, because getJSONObject throws JSONException when a key is
        // missing, and nothing here catches it.
        val endpoints: JSONObject = json
            .getJSONObject("endpoints")
            .getJSONObject("compiled")


        val versions = json.getJSONObject("versions")

        val envKey: String = when (environment) {
            is Environment2.Prod -> "prod"
            is Environment2.Cert -> "prod"
            else -> "dev"
        }

        val endpoint = endpoints.getString(envKey)
        val version = versions.getString("android")

        return FeatureTogglesContextConfig(
            configEndpoint = endpoint, version = version
        )
    }

}
