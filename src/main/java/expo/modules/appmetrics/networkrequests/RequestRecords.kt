/*
 * Builds a RequestRecord from an OkHttp request, an optional final response, optional collected
 * metrics, and fallback start, end and duration values. The redirect chain is rebuilt by walking
 * priorResponse links backward. Byte sizes are estimates: a reconstructed request or status line
 * plus headers, plus a body size taken from metrics or the declared Content-Length.
 */
package expo.modules.appmetrics.networkrequests

import java.io.IOException
import java.util.Date
import java.util.UUID
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response

/**
 * For A redirecting to B and then C, the walk yields B to C with B's code, then A to B with A's
 * code. Reversing gives the hops in order. A response with no priorResponse gives an empty list.
 */
internal fun redirectChain(final: Response): List<RequestRecord.Redirect> {
  val redirects = mutableListOf<RequestRecord.Redirect>()

  // arrange as -> we start with the last one and walk back
  // then reverse the order
  var finalResponse = final
  var currentResponse: Response? = final.priorResponse

  while (currentResponse != null) {
    val fromUrl = currentResponse.request.url.toString()
    val toUrl = finalResponse.request.url.toString()
    redirects.add(
      RequestRecord.Redirect(
        fromUrl,
        toUrl,
        currentResponse.code
      )
    )

    finalResponse = currentResponse
    currentResponse = currentResponse.priorResponse
  }

  return redirects.reversed()
}

internal fun createRecord(
  id: UUID,
  originalRequest: Request,
  response: Response?,
  metrics: RequestMetricsHolder.RequestMetrics?,
  fallbackStart: Date,
  fallbackEnd: Date,
  fallbackDurationSeconds: Double,
  error: IOException?
) : RequestRecord {
  // Without a response there are no redirects.
  val redirects = response?.let { redirectChain(it) }.orEmpty()
  val estimatedRequestHeaderBytes = estimateRequestSize(originalRequest)
  // this is the header only size. the body is added below to count the entire response
  val estimatedResponseHeaderBytes = response?.let { estimateResponseSize(it) } ?: 0L

  // The request size is null only when there is neither a response nor an error.
  val resolvedRequestBytes = if (response != null || error != null) {
    estimatedRequestHeaderBytes +
      (
        metrics?.requestBodyBytes?.takeIf { it > 0 }
          ?: originalRequest.body?.contentLength()?.takeIf { it > 0 }
          ?: 0L
        )
  } else {
    null
  }

  val resolvedResponseBytes = response?.let {
    estimatedResponseHeaderBytes +
      (
        metrics?.responseBodyBytes?.takeIf { bytes -> bytes > 0 }
          ?: it.body?.contentLength()?.takeIf { bytes -> bytes > 0 }
          ?: 0L
        )
  }

  // responseHeadersEnd prefers the response body end, then the header end, then fallbackEnd. The
  // request body times fall back to the overall request start and end.
  val timings = RequestRecord.Timings(
    start = metrics?.start ?: fallbackStart,
    domainLatencyStart = metrics?.domainLatencyStart,
    domainLatencyEnd = metrics?.domainLatencyEnd,
    socketConnectionStart = metrics?.socketConnectionStart,
    socketConnectionEnd = metrics?.socketConnectionEnd,
    requestHeadersStart = metrics?.requestHeadersStart,
    requestHeadersEnd = metrics?.requestHeadersEnd,
    requestBodyStart = metrics?.requestBodyStart ?: metrics?.requestStart,
    requestBodyEnd = metrics?.requestBodyEnd ?: metrics?.requestEnd,
    responseHeadersStart = metrics?.responseHeadersStart,
    responseHeadersEnd = metrics?.responseBodyEnd ?: metrics?.responseHeadersEnd ?: fallbackEnd,
    fallbackDurationSeconds = fallbackDurationSeconds
  )
  return RequestRecord(
    id = id,
    url = originalRequest.url.toString(),
    httpMethod = originalRequest.method,
    statusCode = response?.code,
    httpVersion = response?.protocol?.toString(),
    requestByteSize = resolvedRequestBytes,
    responseByteSize = resolvedResponseBytes,
    timings = timings,
    errorMessage = error?.localizedMessage ?: error?.message,
    redirects = redirects
  )
}

private fun estimateRequestSize(request: Request): Long {
  // The query counts its leading "?": /a?b=1 gives 2 + 3 + 1 = 6.
  val pathBytes = (request.url.encodedPath.length + (request.url.encodedQuery?.let { it.length + 1 } ?: 0)).toLong()
  // This always assumes an HTTP/1.1 request line: GET /a?b=1 gives 3 + 1 + 6 + 11 = 21.
  val requestLine = request.method.length.toLong() + 1L + pathBytes + " HTTP/1.1\r\n".length.toLong()
  val headerBytes = request.headers.headerBytes()
  return requestLine + headerBytes
}

private fun estimateResponseSize(response: Response): Long {
  // For http/1.1 200 OK this gives 8 + 1 + 3 + 1 + 2 + 2 = 17.
  val statusLine = response.protocol.toString().length.toLong() + 1L + response.code.toString().length.toLong() + 1L + response.message.length.toLong() + "\r\n".length.toLong()
  val headerBytes = response.headers.headerBytes()
  return statusLine + headerBytes
}

private fun Headers.headerBytes(): Long {
  // Each header adds name, ": ", value and CRLF, so a single header "Host: a.com" gives 13 + 2 =
  // 15.
  var total = 2L // trailing CRLF
  for (index in 0 until size) {
    total += name(index).length.toLong() + ": ".length.toLong() + value(index).length.toLong() + "\r\n".length.toLong()
  }
  return total
}
