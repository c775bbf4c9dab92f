/*
 * Serializable grouping of log records under the single OTScope they share.
 */
package expo.modules.observe

import kotlinx.serialization.Serializable

@Serializable
data class OTScopeLogs(
  val scope: OTScope,
  val logRecords: List<OTLogRecord>,
)
