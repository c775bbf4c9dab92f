/*
 * Wraps a plain string so it serializes as an object keyed stringValue.
 */
package expo.modules.observe

import kotlinx.serialization.Serializable

@Serializable
data class OTStringValue(val stringValue: String)
