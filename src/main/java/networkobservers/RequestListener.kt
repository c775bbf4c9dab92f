package networkobservers

import expo.modules.appmetrics.networkrequests.RequestRecord

/**
 * Receives the requests the hub dispatches, for the URLs and methods it chooses to observe.
 */
internal interface RequestListener {
  fun shouldObserve(url: String?, httpMethod: String): Boolean

  fun onRequest(request: RequestRecord)

  fun onRequestUpdate(request: RequestUpdate)
}
