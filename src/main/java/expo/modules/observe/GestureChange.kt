package expo.modules.observe

import kotlinx.serialization.Serializable

/**
 * One OpenTelemetry attribute: a key with a string value ({"key": ..., "value": {"stringValue": ...}}).
 */
@Serializable
data class GestureChange(val key: String, val value: OTStringValue)
