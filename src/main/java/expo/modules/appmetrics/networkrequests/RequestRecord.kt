package expo.modules.appmetrics.networkrequests

import java.util.Date
import java.util.UUID

/**
 * One finished (or failed) HTTP request as observed by the app, with its redirects and timings.
 */
internal data class RequestRecord(
  val id: UUID,
  val url: String?,
  val httpMethod: String,
  val statusCode: Int?,
  val httpVersion: String?,
  val requestByteSize: Long?,
  val responseByteSize: Long?,
  val timings: Timings,
  val errorMessage: String?,
  val redirects: List<Redirect>,
) {
  data class Redirect(val fromUrl: String, val toUrl: String, val statusCode: Int)

  data class Timings(
    val start: Date,
    val domainLatencyStart: Date?,
    val domainLatencyEnd: Date?,
    val socketConnectionStart: Date?,
    val socketConnectionEnd: Date?,
    val requestHeadersStart: Date?,
    val requestHeadersEnd: Date?,
    val requestBodyStart: Date?,
    val requestBodyEnd: Date?,
    val responseHeadersStart: Date?,
    val responseHeadersEnd: Date?,
    val fallbackDurationSeconds: Double,
  ) {
    val startDate: Date?
      get() = start

    /**
     * Seconds from the start to the end of the response headers (or body); the fallback when
     * that end is unknown or earlier than the start.
     */
    val duration: Double
      get() {
        val end = responseHeadersEnd ?: return fallbackDurationSeconds
        val millis = end.time - start.time
        return if (millis < 0) fallbackDurationSeconds else millis / 1000.0
      }
  }
}
