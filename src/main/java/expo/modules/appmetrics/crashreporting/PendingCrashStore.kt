/*
 * Reads crash reports from the crash directory back into PendingCrash values, each holding its
 * source File so a caller can delete it once handled. Only names that match the crash-file regex
 * are read. Files that fail to parse are skipped when loading, and deleteCorruptedCrashes removes
 * them. deleteCrashesNotFromProcess checks every file in the directory against the pid regex.
 */
package expo.modules.appmetrics.crashreporting

import android.content.Context
import android.os.Process
import java.io.File

/**
 * Reads and deletes persisted crash reports.
 */
internal class PendingCrashStore(private val directory: File) {
  companion object {
    fun create(context: Context) = PendingCrashStore(
      CrashReportingConfig.crashDirectory(context)
    )
  }

  fun loadPendingCrashes(): List<PendingCrash> =
    listCrashFiles().mapNotNull(::readCrash)

  fun delete(pendingCrash: PendingCrash) {
    pendingCrash.file.delete()
  }

  fun deleteCorruptedCrashes() {
    listCrashFiles()
      .filter { readCrash(it) == null }
      .forEach(File::delete)
  }

  fun deleteCrashesNotFromProcess(pid: Int = Process.myPid()) {
    directory.listFiles().orEmpty().forEach { file ->
      // Files whose names don't carry a pid are left alone
      val match = CrashReportingConfig.pidFileRegex()
        .find(file.name)
        ?: return@forEach
      // A pid that does not fit in an Int gives null, which never equals pid, so that file is
      // deleted too.
      val filePid = match.groupValues[1].toIntOrNull()

      if (filePid != pid) {
        file.delete()
      }
    }
  }

  private fun listCrashFiles(): List<File> =
    directory
      .listFiles { file -> file.isCrashFileName() }
      .orEmpty()
      .toList()

  /**
   * Any read or decode failure yields null, which both loading and corruption cleanup rely on.
   */
  private fun readCrash(file: File): PendingCrash? =
    runCatching {
      val crashReport = CrashReportingConfig.json().decodeFromString(
        CrashReport.serializer(),
        file.readText(),
      )
      PendingCrash(
        source = crashReport.source,
        pid = crashReport.pid,
        timestamp = crashReport.timestamp,
        exceptionClass = crashReport.exceptionClass,
        stackTrace = crashReport.stackTrace,
        threadName = crashReport.threadName,
        frames = crashReport.frames,
        file = file,
      )
    }.getOrNull()

  private fun File.isCrashFileName() =
    CrashReportingConfig.crashFileNameRegex().matches(name)
}
