/*
 * Robolectric tests that start a React host context with CoreWebViewPackage and drive the
 * PluginRegistry native module as JS would. addPlugin registers a plugin for a topic;
 * PluginRegistry.instance.handleMessage sends a page's message to JS as an onMessage event; and
 * resolveOnMessage settles the page's deferred with JS's answer or its error. A second plugin for
 * a topic already taken is refused with the code PluginRegistryError.
 */
package com.cylanix.lib.corewebview

import com.cylanix.coremodules.webview.plugins.PluginRegistry
import com.cylanix.coremodules.webview.react.NativePluginRegistryModuleSpec
import com.cylanix.lib.corewebview.react.CoreWebViewPackage
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReadableMap
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.HostReactContext
import start.PluginHost
import java.util.UUID

/** JS adds a web-view plugin through the PluginRegistry module; a page's message for its topic goes to JS, and JS answers it. */
@RunWith(RobolectricTestRunner::class)
class PluginRegistryModuleTest {
    private val react = HostReactContext(RuntimeEnvironment.getApplication(), listOf(CoreWebViewPackage()))
    private val module = react.getNativeModule("PluginRegistry") as NativePluginRegistryModuleSpec
    /**
     * PluginRegistry.instance is reached statically, so a random topic keeps this test's
     * registrations apart from those of any other test.
     */
    private val topic = "test/js-plugin-${UUID.randomUUID()}"

    /**
     * Returns "added" if the promise resolves, the error's code if it rejects, or null if it has
     * not settled by the time addPlugin returns.
     */
    private fun addPlugin(pluginUUID: String, id: String): Any? {
        var outcome: Any? = null
        module.addPlugin(pluginUUID, Arguments.makeNativeMap(mapOf(
            "id" to id,
            "capabilities" to listOf(mapOf("topic" to topic, "version" to 1.0, "methods" to listOf("get"))),
        )), PromiseImpl(Callback { outcome = "added" }, Callback { args -> outcome = (args[0] as ReadableMap).getString("code") }))
        return outcome
    }

    @Test
    fun pageMessageReachesTheJsPluginAndItsAnswerComesBack() {
        module.addListener("onMessage")
        assertEquals("added", addPlugin("plugin-1", "js/${UUID.randomUUID()}"))
        val page = CompletableDeferred<String>()

        PluginRegistry.instance.handleMessage(PluginHost.HostPage(), topic, "get", """{"q":1}""", page)

        // The event reaches JS through RCTDeviceEventEmitter, with the event name as the first
        // argument and the event map as the second.
        val sent = react.jsCalls.single { it.module == "RCTDeviceEventEmitter" }
        assertEquals("onMessage", sent.args[0])
        val event = (sent.args[1] as ReadableMap).toHashMap()
        // promiseUUID is generated for each message, so it is left out of the comparison and used
        // below to answer.
        assertEquals(mapOf("pluginUUID" to "plugin-1", "topic" to topic, "method" to "get", "payload" to """{"q":1}"""), event - "promiseUUID")
        module.resolveOnMessage(event["promiseUUID"] as String, "plugin-1", true, "answer from JS")
        // getCompleted throws unless the deferred has already completed, so the answer must be
        // delivered within resolveOnMessage.
        assertEquals("answer from JS", page.getCompleted())
    }

    @Test
    fun secondPluginForTheSameTopicIsRefusedAndAFailedAnswerRejectsThePage() {
        module.addListener("onMessage")
        addPlugin("plugin-a", "js/${UUID.randomUUID()}")

        assertEquals("PluginRegistryError", addPlugin("plugin-b", "js/${UUID.randomUUID()}"))

        val page = CompletableDeferred<String>()
        PluginRegistry.instance.handleMessage(PluginHost.HostPage(), topic, "get", null, page)
        val event = (react.jsCalls.last().args[1] as ReadableMap).toHashMap()
        module.resolveOnMessage(event["promiseUUID"] as String, "plugin-a", false, "not signed in")
        // isCancelled is true for a deferred that failed, and the failure carries JS's message.
        assertTrue(page.isCancelled)
        assertEquals("not signed in", page.getCompletionExceptionOrNull()?.message)
    }
}
