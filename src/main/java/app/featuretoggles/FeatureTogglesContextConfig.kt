/*
 * Joins endpoint and version into a JSON URL: "a//" with "v1" gives "a/v1.json".
 */
package app.featuretoggles

data class FeatureTogglesContextConfig(val configEndpoint: String, val version: String) {
  fun buildConfigUrl(): String {
    val base = configEndpoint.trimEnd('/')
    return "$base/$version.json"
  }
}
