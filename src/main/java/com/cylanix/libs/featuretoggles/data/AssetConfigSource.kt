/*
 * Loads the feature-toggle config from a JSON file in the app's assets, reached through the core
 * config's context from the IoC container, and pairs the parsed result with its raw text.
 */
package com.cylanix.libs.featuretoggles.data

import com.cylanix.libs.featuretoggles.observability.ObservabilityEvent
import com.cylanix.libs.featuretoggles.observability.ObservabilityListener
import app.featuretoggles.FeatureTogglesConfig
import coreconfig.ICoreConfig as CoreConfig
import app.ioc.CoreIoC
import app.config2.ConfigParser

class AssetConfigSource(
    private val coreIoC: CoreIoC,
    private val parser: ConfigParser,
    private val observability: ObservabilityListener,
) : ToggleStoreProvider {

    override fun get(): LoadedConfig? {
        // A missing core config or context yields null without any event; a thrown exception, such
        // as a missing asset, is reported and also yields null.
        val rawJson = runCatching {
            coreIoC.get(CoreConfig::class.java)
                ?.context
                ?.assets
                ?.open(CONFIG_FILE_NAME)
                ?.use { it.bufferedReader().readText() }
        }.onFailure {
            observability.onEvent(ObservabilityEvent.ErrorEvent(error = it))
        }.getOrNull()

        // Falls back to the default config when the asset is missing or unparsable.
        val config = parser.parse(rawJson) ?: FeatureTogglesConfig.Default

        return LoadedConfig(config = config, rawJson = rawJson)
    }

    private companion object {
        const val CONFIG_FILE_NAME = "um-feature-toggles.json"
    }
}
