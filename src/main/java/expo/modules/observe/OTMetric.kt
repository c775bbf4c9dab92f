/*
 * Serializable metric pairing a unit and a name with one OTGauge value.
 */
package expo.modules.observe

import kotlinx.serialization.Serializable

@Serializable
data class OTMetric(val unit:String, val name:String, val gauge: OTGauge    )
