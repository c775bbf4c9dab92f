package expo.modules.observe

import kotlinx.serialization.Serializable

/**
 * A gauge metric: its sampled values.
 */
@Serializable
data class OTGauge(val dataPoints: List<OTGaugeDataPoint>)

/**
 * One sampled value of a gauge, with the time it was taken.
 */
@Serializable
data class OTGaugeDataPoint(
    val timeUnixNano: Long,
    val asDouble: Double,
    val attributes: List<GestureChange> = emptyList(),
)
