/*
 * Web view plugin that turns posted JSON payloads into Events and passes each one to the handler
 * given at construction. The registered PluginHandler ignores every argument except the payload.
 * handlePost parses the payload into a map, reads the fields from it and builds the Event with
 * EventFactory.
 */
package com.cylanix.coremodules.events

import android.util.Log
import com.cylanix.coremodules.events.contract.LogLevel
import com.cylanix.coremodules.webview.plugins.Capability
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import plugin.PluginHandler
import event.Event
import event.EventFactory
import org.json.JSONObject

internal class LogEventPlugin(private val logEventHandler: (Event) -> Unit) :
    WebViewPlugin {
    private val className: String = LogEventPlugin::class.java.name
    override val id: String = "cylanix/core-events/event"

    override val allowedMethods: Set<Capability> =
        setOf(
            Capability(
                "core-events",
                1,
                setOf("post"),
            ),
        )
    override val retryPolicy =
        PluginHandler { _, _, _, payload, _ ->
            handlePost(payload)
        }

    private fun handlePost(
        payload: String?,
    ) {
        if (payload == null) return
        // Any failure, such as malformed JSON or a missing or non-string name, is logged and the
        // event is dropped, and nothing is thrown to the caller.
        try {
            val json = payload.parseJson()
            logEventHandler(
                EventFactory.create {
                    name = json["name"] as String
                    // Nested JSON is kept as text, so {"a":1} becomes the string {"a":1}.
                    data = json["data"]?.toString()
                    vendorTag = json["vendorTag"] as String?
                    logLevel = parseLogLevel(json["logLevel"]?.toString())
                    isCloudLog = parseFlag(json["isCloudLog"]?.toString())
                },
            )
        } catch (e: Exception) {
            Log.e(className, "Failed to parse payload: $payload", e)
        }
    }

    private fun String.parseJson(): Map<String, Any?> {
        return buildMap {
            val json = JSONObject(this@parseJson)
            json.keys().forEach { key ->
                put(key, json.get(key))
            }
        }
    }

    private fun parseFlag(flag: String?): Boolean {
        // Only "true" in any letter case gives true, and a missing flag or any other text gives
        // false.
        return flag?.let { it.toBoolean() } ?: false
    }

    private fun parseLogLevel(level: String?): LogLevel {
        // Matching ignores case, and null, unknown text and CRITICAL all fall back to DEBUG.
        return when (level?.uppercase()) {
            "INFO" -> LogLevel.INFO
            "WARN" -> LogLevel.WARN
            "DEBUG" -> LogLevel.DEBUG
            "ERROR" -> LogLevel.ERROR
            "TRACE" -> LogLevel.TRACE
            else -> LogLevel.DEBUG
        }
    }
}
