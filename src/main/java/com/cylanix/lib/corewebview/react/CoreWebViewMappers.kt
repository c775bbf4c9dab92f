/*
 * Translates web view settings between the loosely typed maps React Native passes and
 * CoreWebViewConfig. parseWebViewConfig reads each key with a fallback, builds the config through
 * its constructor, then sets three mutable properties inside runCatching. parseAppDomain turns a
 * nested map into an AppDomain variant and throws on missing or unknown fields. toReadableMap
 * writes the same keys back through a MapConverter, so a config can round-trip between the two
 * sides.
 */
package com.cylanix.lib.corewebview.react

import com.facebook.react.bridge.ReadableMap
import com.cylanix.coremodules.config.contract.CasinoBrand
import app.config3.AppDomain2 as AppDomain
import app.web.CoreWebViewConfig

/**
 * Builds a [CoreWebViewConfig] from a React Native map.
 */
fun parseWebViewConfig(map: Map<String, Any?>): CoreWebViewConfig {
    // Extract cookies map (if present)
    val cookies = (map["cookies"] as? Map<String, *>)
        ?.filterValues { it is String }
        ?.mapValues { it.value as String }
        ?: emptyMap()

    // Parse auth mode
    val authMode = map.parseAuthMode()

    // Parse simple flags and strings
    val partialUserAgent = map.getString("partialUserAgent")
    // When getBoolean yields null, scrollEnabled, showHeader, showFooter and showDepositFooter
    // fall back to true, and the other Boolean options here fall back to false.
    val scrollEnabled = map.getBoolean("scrollEnabled") ?: true
    val showNavigationButtons = map.getBoolean("showNavigationButtons") ?: false
    val showHeader = map.getBoolean("showHeader") ?: true
    val showFooter = map.getBoolean("showFooter") ?: true
    val showDepositFooter = map.getBoolean("showDepositFooter") ?: true
    val preventNavigationToAccount =
        map.getBoolean("preventNavigationToAccount") ?: false
    val depositHardRedirectEnabled =
        map.getBoolean("depositHardRedirectEnabled") ?: false
    // String options have no fallback and stay null when getString yields null.
    val postLoginRedirect = map.getString("postLoginRedirect")
    val onDepositSuccessRedirect = map.getString("onDepositSuccessRedirect")
    // Non-string elements are dropped, so ["a", 3] becomes ["a"]; an absent or non-list value
    // leaves null rather than an empty list, and toReadableMap puts that null back into its map.
    val urlBlockList = (map["urlBlockList"] as? List<*>)?.filterIsInstance<String>()
    val injectedJavascript = map.getString("injectedJavascript")

    // Parse AppDomain if present
    val appDomain = (map["appDomain"] as? Map<*, *>)
        ?.filterValues { it != null }
        ?.let { parseAppDomain(it) }

    // Parse capabilities if present
    val capabilities = (map.filterValues { it != null } as Map<String, Any>).parseCapabilities()

    // Extract bridge message handler names (if present)
    val bridgeMessageHandlerNames =
        (map["bridgeMessageHandlerNames"] as? List<*>)?.filterIsInstance<String>()?.toSet()

    // Everything above runs outside runCatching, so an exception from parseAppDomain, such as a
    // casino domain without a brand, reaches the caller and no config is returned.
    val config = CoreWebViewConfig(
        cookies = cookies,
        authMode = authMode,
        partialUserAgent = partialUserAgent,
        scrollEnabled = scrollEnabled,
        showNavigationButtons = showNavigationButtons,
        showHeader = showHeader,
        showFooter = showFooter,
        showDepositFooter = showDepositFooter,
        preventNavigationToAccount = preventNavigationToAccount,
        depositHardRedirectEnabled = depositHardRedirectEnabled,
        postLoginRedirect = postLoginRedirect,
        onDepositSuccessRedirect = onDepositSuccessRedirect,
        urlBlockList = urlBlockList,
        injectedJavascript = injectedJavascript,
        appDomain = appDomain,
        capabilities = capabilities,
        bridgeMessageHandlerNames = bridgeMessageHandlerNames
    )

    // Apply the remaining properties; a failure here still returns the config built so far
    runCatching {
        // Because these steps share one runCatching, a throw from parseCookies also skips the
        // urlAllowList and enableTextSelection assignments, leaving those properties at whatever
        // the constructor set.
        val cookiesWithOptions = map.parseCookies()
        config.cookiesWithOptions = cookiesWithOptions ?: emptyList()

        val urlAllowList = (map["urlAllowList"] as? List<*>)?.filterIsInstance<String>()
        // The urlAllowList value is kept in preloadedCookies, and toReadableMap reads it back
        // under the "urlAllowList" key, so the key survives a round trip.
        config.preloadedCookies = urlAllowList

        val enableTextSelection = map.getBoolean("enableTextSelection")
        // A missing enableTextSelection becomes true in ready; toReadableMap emits ready under
        // "enableTextSelection".
        config.ready = enableTextSelection ?: true
    }

    return config
}

