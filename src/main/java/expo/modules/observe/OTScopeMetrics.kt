/*
 * Serializable grouping of metrics under the single OTScope they share.
 */
package expo.modules.observe

import kotlinx.serialization.Serializable

@Serializable
data class OTScopeMetrics(
  val scope: OTScope,
  val metrics: List<OTMetric>,
)
