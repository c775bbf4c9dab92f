package app.config2

import app.featuretoggles.FeatureTogglesConfig

/** Reads the feature-toggle rules from the toggle config's JSON. */
interface ConfigParser {
    /** The toggles, or null when the JSON cannot be read. */
    fun parse(json: String?): FeatureTogglesConfig?
}
