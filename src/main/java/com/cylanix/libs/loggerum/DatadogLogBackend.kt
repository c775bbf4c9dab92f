/*
 * Wraps the Datadog SDK's static calls behind the LoggerUmClient interface, looking up the SDK
 * instance by name on each call. init registers an instance under instanceName with tracking
 * consent already granted. The other instance-scoped methods depend on that registration using the
 * same name. log removes a global log attribute, logWithData adds one, and logWithError enables
 * the Logs feature with the given configuration.
 */
package com.cylanix.libs.loggerum

import android.content.Context
import com.datadog.android.Datadog
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.log.LogsConfiguration
import com.datadog.android.log.Logs
import com.datadog.android.privacy.TrackingConsent

internal class DatadogLogBackend : LoggerUmClient {
    override fun log(instanceName: String, key: String) {
        Logs.removeAttribute(key, Datadog.getInstance(instanceName))
    }

    override fun init(
        instanceName: String,
        context: Context,
        configuration: Configuration,
    ) {
        Datadog.initialize(
            instanceName,
            context,
            configuration,
            TrackingConsent.GRANTED,
        )
    }

    /**
     * Sets SDK verbosity globally, with no instance name.
     */
    override fun setLevel(level: Int) {
        Datadog.setVerbosity(level)
    }

    override fun logWithData(instanceName: String, key: String, data: Any?) {
        Logs.addAttribute(key, data, Datadog.getInstance(instanceName))
    }

    override fun logWithError(instanceName: String, configuration: LogsConfiguration) {
        Logs.enable(configuration, Datadog.getInstance(instanceName))
    }
}
