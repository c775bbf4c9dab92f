/*
 * Decides when to look up the device's external IP and acts on the result, with all coordination
 * going through the event bus. A regained connection starts a connection-info request, unless a
 * geolocation is in progress; in that case a sticky pending-check marker is posted and the lookup
 * waits until a status change reports VERIFIED. Any other finishing status drops the marker. A
 * successful lookup is re-posted as ResolvedExternalIPAddress and compared with the stored JWT IP,
 * while a failed lookup always invalidates the current geolocation. The two sticky events are the
 * only state shared between handlers.
 */
package com.cylanix.libs.geolocationsdk.usecases

import com.cylanix.android.awsdkutils.eventbus.Log2
import com.cylanix.android.awsdkutils.eventbus.Subscribe
import com.cylanix.android.awsdkutils.eventbus.TimedEventBus
import com.cylanix.libs.geolocationsdk.api.IGeolocationApiNetworkClient
import com.cylanix.libs.geolocationsdk.docs.ConnectionInfoDoc
import com.cylanix.libs.geolocationsdk.events.GeolocationAPIError
import com.cylanix.libs.geolocationsdk.events.InvalidateCurrentGeolocationFromIpChange
import com.cylanix.libs.geolocationsdk.events.LogEvent
import com.cylanix.libs.geolocationsdk.events.ResolvedExternalIPAddress
import com.cylanix.libs.geolocationsdk.events.StickyGeolocationInProgress
import com.cylanix.libs.geolocationsdk.events.StickyPendingExternalIPAddressCheck
import com.cylanix.libs.geolocationsdk.velvetec.LocationStatus
import com.cylanix.libs.geolocationsdk.logging.ErrorEvent
import com.cylanix.libs.geolocationsdk.logging.ILogHandler
import com.cylanix.libs.geolocationsdk.network.DeviceConnectivityEvent
import com.cylanix.libs.geolocationsdk.retrofit.OnFailedResponse
import com.cylanix.libs.geolocationsdk.retrofit.OnSuccessfulResponse
import com.cylanix.libs.geolocationsdk.store.ILocationStore
import com.cylanix.libs.geolocationsdk.store.IRegionStore

/**
 * This class is responsible for calling our connection info api and getting a resolved IP address
 * If we get a response to this request we check to see if it matches our JWT token IP Address
 * If the value matches then we accept it
 * If it does not match then we know the connection is invalid and we invalidate our current geolocation
 */
