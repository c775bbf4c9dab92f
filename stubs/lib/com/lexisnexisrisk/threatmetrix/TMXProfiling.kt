// Stand-in for the ThreatMetrix device-profiling SDK (not served): keeps the configuration it is given and answers each
// profile request with its session id; it collects and sends no device data.
package com.lexisnexisrisk.threatmetrix

import android.content.Context
import android.location.Location
import com.lexisnexisrisk.threatmetrix.tmxprofilingconnections.TMXProfilingConnections

enum class TMXStatusCode { TMX_OK, TMX_NotYet }

class TMXConfig {
    var orgId: String? = null; private set
    var context: Context? = null; private set
    var fpServer: String? = null; private set
    var connections: TMXProfilingConnections? = null; private set
    var disabledOptions: Int = 0; private set

    fun setOrgId(orgId: String) = apply { this.orgId = orgId }
    fun setContext(context: Context) = apply { this.context = context }
    fun setProfilingConnections(connections: TMXProfilingConnections) = apply { this.connections = connections }
    fun setFPServer(server: String) = apply { fpServer = server }
    fun disableOption(option: Int) = apply { disabledOptions = disabledOptions or option }
}

class TMXProfilingOptions {
    var sessionID: String? = null; private set
    var location: Location? = null; private set

    fun setSessionID(sessionID: String) = apply { this.sessionID = sessionID }
    fun setLocation(location: Location) = apply { this.location = location }
}

interface TMXProfilingHandle {
    class Result(val sessionID: String?, val status: TMXStatusCode)
}

class TMXProfiling private constructor() {
    @Volatile
    var config: TMXConfig? = null
        private set

    fun init(config: TMXConfig) {
        this.config = config
    }

    /** Answers on the calling thread: TMX_OK once init has run, TMX_NotYet before. */
    fun profile(options: TMXProfilingOptions, callback: (TMXProfilingHandle.Result) -> Unit): TMXProfilingHandle {
        callback(TMXProfilingHandle.Result(options.sessionID, if (config != null) TMXStatusCode.TMX_OK else TMXStatusCode.TMX_NotYet))
        return object : TMXProfilingHandle {}
    }

    companion object {
        private val instance = TMXProfiling()

        @JvmStatic
        fun getInstance(): TMXProfiling = instance
    }
}
