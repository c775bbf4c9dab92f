/*
 * Keeps one mutable set of timestamps and body sizes for a request in flight. Every field starts
 * as null and stays null until its phase is recorded, so a reader must treat null as a phase that
 * was not observed.
 */
package expo.modules.appmetrics.networkrequests

import java.util.Date

/**
 * Timings and body sizes gathered while one request runs; createRecord turns them into a record.
 */
internal class RequestMetricsHolder {
  /**
   * The fields are plain vars with no locking, so writes and reads on one instance need to stay on
   * a consistent thread.
   */
  class RequestMetrics {
    var start: Date? = null
    var domainLatencyStart: Date? = null
    var domainLatencyEnd: Date? = null
    var socketConnectionStart: Date? = null
    var socketConnectionEnd: Date? = null
    var requestStart: Date? = null
    var requestEnd: Date? = null
    var requestHeadersStart: Date? = null
    var requestHeadersEnd: Date? = null
    var requestBodyStart: Date? = null
    var requestBodyEnd: Date? = null
    var responseHeadersStart: Date? = null
    var responseHeadersEnd: Date? = null
    var responseBodyEnd: Date? = null
    var requestBodyBytes: Long? = null
    var responseBodyBytes: Long? = null
  }
}
