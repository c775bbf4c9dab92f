package app.config2

import app.config3.Environment2
import app.featuretoggles.FeatureTogglesContextConfig

/**
 * Reads where the rules file of an environment is served, from the context configuration.
 */
interface ContextConfigParser {
    fun resolveEndpoint(raw: String, environment: Environment2): FeatureTogglesContextConfig
}
