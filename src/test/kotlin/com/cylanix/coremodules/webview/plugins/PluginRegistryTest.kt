/*
 * Exercises how PluginRegistry routes page messages by topic and method. A plugin that declares a
 * topic in allowedMethods answers the message's promise through its retryPolicy handler. A plugin
 * that lists the topic in allowedOrigins only hears the message, and an uncovered topic cancels
 * the promise. Some tests use PluginRegistry.instance, which holds the built-in plugins, while
 * others build a registry from an explicit set.
 */
package com.cylanix.coremodules.webview.plugins

import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import plugin.PluginHandler
import start.PluginHost

@RunWith(RobolectricTestRunner::class)
class PluginRegistryTest {

    /**
     * Covers only method "get" on its topic and answers with the topic, the method, the page's
     * source and the payload.
     */
    private class EchoPlugin(override val id: String, topic: String) : WebViewPlugin {
        override val allowedMethods = setOf(Capability(topic, 1, setOf("get")))
        override val retryPolicy = PluginHandler { webView, t, method, payload, promise ->
            promise?.complete("$t/$method from ${webView.getSource()}: $payload")
        }
    }

    @Test
    fun pageMessageReachesRegisteredPluginAndItsAnswerComesBack() {
        // The plugin's id differs from its topic, and the message below is routed by the topic.
        PluginRegistry.instance.registerPlugin(EchoPlugin("test/echo", "test/echo-topic"))

        val outcome = PluginHost.send(
            org.robolectric.RuntimeEnvironment.getApplication(), "test/echo-topic", "get", """{"a":1}""",
        )

        assertTrue(outcome.settled)
        assertEquals("test/echo-topic/get from ${PluginHost.PAGE_URL}: {\"a\":1}", outcome.value)
    }

    @Test
    fun messageForUnknownTopicIsRejected() {
        val registry = PluginRegistry(emptySet())
        val promise = CompletableDeferred<String>()

        registry.handleMessage(PluginHost.HostPage(), "nobody/listens", "get", null, promise)

        // An uncovered topic cancels the promise, with the reason as the cancellation message.
        assertTrue(promise.isCancelled)
        assertEquals(
            "Unable to resolve a plugin within the CoreWebViewPluginRegistry to handle this promise",
            promise.getCompletionExceptionOrNull()?.message,
        )
    }

    @Test(expected = IllegalArgumentException::class)
    fun secondPluginForACoveredTopicIsRefused() {
        val registry = PluginRegistry(emptySet())
        registry.registerPlugin(EchoPlugin("first", "shared/topic"))
        // The second registration covers the same topic as the first and throws.
        registry.registerPlugin(EchoPlugin("second", "shared/topic"))
    }

    @Test
    fun builtInPluginsAreRegistered() {
        val ids = PluginRegistry.instance.requiredPlugins.map { it.id }
        assertTrue(ids.containsAll(listOf(
            "cylanix/core-webview/config",
            "cylanix/core-webview/internal-navigation",
            "cylanix/core-webview/external-browser",
        )))
    }

    @Test
    fun subscriberHearsTheTopicWithoutThePromise() {
        val heard = mutableListOf<String>()
        val listener = object : WebViewPlugin {
            override val id = "listener"
            override val allowedOrigins = setOf("shared/topic")
            // Records whether a promise reached it; the listener is expected to get null while the
            // answerer gets the promise.
            override val retryPolicy = PluginHandler { _, _, method, payload, promise ->
                heard += "$method $payload ${promise == null}"
            }
        }
        val registry = PluginRegistry(setOf(listener, EchoPlugin("answerer", "shared/topic")))
        val promise = CompletableDeferred<String>()

        registry.handleMessage(PluginHost.HostPage(), "shared/topic", "get", "x", promise)

        assertEquals("shared/topic/get from ${PluginHost.PAGE_URL}: x", promise.getCompleted())
        assertEquals(listOf("get x true"), heard)
    }

    @Test
    fun openExternalWithoutUrlIsRejectedWithFalse() {
        val promise = CompletableDeferred<String>()

        // An empty payload has no url, so open-external cancels the promise with "false".
        PluginRegistry.instance.handleMessage(PluginHost.HostPage(), "open-external", "post", "{}", promise)

        assertTrue(promise.isCancelled)
        assertEquals("false", promise.getCompletionExceptionOrNull()?.message)
    }
}
