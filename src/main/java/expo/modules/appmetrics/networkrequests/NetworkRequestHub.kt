/*
 * Keeps a bounded in-memory history of request records and fans each request and update out to
 * listeners held by weak reference. Both dispatch methods prune cleared references and copy the
 * live listeners under one lock, then call them after the lock is released. Requests go into the
 * history, but updates do not. summarizeBetween reads that same history, and the companion
 * instance gives one shared hub.
 */
package expo.modules.appmetrics.networkrequests

import java.lang.ref.WeakReference
import java.util.Date
import kotlin.collections.ArrayDeque
import networkobservers.RequestListener
import networkobservers.RequestUpdate

internal class NetworkRequestHub {
  private val lock = Any()
  /**
   * Once a 201st record is added, the oldest is dropped, so at most 200 are kept.
   */
  private val maxRecent = 200

  private val recentRequests = ArrayDeque<RequestRecord>()
  private val delegates = mutableListOf<WeakReference<RequestListener>>()

  /**
   * Nothing prevents adding the same listener twice, and such a listener is then notified twice
   * per dispatch.
   */
  fun addDelegate(delegate: RequestListener): Boolean = synchronized(lock) {
    delegates.removeAll { it.get() == null }
    delegates.add(WeakReference(delegate))
  }

  fun removeDelegate(delegate: RequestListener): Boolean = synchronized(lock) {
    // Matches by identity and drops every entry for this listener, along with any cleared
    // references.
    delegates.removeAll { it.get() == null || it.get() === delegate }
  }

  fun dispatchRequest(request: RequestRecord) {
    val recipients = synchronized(lock) {
      recentRequests.addLast(request)
      while (recentRequests.size > maxRecent) {
        recentRequests.removeFirst()
      }
      delegates.removeAll { it.get() == null }
      delegates.mapNotNull { it.get() }
    }

    // Each listener decides per URL and method whether it receives the record.
    recipients.forEach { listener ->
      if (listener.shouldObserve(request.url, request.httpMethod)) {
        listener.onRequest(request)
      }
    }
  }

  fun dispatchRequestUpdate(request: RequestUpdate) {
    val recipients = synchronized(lock) {
      delegates.removeAll { it.get() == null }
      delegates.mapNotNull { it.get() }
    }

    recipients.forEach { listener ->
      if (listener.shouldObserve(request.url, request.httpMethod)) {
        listener.onRequestUpdate(request)
      }
    }
  }

  fun summarizeBetween(start: Date, end: Date): NetworkRequestSummary {
    val requests = synchronized(lock) {
      // Both bounds are inclusive, and records whose startDate is null are never counted.
      recentRequests.filter { request ->
        request.timings.startDate?.let { startedAt -> !startedAt.before(start) && !startedAt.after(end) } == true
      }
    }
    return NetworkRequestSummary.summarize(requests)
  }

  companion object {
    @JvmStatic
    val instance: NetworkRequestHub = NetworkRequestHub()
  }
}
