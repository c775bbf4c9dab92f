/*
 * Retry policy that allows three retries by default, with a delay that grows linearly. It retries
 * on 5xx status codes and on a fixed set of timeout, network, TLS and parse exceptions, and never
 * on an error-body code.
 */
package com.cylanix.libs.geolocationsdk.retrofit

import com.google.gson.JsonParseException
import java.io.ObjectStreamException
import java.net.HttpRetryException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.nio.channels.InterruptedByTimeoutException
import java.text.ParseException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException
import okhttp3.internal.http2.ConnectionShutdownException
import org.apache.http.conn.ConnectTimeoutException
import utils.ApiLevels

data class DefaultRetryPolicy(override val maxRetryCount: Int = 3) : RetryPolicy {

  /**
   * The delay is linear in the attempt number: attempt 1 waits 1000 ms and attempt 3 waits 3000
   * ms.
   */
  override fun delayForAttemptNumber(count: Int) = count * 1000L

  /**
   * Error-body codes never trigger a retry, whatever their value.
   */
  override fun canRetry(errorBodyCode: String?): Boolean = false

  /**
   * Defers to the RetryPolicy interface's default implementation for the combined check.
   */
  override fun canRetry(
    httpCode: Int?,
    errorBody: String?,
    failure: Throwable?
  ): Boolean = super.canRetry(httpCode, errorBody, failure)

  /**
   * A null code is not in the range, so it returns false; 503 returns true, and 404 returns false.
   */
  override fun canRetry(httpCode: Int?): Boolean = httpCode in 500..599

  /**
   * Subclasses count too, since each check uses is; for example, any SocketException subtype
   * qualifies. InterruptedByTimeoutException counts only when ApiLevels.isOreoOrHigher() is true.
   */
  override fun canRetry(failure: Throwable): Boolean =
    failure is TimeoutException ||
      failure is ConnectTimeoutException ||
      failure is SocketTimeoutException ||
      failure is HttpRetryException ||
      failure is UnknownHostException ||
      failure is ConnectionShutdownException ||
      failure is ParseException ||
      failure is JsonParseException ||
      (ApiLevels.isOreoOrHigher() && failure is InterruptedByTimeoutException) ||
      failure is UnknownServiceException ||
      failure is ObjectStreamException ||
      failure is SocketException ||
      failure is SSLException ||
      failure is ProtocolException
}
