package expo.modules.appmetrics.crashreporting

import kotlinx.serialization.Serializable

/**
 * One uncaught crash as it is written to disk by CrashWriter.
 */
@Serializable
internal data class CrashReport(
  val source: String?,
  val pid: Int,
  val timestamp: Long,
  val exceptionClass: String,
  val stackTrace: String,
  val threadName: String,
  val frames: List<String>,
)
