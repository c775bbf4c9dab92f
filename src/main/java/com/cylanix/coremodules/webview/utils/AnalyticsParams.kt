/*
 * Builds analytics parameter maps from app configuration. productParams and environmentParams map
 * each domain and environment variant to a small map with a "product" or "type" key, and
 * sessionParams nests both maps together with the auth token and an optional version.
 */
package com.cylanix.coremodules.webview.utils

import com.cylanix.coremodules.config.contract.CasinoBrand
import app.config3.AppDomain2 as AppDomain
import app.config3.Config
import app.config3.Environment2 as Environment

/**
 * Converts this [AppDomain] into a map of analytics parameters.
 * The map always includes the "product" key.
 */
public fun AppDomain.productParams(): Map<String, Any?> = when (this) {
    is AppDomain.Casino -> mapOf(
        "product" to "casino",
        "region" to region,
        "brand" to when (brand) {
            // The brand is reported as a fixed lowercase name rather than its own string form.
            CasinoBrand.CylaNix -> "cylanix"
            CasinoBrand.MoheganSun -> "mohegansun"
        },
    )
    is AppDomain.DFS -> buildMap {
        // In the buildMap branches "region" is left out when null, whereas the mapOf branches for
        // Casino and Sportsbook always include the key.
        put("product", "dfs")
        region?.let { put("region", it) }
    }
    is AppDomain.SkilledGames -> buildMap {
        put("product", "skilledGames")
        region?.let { put("region", it) }
    }
    is AppDomain.Racing -> buildMap {
        put("product", "racing")
        region?.let { put("region", it) }
    }
    is AppDomain.Sportsbook -> mapOf(
        "product" to "sportsbook",
        "region" to region,
    )

    is AppDomain.NewVentures -> buildMap {
        // Unlike the other variants, the product name here comes from the domain's own property
        // instead of a fixed string.
        put("product", product)
        region?.let { put("region", it) }
        put("theme", theme)
    }
}

/**
 * Converts this [Config] into a session-wide analytics parameter map,
 * combining the app domain and environment parameters
 */
public fun Config.sessionParams(): Map<String, Any?> = buildMap {
    // For example, a DFS prod config without region or version gives {"appDomain": {"product":
    // "dfs"}, "environment": {"type": "prod"}, "clientAuthToken": token}.
    put("appDomain", appDomain.productParams())
    put("environment", environment.environmentParams())
    put("clientAuthToken", clientAuthToken)
    // Only version is dropped when null; clientAuthToken is always put.
    version?.let { put("version", it) }
}

/**
 * Only DevStack and Custom add keys beyond "type".
 */
public fun Environment.environmentParams(): Map<String, Any?> = when (this) {
    is Environment.Prod -> mapOf(
        "type" to "prod",
    )
    is Environment.QA -> mapOf(
        "type" to "qa",
    )
    is Environment.Cert -> mapOf(
        "type" to "cert",
    )
    is Environment.DevStack -> mapOf(
        "type" to "devStack",
        "name" to name,
    )
    is Environment.Custom -> mapOf(
        "type" to "custom",
        "api" to api,
        "web" to web,
    )
}
