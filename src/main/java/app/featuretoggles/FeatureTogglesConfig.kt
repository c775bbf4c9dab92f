/*
 * Holds toggles keyed by string; Default has no toggles.
 */
package app.featuretoggles

data class FeatureTogglesConfig(
  val toggles: Map<String, Toggle>
) {
  companion object {
    val Default = FeatureTogglesConfig(emptyMap())
  }
}
