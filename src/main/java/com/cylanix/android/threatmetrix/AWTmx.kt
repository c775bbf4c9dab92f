/*
 * Sends one ThreatMetrix profiling request per session id. The init block configures the SDK once
 * with two string resources, two connection retries and option 0x04 disabled. setSessionId starts
 * a run only when none is in flight, and it first asks locationServicesWrapper whether it is
 * supported. If it is, that wrapper's success or failure callback reaches profileWithLocation with
 * or without a location; otherwise profileWithLocation is called directly without one.
 * profileWithLocation puts the id and any location into fresh options, sends the request, then
 * clears the id and the in-flight flag, and the SDK result is passed to the listener.
 */
package com.cylanix.android.threatmetrix

import android.content.Context
import android.location.Location
import com.lexisnexisrisk.threatmetrix.TMXConfig
import com.lexisnexisrisk.threatmetrix.TMXProfilingHandle
import com.lexisnexisrisk.threatmetrix.TMXStatusCode
import com.lexisnexisrisk.threatmetrix.tmxprofilingconnections.TMXProfilingConnections

class AWTmx internal constructor(
    private val context: Context,
    private val tmxProfilingWrapper: ThreatMetrixProvider,
    private val locationServicesWrapper: ThreatMetrixProfiler,
    private val logWrapper: ProfileAttributeSetter
) : ProfilingSession {

    /**
     * Set in setSessionId and cleared only at the end of profileWithLocation, so while a location
     * lookup is pending, further session ids are ignored rather than queued.
     */
    private var profilingStarted = false

    var listener: ProfileCallback? = null
        private set

    private var sessionId: String? = null

    init {
        val connections = TMXProfilingConnections()
        connections.setRetryTimes(2)
        val configuration = TMXConfig()
            .setOrgId(context.getString(ResourceIds.secondaryStringId))
            .setContext(context)
            .setProfilingConnections(connections)
            .setFPServer(context.getString(ResourceIds.primaryStringId))
            .disableOption(0x04)
        tmxProfilingWrapper.instance.init(configuration)
    }

    private fun profileWithLocation(location: Location?) {
        sessionId?.let { id ->
            val options = tmxProfilingWrapper.options
            options.setSessionID(id)
            logWrapper.setAttribute(LOG_TAG, "Added SessionId: $id to tmx profiling options")

            location?.let {
                options.setLocation(location)
                logWrapper.setAttribute(LOG_TAG, "Added Location: $location to tmx profiling options")
            }

            tmxProfilingWrapper.instance.profile(
                options
            ) { result -> onProfilingResult(result) }
            // After this, a late second callback finds no id and sends nothing.
            sessionId = null
            logWrapper.setAttribute(LOG_TAG, "Profiling Request sent")
        }
        profilingStarted = false
    }

    private fun onProfilingResult(result: TMXProfilingHandle.Result) {
        // Success means the status equals TMX_OK; any other status is reported as false.
        listener?.onProfileComplete(result.sessionID, result.status == TMXStatusCode.TMX_OK)
    }

    constructor(context: Context) : this(
        context = context,
        tmxProfilingWrapper = DefaultTmxProfilingWrapper(),
        locationServicesWrapper = LocationServicesWrapper(),
        logWrapper = NoOpLogWrapper(),
    )

    private fun getLocationIfPermitted() {
        if (locationServicesWrapper.isSupported(context)) {
            logWrapper.setAttribute(LOG_TAG, "Location permissions granted")
            locationServicesWrapper.profile(
                context,
                { location: Location -> profileWithLocation(location) },
                { profileWithLocation(null) }
            )
        } else {
            logWrapper.setAttribute(LOG_TAG, "Location permissions NOT granted")
            profileWithLocation(null)
        }
    }

    override fun setSessionId(sessionId: String) {
        if (!profilingStarted) {
            profilingStarted = true
            this.sessionId = sessionId
            logWrapper.setAttribute(LOG_TAG, "Executing Profiling")
            getLocationIfPermitted()
        }
    }

    override fun addListener(listener: ProfileCallback?) {
        this.listener = listener
    }

    companion object {
        private const val LOG_TAG = "AWTmx"
    }
}
