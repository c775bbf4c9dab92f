/*
 * Implements LogSinkFactory on top of Datadog. register puts the instance into CoreIoC and seeds a
 * default bundle version, and createLogger builds a tagged Datadog logger wrapped in
 * DatadogLogger. Each createLogger call first makes sure the SDK is initialized, sends the bundle
 * version once and fetches the log-level flags, then attaches tags and attributes. Unified modules
 * are key-value pairs kept in a shared map guarded by one lock; they are sent to the backend when
 * they change and replayed in full on every createLogger.
 */
package com.cylanix.libs.loggerum

import android.content.pm.ApplicationInfo
import com.datadog.android.log.Logger
import com.cylanix.libs.loggerum.contract.LogLevel
import app.config3.Config
import coreconfig.ICoreConfig as CoreConfig
import coreconfig.config
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import logging.LogSink
import logging.LogSinkFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class LoggerUM
    constructor(
        private val ioc: CoreIoC,
        private val datadogInitializer: LogFlusher = DatadogInitializer(ioc),
        private val featureFlagsService: SuspendLogLevelFilter = FeatureFlagsService(FeatureFlagsFetcher()),
        private val loggerFactory: DatadogLoggerFactory = DatadogLoggerFactory2(),
        private val datadogSdk: LoggerUmClient = DatadogLogBackend(),
        private val printFn: (LogLevel, String, String) -> Unit = LogcatWriter::write,
        private val isDebugBuild: () -> Boolean = {
            val ctx = ioc.get(CoreConfig::class.java)?.context
            ctx?.let {
                (it.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            } ?: false
        },
        private val bundleVersionProvider: () -> String? = { BundleVersionReader.read(ioc) },
    ) : LogSinkFactory {
        override suspend fun createLogger(
            name: String,
            version: String,
            tags: Map<String, String?>,
        ): LogSink {
            // Null tag values are rejected here so the cast to String below cannot fail.
            require(tags.values.all { it != null }) { "Tag values must not be null" }

            // The SDK is initialized before any logger is created, and flags are fetched before
            // the sink is returned so that filtering uses the loaded configuration.
            datadogInitializer.flush()
            sendBundleVersion()
            featureFlagsService.fetchFlags()
            // Caller tags are added after the defaults, and because map addition keeps the
            // right-hand value, a caller tag with the same key overrides the default.
            val logger = loggerFactory.createLogger(name)

            (DefaultLogTags.getDefaults() + tags).forEach { (k, v) -> logger.addTag(k, v as String) }

            val config = currentConfig()

            addUmTags(logger, name, version)
            addCoreConfig(logger, config)
            flushUnifiedModules()

            // env and the global attributes are lambdas, so the wrapper reads the current config
            // and module map at each use; console logging follows whether register has run, while
            // printToConsole is fixed at creation from the debuggable flag.
            return DatadogLogger(
                datadogLogger = logger,
                featureFlagsProvider = featureFlagsService,
                loggerName = name,
                env = { currentConfig()?.environment },
                isConsoleLoggingEnabled = { initialized.get() },
                globalAttributes = { unifiedModules.toMap() },
                printFn = printFn,
                printToConsole = isDebugBuild(),
            )
        }

        fun register() {
            // Any registration failure is reported as a second initialization, and initialized is
            // set only after registration succeeds.
            try {
                ioc.register(LogSinkFactory::class.java, this)
            } catch (e: Exception) {
                throw IllegalStateException("LoggerUM already initialized and registered. Please only call initialize once")
            }
            initialized.set(true)
            // Default the bundle version to "Not available" so it's always present in Datadog
            addUnifiedModules(mapOf("cpeUmBundleVersion" to "Not available"))
        }

        private val unifiedModules = ConcurrentHashMap<String, Any>()
        private val lock = Any()

        // A non-null value stores the key and logs it with its data; a null value removes the key
        // and logs only the key, so mapOf("a" to null) deletes a.
        override fun addUnifiedModules(data: Map<String, Any?>) {
            synchronized(lock) {
                data.forEach { (key, value) ->
                    if (value != null) {
                        unifiedModules[key] = value
                        datadogSdk.logWithData("unified-modules", key, value)
                    } else {
                        unifiedModules.remove(key)
                        datadogSdk.log("unified-modules", key)
                    }
                }
            }
        }

        private fun addCoreConfig(
            logger: Logger,
            config: Config?,
        ) {
            config?.let {
                logger.addAttribute("coreConfig", CoreConfigTags.buildTags(it))
            }
        }

        private fun flushUnifiedModules() {
            // Replay all stored modules to Datadog under the same lock
            // that guards updates.
            synchronized(lock) {
                // Every stored entry is sent again on each call, so each createLogger resends all
                // modules.
                unifiedModules.forEach { (key, value) ->
                    datadogSdk.logWithData("unified-modules", key, value)
                }
            }
        }

        private fun addUmTags(
            logger: Logger,
            name: String,
            version: String,
        ) {
            logger.addAttribute(
                "um",
                mapOf(
                    "name" to name,
                    "version" to version,
                ),
            )
        }

        // Returns null when CoreConfig is not registered, in which case addCoreConfig adds
        // nothing.
        private fun currentConfig(): Config? {
            val coreConfig = ioc.get(CoreConfig::class.java)
            val config = coreConfig?.config
            return config
        }

        /**
         * Whether the cpeUmBundleVersion has already been sent to Datadog.
         */
        private val bundleVersionSent = AtomicBoolean(false)

        // getAndSet lets only the first caller read the provider, even if it returns null; in that
        // case the Not available default set in register stays in place.
        private fun sendBundleVersion() {
            // Only send once
            if (bundleVersionSent.getAndSet(true)) return

            val bundleVersion = bundleVersionProvider()
            if (bundleVersion != null) {
                addUnifiedModules(mapOf("cpeUmBundleVersion" to bundleVersion))
            }
        }

        private val initialized = AtomicBoolean(false)

        companion object {
            // The shared instance is created lazily from the ServiceLocator's container on first
            // access.
            private val INSTANCE = lazy { LoggerUM(ioc = ServiceLocator.getInstance()) }
            val instance: LoggerUM get() = INSTANCE.value
        }
    }
