/*
 * Serializable name-and-version pair that identifies the scope owning grouped records.
 */
package expo.modules.observe

import kotlinx.serialization.Serializable

@Serializable
data class OTScope(val name: String, val version: String)
