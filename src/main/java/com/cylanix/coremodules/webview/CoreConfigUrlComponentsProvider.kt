package com.cylanix.coremodules.webview

import app.config.ConfigProvider
import app.config3.AppDomain2
import app.config3.Config
import app.config3.Environment2
import app.web.WebViewUrlResolver

class CoreConfigUrlComponentsProvider(
    private val coreConfigProvider: ConfigProvider,
) : WebViewProvider {

    /**
     * Returns null when no config is available. Otherwise all four parts come from the same config
     * snapshot.
     */
    override fun getBridge(): CoreConfigUrlComponents? {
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
        return if (environment !is Environment2.Qa &&
            environment !is Environment2.NonProdStack &&
            WebViewUrlResolver.isDirectAccountProduct(domain)
        ){
            "cpe.${WebViewUrlResolver.resolveDomain(environment)}"
        } else {
            WebViewUrlResolver.accountHost(domain, environment)
        }
    }

    /**
     * An empty suffix becomes null, so callers need only a single absence check.
     */
    private fun resolvePathPrefix(config: Config): String? =
        WebViewUrlResolver.environmentSuffix(config.environment)?.takeIf { it.isNotEmpty() }

    private fun resolveQueryParams(config: Config): Map<String, String> {
        val domain = config.appDomain
        val environment = config.environment
        // buildMap lets later puts replace earlier ones. Environment headers are added last, so
        // any of their keys override renderMode or the app id values.
        val dims = buildMap {
            put("renderMode", "Webview")
            // App id and region are sent in the non-prod-stack environment and for
            // New Ventures direct-account products; environment headers are always merged.
            if (environment is Environment2.NonProdStack ||
                (domain is AppDomain2.NewVentures && WebViewUrlResolver.isDirectAccountProduct(domain))
            ) {
                put("aw-app-id", WebViewUrlResolver.productSegment(domain))
                // aw-app-region is left out when subdomainOf returns null.
                WebViewUrlResolver.subdomainOf(domain)?.let { put("aw-app-region", it) }
            }
            putAll(WebViewUrlResolver.environmentHeaders(environment))
        }

        return dims
    }

    private fun resolveScheme(config: Config): String =
        WebViewUrlResolver.protocolFor(config.environment)
}
