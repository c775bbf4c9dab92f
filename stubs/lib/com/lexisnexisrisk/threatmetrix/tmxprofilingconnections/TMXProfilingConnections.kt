// Stand-in for the ThreatMetrix SDK's connection settings (not served): keeps the retry count.
package com.lexisnexisrisk.threatmetrix.tmxprofilingconnections

class TMXProfilingConnections {
    var retryTimes: Int = 0
        private set

    fun setRetryTimes(times: Int) = apply { retryTimes = times }
}
