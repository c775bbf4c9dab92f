/*
 * Reads a JSON asset bundled with the app and resolves it for the given environment into a
 * FeatureTogglesContextConfig. The Android context comes from the ICoreConfig registered in
 * CoreIoC. If ICoreConfig is not registered or its context is unset, the call throws
 * IllegalArgumentException instead of returning null.
 */
package com.cylanix.libs.featuretoggles.data

import app.config3.Environment2 as Environment
import coreconfig.ICoreConfig
import app.ioc.CoreIoC
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.featuretoggles.FeatureTogglesContextConfig
import app.config2.ContextConfigParser

class ContextConfigDataSource(
    private val parser: ContextConfigParser,
    private val coreIoC: CoreIoC,
) : ToggleRemoteFetcher {
    /**
     * ICoreConfig is looked up again on each call rather than cached, so a registration made after
     * construction is still seen.
     */
    private fun coreConfig() = coreIoC.get(ICoreConfig::class.java)
        ?: throw IllegalArgumentException("Please ensure that ICoreConfig is registered on CoreIoC")

    private suspend fun readAsset(): String {
        val context = coreConfig().context
            ?: throw IllegalArgumentException("Please ensure that context is set on ICoreConfig")

        // Asset reading blocks, so it runs on Dispatchers.IO; `use` closes the stream even when
        // reading throws.
        return withContext(Dispatchers.IO) {
            context
                .assets
                .open("um-feature-toggles-context-configuration.json")
                .use { it.bufferedReader().readText() }
        }
    }

    /**
     * Exceptions from reading or parsing are not caught here and reach the caller.
     */
    override suspend fun fetchToggles(environment: Environment): FeatureTogglesContextConfig {
        val rawContextConfiguration = readAsset()
        return parser.resolveEndpoint(
            raw = rawContextConfiguration,
            environment = environment,
        )
    }
}
