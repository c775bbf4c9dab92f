/*
 * Keeps one Experiment client, built from a deployment key, and uses it to fetch flag variants for
 * the current Amplitude user. fetchAssignments takes the user and device ids from
 * AmplitudeAnalytics, so the analytics identity should be set before it runs. It throws if
 * initialize has not run. Automatic exposure tracking is turned off, so exposure events are left
 * to callers.
 */
package com.cylanix.skillgames.rn.amplitude

import android.app.Application
import com.amplitude.experiment.Experiment
import com.amplitude.experiment.ExperimentClient
import com.amplitude.experiment.ExperimentConfig
import com.amplitude.experiment.ExperimentUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.TimeUnit

object AmplitudeExperimentManager {

    /**
     * Written under the object lock, but getClient reads it without taking that lock.
     */
    private var client: ExperimentClient? = null

    @Synchronized
    fun initialize(application: Application, deploymentKey: String) {
        if (client != null) {
            // Already initialized; treat as idempotent.
            return
        }

        client = Experiment.initialize(
            application,
            deploymentKey,
            ExperimentConfig.builder()
                .automaticExposureTracking(false)
                .build(),
        )
    }

    @JvmStatic
    fun getClient(): ExperimentClient? {
        return client
    }

    @Synchronized
    fun clear() {
        client?.clear()
    }

    /**
     * Fetches experiment assignments for the provided flag keys and returns a JSON string:
     * {
     *   "flag_a": { "value": "control", "expKey": "...", "payload": { ... } },
     *   ...
     * }
     *
     * This method fetches (server) but does not automatically expose.
     */
    suspend fun fetchAssignments(flagKeysJson: String): String = withContext(Dispatchers.IO) {
        val exp = getClient()
            ?: throw IllegalStateException("Amplitude Experiment is not initialized")

        val user = ExperimentUser.builder()
            .userId(AmplitudeAnalytics.getUserId())
            .deviceId(AmplitudeAnalytics.getDeviceId())
            .build()

        // Blocks an IO thread for up to 4000 ms; on timeout, get throws TimeoutException and no
        // JSON is returned.
        exp.fetch(user).get(4000L, TimeUnit.MILLISECONDS)

        val flagKeys = JSONArray(flagKeysJson)
        val out = JSONObject()

        for (i in 0 until flagKeys.length()) {
            val flagKey = flagKeys.getString(i)
            val variant = exp.variant(flagKey)

            // Flags with no assigned value are left out of the result instead of being written as
            // null.
            val value = variant.value ?: continue

            val v = JSONObject()
            v.put("value", value)
            // A missing expKey becomes an empty string, so every entry has the field.
            v.put("expKey", variant.expKey ?: "")
            v.put("payload", JSONObject.wrap(variant.payload))
            out.put(flagKey, v)
        }

        out.toString()
    }
}
