package app.config2

import app.featuretoggles.FeatureTogglesConfig

/**
 * Turns the rules file into a [FeatureTogglesConfig]; null when there is nothing usable.
 */
interface ConfigParser {
    fun parse(json: String?): FeatureTogglesConfig?
}
