/*
 * Caches feature-toggle JSON in private shared preferences: get reads and parses the stored text,
 * and remove writes new text under the same key. Both report thrown exceptions to the
 * observability listener and never propagate them.
 */
package com.cylanix.libs.featuretoggles.data

import android.content.Context
import android.content.SharedPreferences
import com.cylanix.libs.featuretoggles.observability.ObservabilityEvent
import com.cylanix.libs.featuretoggles.observability.ObservabilityListener
import coreconfig.ICoreConfig as CoreConfig
import app.ioc.CoreIoC
import app.config2.ConfigParser

class SharedPrefsConfigCache(
    private val coreIoC: CoreIoC,
    private val parser: ConfigParser,
    private val observability: ObservabilityListener,
) : ToggleLocalDataSource {

    /**
     * Resolved once on first use; if the core config or context is missing at that point, the null
     * result is kept for this object's lifetime.
     */
    private val preferences: SharedPreferences? by lazy {
        coreIoC.get(CoreConfig::class.java)?.context
            ?.getSharedPreferences(CONFIG_CACHE_NAME, Context.MODE_PRIVATE)
    }

    override fun get(): LoadedConfig? = runCatching {
        // Nothing cached, or text the parser rejects, gives null without an event.
        val rawJson = preferences?.getString(CONFIG_CACHE_KEY, null) ?: return@runCatching null
        val config = parser.parse(rawJson) ?: return@runCatching null

        LoadedConfig(config = config, rawJson = rawJson)
    }.onFailure {
        observability.onEvent(ObservabilityEvent.ErrorEvent(error = it))
    }.getOrNull()

    // Stores the raw JSON under the cache key.
    override fun remove(rawJson: String) {
        runCatching {
            // apply updates memory at once and writes to disk in the background, so disk write
            // failures never reach onFailure here.
            preferences
                ?.edit()
                ?.putString(CONFIG_CACHE_KEY, rawJson)
                ?.apply()
        }.onFailure {
            observability.onEvent(ObservabilityEvent.ErrorEvent(error = it))
        }
    }

    private companion object {
        const val CONFIG_CACHE_NAME = "um-feature-toggles-cache"
        const val CONFIG_CACHE_KEY = "cached-config-key"
    }
}
