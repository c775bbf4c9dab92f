package expo.modules.appmetrics.crashreporting

import java.io.File

/**
 * A crash report read back from disk, with the file it came from so it can be deleted once sent.
 */
internal data class PendingCrash(
  val source: String?,
  val pid: Int,
  val timestamp: Long,
  val exceptionClass: String,
  val stackTrace: String,
  val threadName: String,
  val frames: List<String>,
  val file: File,
)
