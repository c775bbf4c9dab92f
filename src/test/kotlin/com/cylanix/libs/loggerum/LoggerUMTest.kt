/*
 * Tests LoggerUM's registration as the app's LogSinkFactory against RecordingBackend, which
 * records attribute writes and removals in place of the logging SDK client. It also tests its
 * argument checks and FeatureFlagsService's levels and filters, which come from a loader that
 * returns fixed toggles and patterns and counts its calls. Attribute tests read the backend's maps
 * after calls through the factory from the IoC container. Level tests compare the defaults before
 * one fetch with the merged remote values after it.
 */
package com.cylanix.libs.loggerum

import android.content.Context
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import com.cylanix.libs.loggerum.contract.LogLevel
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.log.LogsConfiguration
import kotlinx.coroutines.runBlocking
import logging.LogSinkFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The logging module registers itself as the app's LogSinkFactory; modules set the attributes
 * every log carries through it, and its levels come from the remote logger config.
 */
@RunWith(RobolectricTestRunner::class)
class LoggerUMTest {
    /**
     * The second argument of logWithData is stored as an attribute key, with the third argument as
     * its value. log's second argument is recorded in removed and that key is dropped from
     * attributes.
     */
    private class RecordingBackend : LoggerUmClient {
        val attributes = linkedMapOf<String, Any?>()
        val removed = mutableListOf<String>()
        override fun log(message: String, level: String) { removed += level; attributes.remove(level) }
        override fun init(clientToken: String, context: Context, configuration: Configuration) = Unit
        override fun setLevel(level: Int) = Unit
        override fun logWithData(data: String, level: String, type: Any?) { attributes[level] = type }
        override fun logWithError(errorMessage: String, logsConfiguration: LogsConfiguration) = Unit
    }

    /**
     * The private function returns an anonymous object, so callers keep its exact type and can
     * read calls.
     */
    private fun loader(toggles: Map<LogLevel, Boolean>, patterns: List<String>?) = object : LogConfigLoader {
        var calls = 0
        override suspend fun loadConfig(): FeatureFlagsResponse { calls++; return FeatureFlagsResponse(toggles, patterns) }
    }

    @Test
    fun registeredModuleIsTheLogSinkFactoryAndHoldsTheAttributesModulesSet() {
        val ioc: CoreIoC = ServiceLocator()
        val backend = RecordingBackend()
        // The bundle version provider returns null, and the expected attributes below show that as
        // "Not available".
        val loggerUm = LoggerUM(ioc = ioc, datadogSdk = backend, bundleVersionProvider = { null })

        loggerUm.register()
        val factory = ioc.get(LogSinkFactory::class.java)
        // The first call sets two attributes. The second, with userId null, removes userId, so
        // only sessionId remains beside the bundle version and removed lists "userId" once.
        factory.setAttributes(mapOf("sessionId" to "s-1", "userId" to 42))
        factory.setAttributes(mapOf("userId" to null))

        assertSame(loggerUm, factory)
        assertEquals(mapOf("cpeUmBundleVersion" to "Not available", "sessionId" to "s-1"), backend.attributes)
        assertEquals(listOf("userId"), backend.removed)
    }

    @Test
    fun secondRegistrationFails() {
        val ioc: CoreIoC = ServiceLocator()
        LoggerUM(ioc = ioc, datadogSdk = RecordingBackend()).register()

        // A second LoggerUM registering into the same container is refused with
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { LoggerUM(ioc = ioc, datadogSdk = RecordingBackend()).register() }
    }

    @Test
    fun loggerWithANullTagIsRefusedBeforeAnythingIsSent() {
        var flushed = false
        // datadogInitializer sets flushed, so a false value afterwards shows the null "domain" tag
        // was rejected before initialization ran.
        val loggerUm = LoggerUM(ioc = ServiceLocator(), datadogInitializer = { flushed = true }, datadogSdk = RecordingBackend())

        assertThrows(IllegalArgumentException::class.java) {
            runBlocking { loggerUm.createLogger("WalletUM", "1.0", mapOf("domain" to null)) }
        }
        assertFalse(flushed)
    }

    @Test
    fun levelsAreTheDefaultsUntilTheRemoteConfigIsFetchedOnce() = runBlocking {
        // The remote returns the enabled-flag set and three patterns: "payment.*", a blank one and
        // an unclosed group.
        val remote = loader(FeatureFlagsService.getEnabledFlags(), listOf("payment.*", " ", "(unclosed"))
        val warnings = mutableListOf<String>()
        val service = FeatureFlagsService(remote) { _, message -> warnings += message }

        // Before any fetch the defaults apply: INFO is off and WARN is on.
        assertFalse(service.isEnabled(LogLevel.INFO))
        assertTrue(service.isEnabled(LogLevel.WARN))

        // Fetched twice, but the loader is called once. DEBUG is then on and only "payment.*"
        // survives as a filter. It matches "PAYMENT failed", so it ignores case, and the two
        // dropped patterns produce one warning.
        service.fetchFlags()
        service.fetchFlags()

        assertTrue(service.isEnabled(LogLevel.DEBUG))
        assertEquals(1, remote.calls)
        assertEquals(listOf("payment.*"), service.filters.map { it.pattern })
        assertTrue(service.filters.single().containsMatchIn("PAYMENT failed"))
        assertEquals(1, warnings.size)
    }

    @Test
    fun remoteLevelsOverrideTheDefaultsByLowerCaseName() {
        // Only lower-case keys override: "info" sets INFO on. "ERROR", "warn" with a null value
        // and "verbose", which is not a level, leave the defaults, so ERROR stays true and DEBUG
        // stays false.
        val merged = FeatureFlagsFetcher.mergeFlags(
            map = mapOf("info" to true, "ERROR" to false, "warn" to null, "verbose" to true),
            defaults = FeatureFlagsService.getDefaultFlags(),
        )

        assertEquals(
            mapOf(LogLevel.DEBUG to false, LogLevel.INFO to true, LogLevel.WARN to true, LogLevel.ERROR to true, LogLevel.CRITICAL to true),
            merged,
        )
    }
}
