/*
 * Persists one crash as a JSON report in the crash directory, with the file named from the process
 * id and timestamp. The write goes through AtomicFile, so a reader sees either no file or a
 * complete one. Any failure returns null rather than throwing.
 */
package expo.modules.appmetrics.crashreporting

import android.content.Context
import android.util.AtomicFile
import java.io.File

class CrashWriter(private val directory: File) {
  companion object {
    fun create(context: Context) = CrashWriter(CrashReportingConfig.crashDirectory(context))
  }

  fun writeCrash(
    throwable: Throwable,
    threadName: String,
    source: String?,
    pid: Int,
    timestamp: Long,
  ): File? {
    return runCatching {
      // If the directory is missing and cannot be created, the write ends with null.
      if (!directory.isDirectory && !directory.mkdirs()) {
        return null
      }

      // For example, pid 42 at timestamp 1000 gives crash-42-1000.json.
      val file = File(directory, "crash-$pid-$timestamp.json")
      val crashReport =
        CrashReport(
          source = source,
          pid = pid,
          timestamp = timestamp,
          exceptionClass = throwable.javaClass.name,
          stackTrace = StackTraceFormatter.format(throwable),
          threadName = threadName,
          frames = throwable.stackTrace.map(StackTraceElement::toString),
        )
      val atomicFile = AtomicFile(file)
      val output = atomicFile.startWrite()
      try {
        val json =
          CrashReportingConfig.json().encodeToString(CrashReport.serializer(), crashReport).toByteArray()
        output.write(json)
        atomicFile.finishWrite(output)
        file
      } catch (_: Throwable) {
        // Discards the partial write, so any earlier file with this name is left untouched.
        atomicFile.failWrite(output)
        null
      }
    }.getOrNull()
  }
}
