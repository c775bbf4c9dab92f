/*
 * Stores app sessions, logs, metrics and crash reports through the MetricsDatabase DAOs and tells
 * registered listeners which rows were just inserted. A session is first written with device and
 * app details, then logs and metrics are attached to it by session ID. Their URL-like fields (log
 * attributes, metric url) are sanitized before writing. Batch reads split session IDs into chunks
 * of 900, merge the rows, sort them by timestamp and group them per session. Cleanup methods
 * remove rows older than seven days.
 */
package expo.modules.appmetrics.storage

import android.content.Context
import android.util.Log
import expo.modules.appmetrics.AppInfo
import expo.modules.appmetrics.DeviceInfoProvider
import expo.modules.appmetrics.SharedChatViewModel
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import utils.TimeUtils
import utils.UrlTools

/**
 * Manages sessions, logs, metrics and crash reports stored in [MetricsDatabase].
 */
class SessionManager(private val appContext: Context, database: MetricsDatabase? = null) {
  /**
   * Uses the injected database when one is given, otherwise the shared instance from getInstance.
   */
  private val database = database ?: MetricsDatabase.getInstance(appContext)

  /**
   * Copy-on-write lists let listeners be added while addLogs or addMetrics is iterating; each
   * forEach walks a snapshot taken when it starts.
   */
  private val metricsListeners = CopyOnWriteArrayList<MetricsInsertListener>()
  private val logsListeners = CopyOnWriteArrayList<LogsInsertListener>()

  interface MetricsInsertListener {
    suspend fun onInsert(metricIds: List<String>)
  }

  interface LogsInsertListener {
    suspend fun onInsert(logIds: List<String>)
  }

  // Values that cannot be parsed are kept as they are; otherwise the parsed map is sanitized and rebuilt.
  private fun sanitizeUrl(url: String?): String? {
    val parsed = url?.let(UrlTools::parse)
    if (url != null && parsed == null) return url
    // If sanitize yields null, the input is returned unchanged instead of being rebuilt, so a null
    // url stays null.
    val sanitized = SharedChatViewModel.sanitize(parsed) ?: return url
    return UrlTools.build(sanitized)
  }

  suspend fun addSession(sessionId: String, name: String, appInfo: AppInfo? = null, deviceId: String? = null) {
    // deviceId falls back to DeviceInfoProvider when not supplied, and the headers map is stored
    // as a JSON object string, e.g. {"a":"b"}.
    val session = SessionRecord(
      id = sessionId,
      name = name,
      completed = true,
      deviceId = deviceId ?: DeviceInfoProvider.getDeviceId(appContext),
      platform = appInfo?.platform,
      version = appInfo?.version,
      build = appInfo?.build,
      os = appInfo?.os,
      model = appInfo?.details?.model,
      manufacturer = appInfo?.details?.manufacturer,
      headers = appInfo?.details?.headers?.let { Json.encodeToString(MapSerializer(String.serializer(), String.serializer()), it) },
      locale = appInfo?.locale,
      timezone = appInfo?.timezone,
      country = appInfo?.countryCode,
      carrier = appInfo?.carrier,
      screen = appInfo?.screen,
      memory = appInfo?.memory,
      storage = appInfo?.storage,
      battery = appInfo?.battery,
      language = appInfo?.language,
    )
    database.sessionDao().insert(session)
  }

  private class SessionLogComparator : Comparator<LogRecord> {
    override fun compare(o1: LogRecord, o2: LogRecord): Int = compareValues(o1.timestamp, o2.timestamp)
  }

  suspend fun getSessionsWithLogs(sessionIds: List<String>): List<SessionWithLogs> {
    // distinct avoids fetching the same session twice, and chunking bounds the IDs per query: 2000
    // IDs give queries of 900, 900 and 200. Sorting before groupBy keeps each group in timestamp
    // order, because groupBy preserves encounter order.
    val logs = sessionIds.distinct().chunked(900).flatMap { chunk -> database.logDao().getForSessions(chunk) }.sortedWith(SessionLogComparator())
    val logsBySession = logs.groupBy { it.sessionId }
    val sessionsById = getSessionsByIds(logsBySession.keys).associateBy { it.id }
    // Sessions without logs never appear, and logs whose session row is missing are dropped.
    // Groups come out in order of each session's earliest log.
    return logsBySession.mapNotNull { (sessionId, sessionLogs) ->
      val session = sessionsById[sessionId] ?: return@mapNotNull null
      SessionWithLogs(session, sessionLogs)
    }
  }

  private class SessionMetricComparator : Comparator<MetricRecord> {
    override fun compare(o1: MetricRecord, o2: MetricRecord): Int = compareValues(o1.timestamp, o2.timestamp)
  }

