/*
 * Decoded service reply; a missing partialSuccess field decodes to null through its default.
 */
package expo.modules.observe

import kotlinx.serialization.Serializable

@Serializable
internal data class OTServiceResponse(
  val partialSuccess: OTPartialSuccess? = null,
)