internal class ManualIPAddressUseCase(
    private val bus : TimedEventBus,
    private val locationStore : ILocationStore,
    private val regionStore: IRegionStore,
    private val apiNetworkClient : IGeolocationApiNetworkClient,
    private val logHandler : ILogHandler
) {

    /**
     * A request is sent only when both JWT and JWTIPAddress are non-null; the handlers below
     * subscribe to the ConnectionInfoDoc response types.
     */
    private fun callConnectionInfoIfNeeded() {
        // This block only logs, and it fires even when no JWT IP exists, so a "Would Request" line
        // does not mean a request was sent.
        locationStore.JWT?.let {
            Log2.logger.debug(TAG, "Would Request External IP")
        }
        locationStore.JWT?.let {
            locationStore.JWTIPAddress?.let {
                apiNetworkClient.getConnectionInfo()
                Log2.logger.debug(TAG, "Requesting External IP")
            }
        }
    }

    @Subscribe(genericClass = ConnectionInfoDoc::class)
    fun on(e : OnSuccessfulResponse<ConnectionInfoDoc>) {
        // The IP is not compared here. Re-posting it as ResolvedExternalIPAddress hands it to the
        // comparison handler with the same flow identifier, so any invalidation is tied to this
        // request flow.
        bus.post(LogEvent("Received IP Address", mapOf(Pair("IP", e.body.ipAddress))))
        bus.post(ResolvedExternalIPAddress(e.body.ipAddress, e.requestFlowIdentifier))
    }

    @Subscribe(genericClass = ConnectionInfoDoc::class)
    fun on(e : OnFailedResponse<ConnectionInfoDoc>) {
        // A failed lookup is handled like a mismatch: it invalidates the geolocation for the
        // current region.
        Log2.logger.debug(TAG, "Failed to get IP. Invalidating Current Geolocation")
        bus.post(LogEvent("Received IP Address", mapOf(Pair("IP", "FAILED"))))
        // The HTTP code, auth status, error body and exception are bundled into one
        // GeolocationAPIError and logged under RETRIEVE_IP with the flow identifier.
        logHandler.log(ErrorEvent.RETRIEVE_IP,
            GeolocationAPIError(e.httpErrorCode, e.authStatus, e.errorBody, e.exception), e.requestFlowIdentifier)
        bus.post(
                LogEvent(
                        ConnectionInfoDoc::class.java.simpleName,
                        mapOf(
                                Pair(
                                        "message",
                                        "Failed to check IP: Invalidating Current Session"
                                )
                        )
                )
        )
        bus.post(InvalidateCurrentGeolocationFromIpChange(regionStore.region, e.requestFlowIdentifier))
    }

    @Subscribe
    fun on(e : DeviceConnectivityEvent) {
        bus.post(LogEvent(e.toString()))
        Log2.logger.debug(TAG, "DeviceConnectivityEvent")
        // Disconnect events are only logged; nothing is requested or cleared.
        if (e.isConnected) {
            val geolocationInProgressStickyEvent = bus.getSticky(StickyGeolocationInProgress::class.java)
            // While a geolocation is in progress, the IP check is deferred to the VERIFIED branch
            // of the status handler instead of running now.
            if (geolocationInProgressStickyEvent != null) {
                val pendingExternalIPAddressCheck = bus.getSticky(StickyPendingExternalIPAddressCheck::class.java)
                // This null check only gates the debug line; the sticky marker is posted again on
                // every connected event during a geolocation.
                if ( pendingExternalIPAddressCheck == null) {
                    Log2.logger.debug(TAG, "Posting StickyPendingExternalIPAddressCheck")
                }
                bus.post(LogEvent(DeviceConnectivityEvent::class.java.simpleName, mapOf(Pair("message", "External IP Check: Waiting For Current VelveTec To Finish"))))
                bus.postSticky(StickyPendingExternalIPAddressCheck)
                return
            }
            // With no geolocation running, the lookup starts at once, still subject to the JWT
            // checks.
            callConnectionInfoIfNeeded()
        }
    }

    @Subscribe
    fun on(e : ResolvedExternalIPAddress) {
        Log2.logger.debug(TAG, "ResolvedExternalIPAddress: {${e.ipAddress}}")
        val resolvedIPString = e.ipAddress
        // Without a JWT IP there is nothing to compare against, so the result is dropped without
        // logging a match or a mismatch.
        val jwtIPAddress = locationStore.JWTIPAddress ?: return
        Log2.logger.debug(TAG, "jwtIpAddress: {$jwtIPAddress}")
        if (resolvedIPString != jwtIPAddress) {
            bus.post(LogEvent(ResolvedExternalIPAddress::class.java.simpleName, mapOf(Pair("message", "IP Mismatch: Invalidating Current Session"), Pair("IP", resolvedIPString), Pair("JWTIP", jwtIPAddress))))
            bus.post(InvalidateCurrentGeolocationFromIpChange(regionStore.region, e.flowIdentifier))
            Log2.logger.debug(TAG, "IP Address Mismatch")
        } else {
            bus.post(LogEvent(ResolvedExternalIPAddress::class.java.simpleName, mapOf(Pair("message", "IP Address Match"))))
            Log2.logger.debug(TAG, "IP Address Match")
        }
    }

    @Subscribe
    fun on(e : GeolocationStatusChange) {
        when (e.status) {
            LocationStatus.IN_PROGRESS -> {
                // Starting a new attempt discards a check deferred before it began. Only connected
                // events that arrive during this attempt queue a new one.
                bus.removeSticky(StickyPendingExternalIPAddressCheck::class.java)
                Log2.logger.debug(TAG, "Posting StickyVelveTecInProgress")
                bus.postSticky(StickyGeolocationInProgress(e.region, e.product))
            }
            LocationStatus.VERIFIED -> {
                Log2.logger.debug(TAG, "Geolocation Verified") //Only now do we remove the sticky event if it exists
                // The in-progress marker is cleared first, so connected events from now on request
                // the IP directly.
                bus.removeSticky(StickyGeolocationInProgress::class.java)
                val stickyPendingExternalIPAddressCheck = bus.getSticky(StickyPendingExternalIPAddressCheck::class.java)
                if (stickyPendingExternalIPAddressCheck != null) { //If we remove the pending event without calling this then we would never evaluate if we need to check for an invalid IP address
                    bus.removeSticky(StickyPendingExternalIPAddressCheck::class.java)
                    callConnectionInfoIfNeeded()
                }
            }
            else -> {
                // Any status other than IN_PROGRESS or VERIFIED clears both markers, and a
                // deferred check is dropped without running.
                Log2.logger.debug(TAG, "Geolocation Finished But Not Verified")
                bus.removeSticky(StickyPendingExternalIPAddressCheck::class.java)
                bus.removeSticky(StickyGeolocationInProgress::class.java)
            }
        }
    }

    init {
        // Registering in init means handlers are live as soon as construction finishes.
        bus.register(this)
    }

    companion object {
        const val TAG = "ManualIPAddressUseCase"
    }
}
