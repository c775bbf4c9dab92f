/*
 * Folds a list of request records into one summary. It gives the count and the number failed (as
 * judged by RequestPredicates.isFailed), sums of bytes and duration, and the duration and host of
 * the slowest request.
 */
package expo.modules.appmetrics.networkrequests

import networkobservers.RequestPredicates
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

internal data class NetworkRequestSummary(
  val count: Int,
  val failed: Int,
  val bytesReceived: Long,
  val bytesSent: Long,
  val totalDuration: Double,
  val slowestDuration: Double?,
  val slowestHost: String?
) {
  val isEmpty: Boolean
    get() = count == 0

  companion object {
    @JvmStatic
    val empty = NetworkRequestSummary(
      count = 0,
      failed = 0,
      bytesReceived = 0,
      bytesSent = 0,
      totalDuration = 0.0,
      slowestDuration = null,
      slowestHost = null
    )

    fun summarize(requests: List<RequestRecord>): NetworkRequestSummary {
      // With no records, the shared empty value is returned, so the slowest fields stay null
      // rather than zero.
      if (requests.isEmpty()) {
        return empty
      }

      var failed = 0
      var bytesReceived = 0L
      var bytesSent = 0L
      var totalDuration = 0.0
      var slowestDuration: Double? = null
      var slowestHost: String? = null

      for (request in requests) {
        if (RequestPredicates.isFailed(request)) {
          failed += 1
        }

        // Unknown sizes add zero, so the sums can undercount.
        bytesReceived += request.responseByteSize ?: 0L
        bytesSent += request.requestByteSize ?: 0L
        totalDuration += request.timings.duration

        // Strict comparison keeps the first of equal durations: with durations 2.0, 3.0, 3.0 the
        // slowest host comes from the second record.
        if (slowestDuration == null || request.timings.duration > slowestDuration) {
          slowestDuration = request.timings.duration
          // The host is null when the URL is null or does not parse as an http or https URL.
          slowestHost = request.url?.toHttpUrlOrNull()?.host
        }
      }

      return NetworkRequestSummary(
        count = requests.size,
        failed = failed,
        bytesReceived = bytesReceived,
        bytesSent = bytesSent,
        totalDuration = totalDuration,
        slowestDuration = slowestDuration,
        slowestHost = slowestHost
      )
    }
  }
}
