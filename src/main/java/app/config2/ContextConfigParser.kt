package app.config2

import app.config3.Environment2
import app.featuretoggles.FeatureTogglesContextConfig

/** Picks the toggle config's endpoint and version for an environment from the context config. */
interface ContextConfigParser {
    fun resolveEndpoint(raw: String, environment: Environment2): FeatureTogglesContextConfig
}
