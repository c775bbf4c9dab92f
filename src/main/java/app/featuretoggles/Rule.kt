package app.featuretoggles

/**
 * Prioritized rule to enable / disable a feature toggle.
 */
data class Rule(
  val priority: Int,
  val conditions: Conditions,
  val enabled: Boolean,
)
