package com.cylanix.core.libs.wallet.plugin

import com.cylanix.coremodules.config.contract.CasinoBrand
import app.config3.AppDomain2
import org.json.JSONObject

data class CoreIoCAppDomain(
    val product: String,
    val region: String?,
    val brand: String?,
    val theme: String?,
) {
    companion object {
        // Reads the "appDomain" object of a JSON document; blank values count as absent.
        fun parse(json: String?): CoreIoCAppDomain? {
            if (json.isNullOrBlank()) return null

            // Malformed JSON is swallowed and yields null instead of throwing.
            val obj = runCatching { JSONObject(json) }.getOrNull() ?: return null
            val appDomain = obj.optJSONObject("appDomain") ?: return null
            val product = appDomain.optString("product")
            // optString gives an empty string for a missing key, so this check also rejects
            // documents without a product.
            if (product.isBlank()) return null

            val region = appDomain.optString("region").takeIf { it.isNotBlank() }
            val brand = appDomain.optString("brand").takeIf { it.isNotBlank() }
            val theme = appDomain.optString("theme").takeIf { it.isNotBlank() }

            return CoreIoCAppDomain(
                product = product,
                region = region,
                brand = brand,
                theme = theme
            )
        }
    }

    /**
     * Casino needs a region and a brand equal to a CasinoBrand constant name, so an unknown brand
     * gives null even when a region is set. Sportsbook needs a region, while racing, skilledGames
     * and dfs accept a null region.
     */
    fun toDomain(): AppDomain2? =
        when (product) {
            "casino" ->
                brand
                    ?.let { runCatching { CasinoBrand.valueOf(it) }.getOrNull() }
                    ?.let { state -> region?.let { AppDomain2.Casino(it, state) } }

            "racing" -> AppDomain2.Racing(region)
            "skilledGames" -> AppDomain2.SkilledGames(region)
            "dfs" -> AppDomain2.DFS(region)
            "sportsbook" -> region?.let { AppDomain2.Sportsbook(it) }
            // Any other product needs a theme.
            else -> theme?.let { AppDomain2.NewVentures(product, region, it) }
        }
}
