/*
 * Derives the scheme, host, path prefix and query parameters for WebView URLs from the app config.
 * getBridge reads the config once and, when it is present, hands it to four resolvers that each
 * read its environment and app domain through WebViewUrlResolver extensions. With no config it
 * returns null rather than partial components.
 */
package com.cylanix.coremodules.webview

import app.config.ConfigProvider
import app.config3.AppDomain2
import app.config3.Config
import app.config3.Environment2
import app.web.WebViewUrlResolver
import app.web.WebViewUrlResolver.accountHost
import app.web.WebViewUrlResolver.environmentHeaders
import app.web.WebViewUrlResolver.environmentSuffix
import app.web.WebViewUrlResolver.isDirectAccountProduct
import app.web.WebViewUrlResolver.productSegment
import app.web.WebViewUrlResolver.protocolFor
import app.web.WebViewUrlResolver.subdomainOf

class CoreConfigUrlComponentsProvider(
    private val coreConfigProvider: ConfigProvider,
) : WebViewProvider {

    override fun getBridge(): CoreConfigUrlComponents? {
        // One config read feeds all four resolvers, so every part comes from the same snapshot.
        val config = coreConfigProvider.getConfig()

        return if (config != null) {
            val scheme = resolveScheme(config)
            val host = resolveHost(config)
            val pathPrefix = resolvePathPrefix(config)
            val queryParams = resolveQueryParams(config)
            CoreConfigUrlComponents(
                scheme = scheme,
                host = host,
                pathPrefix = pathPrefix,
                queryParams = queryParams,
            )
        } else {
            null
        }
    }

    private fun resolveHost(config: Config): String {
        val domain = config.appDomain
        val environment = config.environment

        // Direct-account products use the cpe host, except in the QA and non-prod-stack environments.
        return if (environment !is Environment2.QA &&
            environment !is Environment2.DevStack &&
            domain.isDirectAccountProduct()
        ){
            "cpe.${WebViewUrlResolver.resolveDomain(environment)}"
        } else {
            domain.accountHost(environment)
        }
    }

    /**
     * An empty suffix becomes null, so the components carry either a real prefix or none; a null
     * suffix also stays null.
     */
    private fun resolvePathPrefix(config: Config): String? =
        config.environment.environmentSuffix()?.takeIf { it.isNotEmpty() }

    private fun resolveQueryParams(config: Config): Map<String, String> {
        val domain = config.appDomain
        val environment = config.environment
        val dims = buildMap {
            put("renderMode", "Webview")
            // App id and region are sent in the non-prod-stack environment and for
            // New Ventures direct-account products; environment headers are always merged.
            if (environment is Environment2.DevStack ||
                (domain is AppDomain2.NewVentures && domain.isDirectAccountProduct())
            ) {
                put("aw-app-id", domain.productSegment())
                // When subdomainOf returns null, the region key is left out rather than sent
                // empty.
                domain.subdomainOf()?.let { put("aw-app-region", it) }
            }
            // Headers are put last, so any header keyed renderMode, aw-app-id or aw-app-region
            // replaces the value set above.
            putAll(environment.environmentHeaders())
        }

        return dims
    }

    /**
     * The scheme depends only on the environment; the app domain plays no part.
     */
    private fun resolveScheme(config: Config): String =
        config.environment.protocolFor()
}
