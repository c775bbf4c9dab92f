/*
 * Sets up the Datadog backend lazily through flush, using the context and environment from the
 * CoreConfig registered in CoreIoC, then sets the level to INFO and applies the logs
 * configuration. Double-checked locking on initialized makes later calls return at once, and a
 * failure leaves the flag false so the next call tries again.
 */
package com.cylanix.libs.loggerum

import android.util.Log
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.log.LogsConfiguration
import coreconfig.ICoreConfig as CoreConfig
import coreconfig.config
import app.ioc.CoreIoC

/**
 * Initializes the Datadog SDK once, on first use.
 */
class DatadogInitializer(
    private val ioc: CoreIoC,
    private val datadogSdk: LoggerUmClient = DatadogLogBackend(),
) : LogFlusher {
    companion object {
        private const val TAG = "unified-modules"
        private const val CLIENT_TOKEN = "<DATADOG_CLIENT_TOKEN>"
    }

    @Volatile private var initialized = false
    private val lock = Any()

    override fun flush() {
        if (initialized) return
        synchronized(lock) {
            if (initialized) return

            // Throws when CoreConfig or its context is absent; since initialized stays false, a
            // later flush can succeed once CoreConfig is registered.
            val coreConfig = ioc.get(CoreConfig::class.java)
            val context = coreConfig?.context
                ?: throw IllegalStateException(
                    "Android Context is required for Datadog initialization. " +
                        "Ensure CoreConfig is registered in CoreIoC."
                )
            val config = coreConfig.config

            val environmentTags = CoreConfigTags.environmentTags(config?.environment)

            // The environment name is the type tag, for example cert for a Cert environment or
            // unknown when config is null.
            val configuration = Configuration.Builder(
                CLIENT_TOKEN,
                environmentTags.getValue("type"),
                "",
                TAG
            )
                .build()

            datadogSdk.init(TAG, context, configuration)
            datadogSdk.setLevel(Log.INFO)
            val logsConfig = LogsConfiguration.Builder().build()
            datadogSdk.logWithError(TAG, logsConfig)
            initialized = true
        }
    }
}
