/*
 * Runs one geolocation request at a time and keeps at most one more waiting. The sticky
 * ExecuteGeolocationRequest marks the running request, and the AppInForeground sticky marks
 * foreground. The class's own pendingRequest and shouldHoldRequests fields decide whether a new
 * request starts or waits. A request that ends through GeolocationClientResponse or
 * VelveTecExceptionThrown clears the sticky and starts the waiting request. A later foreground
 * event can also start it.
 */
package com.cylanix.libs.geolocationsdk.usecases

import com.cylanix.android.awsdkutils.eventbus.StickyEventBus2
import com.cylanix.android.awsdkutils.eventbus.Subscribe
import com.cylanix.libs.geolocationsdk.events.AppInForeground
import com.cylanix.libs.geolocationsdk.events.VelveTecFailure
import com.cylanix.libs.geolocationsdk.events.LogEvent
import com.cylanix.libs.geolocationsdk.events.RadarFailure
import com.cylanix.libs.geolocationsdk.events.RequestGeolocation
import com.cylanix.libs.geolocationsdk.velvetec.FailedToGenerateGeoPacket
import com.cylanix.libs.geolocationsdk.logging.ErrorEvent
import com.cylanix.libs.geolocationsdk.logging.ILogHandler

/**
 * Holds a geolocation request while another one is executing or the app is in the background,
 * and runs it once the current request has finished and the app is in the foreground
 */
class ManualRequestQueueUseCase(val bus : StickyEventBus2, val logHandler: ILogHandler) {

    /**
     * EXECUTING means the waiting request was just posted; EXISTS_BUT_NOT_EXECUTING means it stays
     * waiting.
     */
    private enum class PendingRequestStatus {
        EXECUTING, EXISTS_BUT_NOT_EXECUTING, NO_REQUEST
    }

    /**
     * This is a single slot, so a newer held request overwrites an older one and only the latest
     * survives.
     */
    private var pendingRequest : RequestGeolocation? = null
    /**
     * Set whenever a request is started or held. It is cleared only when executePendingRequest
     * finds nothing held, so new requests queue until then.
     */
    private var shouldHoldRequests = false

    private fun executePendingRequest(appInForegroundEvent : AppInForeground? = null) : PendingRequestStatus {
        // The passed event counts as foreground on its own, without depending on the sticky copy.
        val isInForeground = appInForegroundEvent != null || bus.getSticky(AppInForeground::class.java) != null
        val isCurrentlyExecutingRequest = bus.getSticky(ExecuteGeolocationRequest::class.java) != null
        pendingRequest?.let {
            shouldHoldRequests = true
            // Example: a response arrives in the foreground and the sticky was just removed,
            // giving EXECUTING. If the app is backgrounded instead, the request waits for
            // AppInForeground.
            if (isInForeground && !isCurrentlyExecutingRequest) {
                pendingRequest = null
                bus.postSticky(ExecuteGeolocationRequest(it, it.flowIdentifier))
                return PendingRequestStatus.EXECUTING
            } else {
                return PendingRequestStatus.EXISTS_BUT_NOT_EXECUTING
            }
        }
        // Clearing this lets the next RequestGeolocation start directly.
        shouldHoldRequests = false
        return PendingRequestStatus.NO_REQUEST
    }

    @Subscribe
    fun on(event : RequestGeolocation) {
        val appIsInForeground = bus.getSticky(AppInForeground::class.java) != null
        val stickyRequestEvent = bus.getSticky(ExecuteGeolocationRequest::class.java) as? ExecuteGeolocationRequest
        // If a sticky request exists while nothing is held, the event is re-posted. If it reaches
        // this handler again, shouldHoldRequests is now true, so it is queued or discarded.
        if (!shouldHoldRequests && appIsInForeground) {
            shouldHoldRequests = true
            if (stickyRequestEvent != null) {
                bus.post(event)
            } else {
                bus.postSticky(ExecuteGeolocationRequest(event, event.flowIdentifier))
            }
        } else {
            // A discarded match leaves any earlier held request in place.
            if (stickyRequestEvent != null && stickyRequestEvent.request.matchesRequest(event)) { //A matching request is already executing, so this event is ignored
                bus.post(LogEvent(RequestGeolocation::class.java.simpleName, mapOf(Pair("message", "Matching request already in progress, discarding new request with reason ${event.flowIdentifier.reason}"))))
                return
            }
            // Reached when not in the foreground too, so a request is held even with nothing
            // running.
            pendingRequest = event
            bus.post(LogEvent(RequestGeolocation::class.java.simpleName, mapOf(Pair("message", "Held in queue"))))
        }
    }

    @Subscribe
    fun on(event : GeolocationClientResponse) {
        // The sticky is removed before executePendingRequest so its running check can start the
        // held request.
        bus.removeSticky(ExecuteGeolocationRequest::class.java)
        val geolocationResponseEvent = event.responseEvent
        // RadarFailure is also logged under VELVETEC_RESPONSE. FailedToGenerateGeoPacket is logged
        // with only its flow identifier.
        if (geolocationResponseEvent is VelveTecFailure) {
            logHandler.log(ErrorEvent.VELVETEC_RESPONSE, geolocationResponseEvent, geolocationResponseEvent.flowIdentifier)
        } else if (geolocationResponseEvent is RadarFailure) {
            logHandler.log(ErrorEvent.VELVETEC_RESPONSE, geolocationResponseEvent, geolocationResponseEvent.flowIdentifier)
        } else if (geolocationResponseEvent is FailedToGenerateGeoPacket) {
            logHandler.log(ErrorEvent.VELVETEC_BLANK_TOKEN, geolocationResponseEvent.flowIdentifier)
        }
        // The response is forwarded only when nothing was held. When a held request starts or
        // still waits, this response is not posted on.
        when(executePendingRequest()) {
            PendingRequestStatus.NO_REQUEST -> {
                bus.post(LogEvent(GeolocationClientResponse::class.java.simpleName, mapOf(Pair("message", "Queue empty, returning response event"))))
                bus.post(event.responseEvent)
            }
            PendingRequestStatus.EXECUTING -> {
                bus.post(LogEvent(GeolocationClientResponse::class.java.simpleName, mapOf(Pair("message", "Running queued request"))))
            }
            PendingRequestStatus.EXISTS_BUT_NOT_EXECUTING -> {
                bus.post(LogEvent(GeolocationClientResponse::class.java.simpleName, mapOf(Pair("message", "Cannot run queued request, app is in background"))))
            }
        }
    }

    @Subscribe
    fun on(event : AppInForeground) {
        // The result is ignored; if a request is still running, the held one waits for its end.
        executePendingRequest(event)
    }

    @Subscribe
    fun on(event : VelveTecExceptionThrown) {
        // This mirrors the response path by freeing the slot and trying the held request, but it
        // forwards no response and passes nothing to logHandler.
        bus.removeSticky(ExecuteGeolocationRequest::class.java)
        bus.post(LogEvent("VelveTec Exception", mapOf(Pair("exception", event.exception.message.toString()))))
        executePendingRequest()
    }

    init {
        bus.register(this)
    }
}
