/*
 * Builds named Datadog loggers on the "unified-modules" instance, tagged with that service and
 * with network info.
 */
package com.cylanix.libs.loggerum

import com.datadog.android.Datadog
import com.datadog.android.log.Logger

class DatadogLoggerFactory2 : DatadogLoggerFactory {
    override fun createLogger(name: String) =
        Logger
            .Builder(Datadog.getInstance("unified-modules"))
            .setName(name)
            .setNetworkInfoEnabled(true)
            .setService("unified-modules")
            .build()
}
