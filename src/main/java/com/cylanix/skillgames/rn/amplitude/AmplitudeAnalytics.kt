/*
 * Wraps the shared Amplitude analytics client from Amplitude.getInstance() in one object, so
 * callers pass plain strings and JSON text instead of SDK types. initialize sets a volatile flag
 * once, and later calls to it return early. The event and user-property methods parse JSON text
 * into a JSONObject or an Identify and pass it to that same client.
 */
package com.cylanix.skillgames.rn.amplitude

import android.app.Application
import android.content.Context
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Identify
import org.json.JSONObject

object AmplitudeAnalytics {
    /**
     * Volatile so that the flag set by initialize is visible to threads that call isInitialized.
     */
    @Volatile
    private var initialized: Boolean = false

    private fun getClient(): AmplitudeClient {
        return Amplitude.getInstance()
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    fun initialize(context: Context, apiKey: String) {
        // Repeat calls return here, so the API key from the first call stays in effect.
        if (initialized) return

        getClient()
            .initialize(context, apiKey)
            .enableForegroundTracking(context.applicationContext as Application)

        initialized = true
    }

    fun getUserId(): String? = getClient().getUserId()
    fun getDeviceId(): String? = getClient().getDeviceId()

    fun setUserId(userId: String?) {
        getClient().setUserId(userId)
    }

    fun reset() {
        // Clear local user state; regenerate device id to fully detach.
        getClient().setUserId(null)
        getClient().clearUserProperties()
        getClient().regenerateDeviceId()
    }

    fun logEvent(name: String, propertiesJson: String?) {
        // Null or blank text becomes an empty object. Any other text must be valid JSON, or the
        // JSONObject constructor throws JSONException.
        val props = when {
            propertiesJson.isNullOrBlank() -> JSONObject()
            else -> JSONObject(propertiesJson)
        }
        getClient().logEvent(name, props)
    }

    fun identify(propertiesJson: String?) {
        // Null or blank input sends no identify call at all, while logEvent still logs an event
        // with no properties.
        if (propertiesJson.isNullOrBlank()) return

        val json = JSONObject(propertiesJson)
        val identify = Identify()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = json.get(key)
            // JSON null values are skipped, so this method cannot clear a property.
            if (value == JSONObject.NULL) continue
            // Nested objects and arrays fall to else and are stored as their JSON text, so {"a":1}
            // is set as the string {"a":1}.
            when (value) {
                is Boolean -> identify.set(key, value)
                is Int -> identify.set(key, value)
                is Long -> identify.set(key, value)
                is Double -> identify.set(key, value)
                is String -> identify.set(key, value)
                else -> identify.set(key, value.toString())
            }
        }
        getClient().identify(identify)
    }

    fun identifyOnce(propertiesJson: String?) {
        if (propertiesJson.isNullOrBlank()) return

        val json = JSONObject(propertiesJson)
        val identify = Identify()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = json.get(key)
            if (value == JSONObject.NULL) continue
            // Same type mapping as identify, but setOnce keeps any value the property already has.
            when (value) {
                is Boolean -> identify.setOnce(key, value)
                is Int -> identify.setOnce(key, value)
                is Long -> identify.setOnce(key, value)
                is Double -> identify.setOnce(key, value)
                is String -> identify.setOnce(key, value)
                else -> identify.setOnce(key, value.toString())
            }
        }
        getClient().identify(identify)
    }
}
