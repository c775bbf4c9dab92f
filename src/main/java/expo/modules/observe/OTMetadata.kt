/*
 * Serializable holder for a list of GestureChange attributes, with no other fields.
 */
package expo.modules.observe

import kotlinx.serialization.Serializable

@Serializable
data class OTMetadata(val attributes: List<GestureChange>)
