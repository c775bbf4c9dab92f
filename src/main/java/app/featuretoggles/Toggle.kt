package app.featuretoggles

/**
 * Feature toggle with its rules configuration.
 */
data class Toggle(
  val globalEnabled: Boolean,
  val description: String,
  val rules: List<Rule>,
)