  suspend fun getSessionsWithMetrics(sessionIds: List<String>): List<SessionWithMetrics> {
    // Same chunk, sort and group steps as getSessionsWithLogs, applied to metrics.
    val metrics = sessionIds.distinct().chunked(900).flatMap { chunk -> database.metricsDao().getForSessions(chunk) }.sortedWith(SessionMetricComparator())
    val metricsBySession = metrics.groupBy { it.sessionId }
    val sessionsById = getSessionsByIds(metricsBySession.keys).associateBy { it.id }
    return metricsBySession.mapNotNull { (sessionId, sessionMetrics) ->
      val session = sessionsById[sessionId] ?: return@mapNotNull null
      SessionWithMetrics(session, sessionMetrics)
    }
  }

  /**
   * The keys passed in are already distinct, so each session row is requested once across the
   * chunks.
   */
  private suspend fun getSessionsByIds(ids: Collection<String>): List<SessionRecord> = ids.chunked(900).flatMap { chunk -> database.sessionDao().getByIds(chunk) }

  suspend fun updateSessionEnd(sessionId: String) {
    database.sessionDao().updateEndTime(sessionId, TimeUtils.now())
  }

  suspend fun updateSessionState(sessionId: String) {
    database.sessionDao().updateState(sessionId)
  }

  suspend fun addCrashReport(id: String, threadsJson: String, timestamp: String = TimeUtils.now()) {
    database.crashReportDao().insert(
      FaceStage(
        sessionId = id,
        timestamp = timestamp,
        report = threadsJson,
      ),
    )
  }

  suspend fun addLogs(logs: List<LogRecord>, sessionId: String) {
    // Every record is reassigned to the given sessionId, overriding whatever sessionId it carried.
    val toInsert = logs.map { it.copy(sessionId = sessionId, attributes = sanitizeUrl(it.attributes)) }
    database.logDao().insertLogs(toInsert)
    val ids = toInsert.map { it.logId }
    // Listeners run one after another, only after the insert call returns. A listener that throws
    // is logged and the remaining listeners still run.
    logsListeners.forEach {
      try {
        it.onInsert(ids)
      } catch (e: Exception) {
        Log.e("ExpoAppMetrics", "LogsInsertListener failed", e)
      }
    }
  }

  fun addLogsListener(listener: LogsInsertListener) {
    logsListeners.add(listener)
  }

  suspend fun addMetrics(metrics: List<MetricRecord>, sessionId: String) {
    val toInsert = metrics.map { it.copy(sessionId = sessionId, url = sanitizeUrl(it.url)) }
    database.metricsDao().insertAll(toInsert)
    // Metric IDs come from toId() on the inserted copies, so they reflect the overridden sessionId
    // and sanitized url.
    val ids = toInsert.map { it.toId() }
    metricsListeners.forEach {
      try {
        it.onInsert(ids)
      } catch (e: Exception) {
        Log.e("ExpoAppMetrics", "MetricsInsertListener failed", e)
      }
    }
  }

  fun addMetricsListener(listener: MetricsInsertListener) {
    metricsListeners.add(listener)
  }

  suspend fun deleteOldLogs() {
    // 7 days
    val cutoff = TimeUtils.secondsAgo(604800L)
    database.logDao().deleteLogsBefore(cutoff)
  }

  suspend fun cleanupOldSessions() {
    // 7 days
    val cutoff = TimeUtils.secondsAgo(604800L)
    database.crashReportDao().deleteOlderThan(cutoff)
    database.sessionDao().deleteOlderThan(cutoff)
  }

  suspend fun clearAllData() {
    // These calls empty only the session and crash-report tables.
    database.sessionDao().deleteAll()
    database.crashReportDao().deleteAll()
  }

  /**
   * Produces a random 36-character UUID string.
   */
  fun generateSessionId(): String = UUID.randomUUID().toString()

  suspend fun endSession(sessionId: String) {
    database.sessionDao().end(sessionId)
  }

  suspend fun getAllCrashReports(): List<FaceStage> = database.crashReportDao().getAll()

  /**
   * The timestamp is passed as the key to getById. The result is null when no report row matches.
   */
  suspend fun getCrashReport(timestamp: String): String? = database.crashReportDao().getById(timestamp)?.report

  suspend fun getAllSessions(): List<SessionRecord> = database.sessionDao().getAll()

  suspend fun getSessionLogs(sessionId: String): List<LogRecord> = database.logDao().getLogsBySession(sessionId)

  suspend fun getSessionMetrics(sessionId: String): List<MetricRecord> = database.metricsDao().getBySession(sessionId)

  suspend fun getSession(sessionId: String): SessionRecord? = database.sessionDao().getById(sessionId)

  suspend fun getSessionEndState(sessionId: String): String? = database.sessionDao().getEndState(sessionId)
}
