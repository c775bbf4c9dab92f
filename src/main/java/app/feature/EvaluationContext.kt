/*
 * Describes the caller that feature rules are matched against; platform defaults to android.
 */
package app.feature

data class EvaluationContext(
  val platform: String = "android",
  val product: String? = null,
  val country: String? = null,
  val region: String? = null,
)
