/*
 * Gives crash-report code one lenient JSON decoder, two filename patterns and the crash folder
 * under the app's private files directory. Each is built once here and reached through its
 * accessor.
 */
package expo.modules.appmetrics.crashreporting

import android.content.Context
import java.io.File
import kotlinx.serialization.json.Json

/**
 * Where crash reports live and how their files are named ("crash-<pid>-<timestamp>.json").
 */
internal object CrashReportingConfig {
  /**
   * With ignoreUnknownKeys, a file that carries fields CrashReport lacks still decodes instead of
   * throwing.
   */
  private val json = Json { ignoreUnknownKeys = true }
  /**
   * The anchors and digit groups accept only whole names such as crash-12-345.json, so a name like
   * crash-12-345.json.tmp fails.
   */
  private val crashFileName = Regex("""^crash-\d+-\d+\.json$""")
  /**
   * This is the same shape, but it captures the first number, so for crash-12-345.json group 1 is
   * 12.
   */
  private val pidFileName = Regex("""^crash-(\d+)-\d+\.json$""")

  fun crashDirectory(context: Context): File = File(context.filesDir, "expo-app-metrics/crashes")

  fun json(): Json = json

  fun crashFileNameRegex(): Regex = crashFileName

  fun pidFileRegex(): Regex = pidFileName
}
