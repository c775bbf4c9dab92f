/*
 * Serializable log entry: nanosecond timestamps, severity number and text, string body,
 * GestureChange attributes, and an optional dropped count defaulting to null.
 */
package expo.modules.observe

import kotlinx.serialization.Serializable

@Serializable
data class OTLogRecord(
    val timeUnixNano: Long,
    val observedTimeUnixNano: Long, val severityNumber: Int, val severityText: String, val body: OTStringValue, val attributes: List<GestureChange>, val droppedAttributesCount:Int? = null
)