/**
 * Converts an RN map to an [AppDomain].
 */
fun parseAppDomain(map: Map<*, *>): AppDomain {
    // When called from parseWebViewConfig, null entries were filtered out first, so a null product
    // or region reaches the same throw as a missing one; a non-string value throws too.
    val product = map["product"] as? String
        ?: throw Exception("Missing expected property product in AppDomain")
    val region = map["region"] as? String
        ?: throw Exception("Missing expected property region in AppDomain")

    // Products match case-sensitively: {product: "racing", region: "nj"} gives Racing("nj") and
    // ignores any brand or theme, while "Casino" falls through to the else branch.
    return when (product) {
        "sportsbook" -> AppDomain.Sportsbook(region)
        "racing" -> AppDomain.Racing(region)
        "skilledGames" -> AppDomain.SkilledGames(region)
        "dfs" -> AppDomain.DFS(region)
        "casino" -> {
            // Brand is required only for casino, and "CylaNix" and "MoheganSun" must match
            // exactly; any other value throws.
            val brandString = map["brand"] as? String
                ?: throw Exception("Missing expected property brand in AppDomain")
            val brand = when (brandString) {
                "CylaNix" -> CasinoBrand.CylaNix
                "MoheganSun" -> CasinoBrand.MoheganSun
                else -> throw Exception(
                    "Unknown brand $brandString when trying to initialise a CasinoBrand"
                )
            }
            AppDomain.Casino(region, brand)
        }
        else -> {
            // Any other product type needs a theme
            val theme = map["theme"] as? String
                ?: throw Exception("Unknown product type")
            // Example: {product: "poker", region: "nj", theme: "dark"} gives NewVentures("poker",
            // "nj", "dark"); without a theme the same map throws "Unknown product type".
            AppDomain.NewVentures(product, region, theme)
        }
    }
}

/**
 * Converts a [CoreWebViewConfig] back to a React Native map.
 */
fun toReadableMap(config: CoreWebViewConfig, argumentsWrapper: MapConverter): ReadableMap {
    val appDomain = config.appDomain

    val capabilities = config.capabilities

    // Keys mirror those parseWebViewConfig reads, with appDomain and capabilities converted by
    // toContextMap and toPluginInfoList; nullable options stay in the map as null entries rather
    // than being omitted.
    val map = mapOf(
        "cookies" to config.cookies,
        "cookiesWithOptions" to config.cookiesWithOptions.toCookieMaps(),
        "authMode" to config.authMode.authModeToMap(),
        "partialUserAgent" to config.partialUserAgent,
        "scrollEnabled" to config.scrollEnabled,
        "showNavigationButtons" to config.showNavigationButtons,
        "showHeader" to config.showHeader,
        "showFooter" to config.showFooter,
        "showDepositFooter" to config.showDepositFooter,
        "preventNavigationToAccount" to config.preventNavigationToAccount,
        "depositHardRedirectEnabled" to config.depositHardRedirectEnabled,
        "postLoginRedirect" to config.postLoginRedirect,
        "onDepositSuccessRedirect" to config.onDepositSuccessRedirect,
        "urlBlockList" to config.urlBlockList,
        "urlAllowList" to config.preloadedCookies,
        "injectedJavascript" to config.injectedJavascript,
        "appDomain" to appDomain?.let { it.toContextMap() },
        "capabilities" to capabilities?.let { it.toPluginInfoList() },
        "bridgeMessageHandlerNames" to config.bridgeMessageHandlerNames?.toList(),
        "enableTextSelection" to config.ready
    )

    // Turning the nested maps and lists into a ReadableMap is left to the supplied MapConverter.
    return argumentsWrapper.toNestedWritableMap(map)
}
