package app.featuretoggles

/**
 * Conditions for filtering toggles.
 */
data class Conditions(
  val products: List<String>?,
  val regions: List<String>?,
  val platforms: List<String>?,
  val countries: List<String>?,
  val userTypes: List<String>?,
)
