package networkobservers

import expo.modules.appmetrics.networkrequests.RequestRecord

internal object RequestPredicates {
  /**
   * Failed = the request ended in an error, got no response, or got a 4xx/5xx status.
   */
  fun isFailed(request: RequestRecord): Boolean {
    val status = request.statusCode ?: return true
    return request.errorMessage != null || status >= 400
  }
}
