package networkobservers

import java.util.UUID

/**
 * A change to a request already dispatched (same id), sent to listeners but not stored.
 */
internal data class RequestUpdate(
  val id: UUID,
  val url: String?,
  val httpMethod: String,
)
