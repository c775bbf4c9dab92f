/*
 * Loads the account configuration from account-um-config.json and parses it into a
 * CoreConfiguration. get runs on ioDispatcher, reads the whole stream through the
 * ConfigurationSource and hands the JSON to the biometrics decoder. By default every dependency is
 * resolved from ServiceLocator.instance: the file is opened from the assets of the registered
 * CoreConfig's Context. The biometrics parser shares the same ConfigFeatureChecker, and the
 * companion's instance is created lazily on first access.
 */
package com.cylanix.core.libs.accountcommon.configuration

import app.config3.AppDomain2 as AppDomain
import coreconfig.ICoreConfig as CoreConfig
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.InputStream

class ConfigurationStore internal constructor(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val coreIoC: CoreIoC = ServiceLocator.instance,
    private val fileReader: ConfigurationSource = ConfigurationSource { fileName ->
        openAsset(coreIoC, fileName)
    },
    private val enableParser: ConfigFeatureChecker =
        ConfigFeatureChecker(coreIoC),
    private val biometricsParser: ConfigurationDecoder<BiometricsConfiguration> =
        BiometricsConfigurationParser(coreIoC, enableParser),
) {

    suspend fun get(appDomain: AppDomain? = null): CoreConfiguration =
        withContext(ioDispatcher) {
            // runCatching turns every failure on this path into null, from a null stream or blank
            // content to a JSON or parser exception, and the elvis then throws
            // IllegalStateException without keeping the cause.
            runCatching {
                fileReader
                    .openConfigStream("account-um-config.json")
                    ?.use { inputStream ->
                        inputStream.bufferedReader().readText()
                    }.takeUnless { content -> content.isNullOrBlank() }
                    ?.let { content ->
                        val json = JSONObject(content)
                        CoreConfiguration(
                            biometrics = biometricsParser.parseConfiguration(json, appDomain)
                        )
                    }
            }.getOrNull() ?: throw IllegalStateException("Configuration not found")
        }

    internal companion object {
        val instance: ConfigurationStore by lazy { createDefault() }

        private fun createDefault(): ConfigurationStore {
            return ConfigurationStore()
        }

        /**
         * Yields null when no CoreConfig or context is available; open itself throws for an absent
         * file, which get's runCatching absorbs.
         */
        private fun openAsset(coreIoC: CoreIoC, fileName: String): InputStream? {
            return coreIoC.get(CoreConfig::class.java)?.context?.assets?.open(fileName)
        }
    }
}
