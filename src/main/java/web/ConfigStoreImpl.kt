/*
 * Holds one web view config in memory; setConfig replaces it and null clears it.
 */
package web

import app.web.ConfigStore
import app.web.CoreWebViewConfig

/** One web view's config, in memory. */
class ConfigStoreImpl : ConfigStore {
    /**
     * Volatile, so a config set on one thread is seen by getConfig on another.
     */
    @Volatile
    private var config: CoreWebViewConfig? = null

    override fun getConfig(): CoreWebViewConfig? = config

    override fun setConfig(config: CoreWebViewConfig?) {
        this.config = config
    }
}
