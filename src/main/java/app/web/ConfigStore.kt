package app.web

/** Holds the config a web view was last given, for the parts of its graph that read it. */
interface ConfigStore {
    fun getConfig(): CoreWebViewConfig?

    fun setConfig(config: CoreWebViewConfig?)
}
