/*
 * Returns the IoC-registered core config, with its appDomain replaced by the web config store's
 * value when the store has one.
 */
package app.config

import app.config3.Config
import coreconfig.ICoreConfig as CoreConfig
import coreconfig.config
import app.ioc.CoreIoC
import app.web.ConfigStore

class CoreConfigProvider(
    private val coreIoC: CoreIoC,
    private val coreWebViewConfigStore: ConfigStore,
) : ConfigProvider {
    override fun getConfig(): Config? {
        val config = coreIoC.tryGet(CoreConfig::class.java)
        val configStoreConfig = coreWebViewConfigStore.getConfig()
        // Returns null if no CoreConfig is registered or its config is null, even when the store
        // holds a config.
        return config?.config?.let {
            it.copy(
                appDomain = configStoreConfig?.appDomain ?: it.appDomain,
            )
        }
    }
}
