/*
 * Loads the context configuration JSON bundled in the app's assets and passes it, with the
 * requested environment, to the ConfigSourceParser. ICoreConfig must be registered on CoreIoC and
 * carry a context before get is called, otherwise an IllegalArgumentException is thrown.
 */
package com.cylanix.libs.prirovo.config

import com.cylanix.libs.prirovo.config.parser.ConfigSourceParser
import app.prirovo.config.PriroVoContextConfig
import coreconfig.ICoreConfig as CoreConfig
import coreconfig.config
import app.config3.Environment2 as Environment
import app.ioc.CoreIoC
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PriroVoContextConfigStore(
    private val parser: ConfigSourceParser,
    private val coreIoC: CoreIoC
) : ConfigLoader {
    private suspend fun getContextConfig(): String {
        val applicationContext = getCoreConfig().context
            ?: throw IllegalArgumentException("Please ensure that context is set on ICoreConfig")

        // Reading an asset blocks, so it runs on Dispatchers.IO; `use` closes the reader even if
        // readText throws.
        return withContext(Dispatchers.IO) {
            applicationContext.assets.open("account-hub-context-configuration.json")
                .bufferedReader().use { it.readText() }
        }
    }

    private fun getCoreConfig() =
        coreIoC.get(CoreConfig::class.java)
            ?: throw IllegalArgumentException("Please ensure that ICoreConfig is registered on CoreIoC")

    override suspend fun get(environment: Environment): PriroVoContextConfig {
        val staticConfig = getContextConfig()
        return parser.parseWithSource(staticConfig, environment)
    }
}
