/*
 * Turns a JSON string holding an "appDomain" object into an AppDomain value. It returns null for
 * null, empty or unparsable input, for a missing object, or for a product that lacks the fields
 * its type needs.
 */
package com.cylanix.libs.prirovo.plugins

import com.cylanix.coremodules.config.contract.CasinoBrand
import app.config3.AppDomain2 as AppDomain
import org.json.JSONObject

internal object AppDomainParser {

    fun parse(appDomainJson: String?): AppDomain? {
        if (appDomainJson.isNullOrEmpty()) return null
        val root = kotlin.runCatching { JSONObject(appDomainJson) }.getOrNull() ?: return null
        val appDomain = root.optJSONObject("appDomain") ?: return null

        val product = appDomain.optString("product").takeIf { it.isNotEmpty() } ?: return null
        val region = appDomain.optString("region").takeIf { it.isNotEmpty() }

        // Sportsbook and Casino need a region, while Racing, DFS and SkilledGames accept a null
        // one.
        return when (product) {
            "sportsbook" -> region?.let { AppDomain.Sportsbook(it) }
            "racing" -> AppDomain.Racing(region)
            "dfs" -> AppDomain.DFS(region)
            "skilledGames" -> AppDomain.SkilledGames(region)
            "casino" -> {
                val brandValue = appDomain.optString("brand").takeIf { it.isNotEmpty() }
                // valueOf is case-sensitive, so a brand that does not exactly match a CasinoBrand
                // constant gives null instead of throwing.
                val brand = brandValue?.let { runCatching { CasinoBrand.valueOf(it) }.getOrNull() }
                val reg = region
                if (reg == null || brand == null) null else AppDomain.Casino(reg, brand)
            }

            // Any other product needs a theme to be recognised
            else -> {
                val theme = appDomain.optString("theme").takeIf { it.isNotEmpty() } ?: return null
                AppDomain.NewVentures(product, region, theme)
            }
        }
    }
}
