/*
 * Runs CoreEventsModule inside a host React context and reads what it sends back to JS. pushed()
 * filters the recorded JS calls to RCTDeviceEventEmitter emissions named "CoreEventsEvent" and
 * turns each payload into a map. Pushes arrive asynchronously, so each test polls with pumpUntil
 * before asserting. The expected payloads show every value pushed as a string, log levels
 * lower-cased, and absent keys left out.
 */
package com.cylanix.coremodules.events

import com.cylanix.coremodules.events.react.CoreEventsReactPackage
import com.cylanix.coremodules.webview.plugins.PluginRegistry
import com.facebook.react.bridge.ReadableMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.HostReactContext
import start.PluginHost
import start.RnHost
import start.pumpUntil

/** JS logs core events through CoreEventsModule; every logged event is pushed back to JS as "CoreEventsEvent". */
@RunWith(RobolectricTestRunner::class)
class CoreEventsModuleTest {
    private val react = HostReactContext(RuntimeEnvironment.getApplication(), listOf(CoreEventsReactPackage()))

    private fun call(method: String, vararg args: Any?) = RnHost.call(react, "CoreEventsModule", method, args.toList())

    /**
     * Reads the whole recorded call list on each poll, so it returns every push seen so far.
     */
    private fun pushed(): List<Map<String, Any?>> = react.jsCalls
        .filter { it.module == "RCTDeviceEventEmitter" && it.args.firstOrNull() == "CoreEventsEvent" }
        .map { (it.args[1] as ReadableMap).toHashMap() }

    private fun initialized() {
        // CoreEvents is process-wide: the first initialize of the run registers it, later ones are refused.
        call("initialize")
    }

    @Test
    fun loggedEventIsPushedToJs() {
        initialized()

        call("logEvent", mapOf("name" to "lobby.load", "data" to "{\"ms\":420}", "vendorTag" to "AMPLITUDE",
            "logLevel" to "Critical", "isCloudLog" to true))

        assertTrue(pumpUntil(3_000) { pushed().isNotEmpty() })
        assertEquals(
            mapOf("name" to "lobby.load", "data" to "{\"ms\":420}", "vendorTag" to "AMPLITUDE",
                "logLevel" to "critical", "isCloudLog" to "true"),
            pushed().single(),
        )
    }

    @Test
    fun secondInitializeIsRejected() {
        initialized()

        // The first initialize in a test may already have been refused because of an earlier
        // registration; this second one is expected to fail either way.
        val outcome = call("initialize")

        assertNotNull(outcome.error)
    }

    @Test
    fun eventWithoutNameIsDroppedAndUnknownLevelIsDebug() {
        initialized()

        // The first event has no name and is expected to be dropped; the second has an unknown
        // level, which becomes "debug".
        call("logEvent", mapOf("data" to "x", "isCloudLog" to false))
        call("logEvent", mapOf("name" to "n", "logLevel" to "loud", "isCloudLog" to false))

        assertTrue(pumpUntil(3_000) { pushed().isNotEmpty() })
        // Waits the full 300 ms so that a late push of the nameless event would still show up
        // before the list is checked.
        pumpUntil(300) { false }
        assertEquals(listOf(mapOf("name" to "n", "logLevel" to "debug", "isCloudLog" to "false")), pushed())
    }

    @Test
    fun eventWithoutCloudLogFlagIsPushedAsNoCloudLog() {
        initialized()

        call("logEvent", mapOf("name" to "lobby.load"))

        assertTrue(pumpUntil(3_000) { pushed().isNotEmpty() })
        // A missing isCloudLog flag is pushed as "false" and a missing level as "debug".
        assertEquals(mapOf("name" to "lobby.load", "logLevel" to "debug", "isCloudLog" to "false"), pushed().single())
    }

    @Test
    fun pagePostedEventReachesTheStreamAndCriticalFallsBackToDebug() {
        initialized()

        // The page path goes through the plugin registry on topic "core-events": upper-case
        // "CRITICAL" falls back to "debug", "TRUE" becomes "true", and the data object is pushed
        // as a JSON string.
        PluginRegistry.instance.handleMessage(PluginHost.HostPage(), "core-events", "post",
            """{"name":"page.ready","data":{"a":1},"logLevel":"CRITICAL","isCloudLog":"TRUE"}""", null)

        assertTrue(pumpUntil(3_000) { pushed().isNotEmpty() })
        assertEquals(
            mapOf("name" to "page.ready", "data" to "{\"a\":1}", "logLevel" to "debug", "isCloudLog" to "true"),
            pushed().single(),
        )
    }
}
