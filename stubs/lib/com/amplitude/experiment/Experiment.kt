// Stand-in for Amplitude's Experiment client (com.amplitude:experiment-android-client, not served): no experiment
// service is reached; a fetch completes at once and the client holds the variants it was given (none by default).
package com.amplitude.experiment

import android.app.Application
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future

object Experiment {
    @JvmStatic
    fun initialize(application: Application, apiKey: String, config: ExperimentConfig): ExperimentClient =
        ExperimentClient(apiKey, config)
}

class ExperimentConfig private constructor(val automaticExposureTracking: Boolean) {
    class Builder {
        private var automaticExposureTracking = true

        fun automaticExposureTracking(value: Boolean) = apply { automaticExposureTracking = value }

        fun build() = ExperimentConfig(automaticExposureTracking)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class ExperimentUser private constructor(val userId: String?, val deviceId: String?) {
    class Builder {
        private var userId: String? = null
        private var deviceId: String? = null

        fun userId(value: String?) = apply { userId = value }

        fun deviceId(value: String?) = apply { deviceId = value }

        fun build() = ExperimentUser(userId, deviceId)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class Variant(val value: String? = null, val payload: Any? = null, val expKey: String? = null)

class ExperimentClient internal constructor(val apiKey: String, val config: ExperimentConfig) {
    private val variants = ConcurrentHashMap<String, Variant>()

    @Volatile
    var user: ExperimentUser? = null
        private set

    /**
     * This stub only stores the user and returns a future that is already complete. Amplitude's
     * client requests that user's variants from the experiment service.
     */
    fun fetch(user: ExperimentUser?): Future<ExperimentClient> {
        this.user = user
        return CompletableFuture.completedFuture(this)
    }

    fun variant(key: String): Variant = variants[key] ?: Variant()

    fun clear() = variants.clear()
}
