/*
 * Turns a deep link's query parameters into an AppDomain2: parseQuery builds a key-value map, the
 * product value picks the variant, and parseBrand maps the casino brand parameter to a
 * CasinoBrand.
 */
package com.cylanix.libs.prirovo.usecase

import app.config3.AppDomain2
import com.cylanix.coremodules.config.contract.CasinoBrand
import java.net.URI
import java.util.Locale

/**
 * Use case that converts a DeepLink Url to a AppDomain
 */
class DeepLinkParser {

    companion object

    /**
     * Reads the product and its parameters from the deep link's query.
     * Returns null when the product is unknown and no theme is given.
     */
    fun parseDeepLink(deepLink: String): AppDomain2? {
        val uri = URI(deepLink)
        val queryParams = parseQuery(uri)
        // A missing product becomes empty and selects the DFS branch.
        val product = queryParams["product"] ?: ""

        // Matching ignores case, so product=RACING gives Racing; only sportsbook and casino
        // require a region and throw without one.
        return when {
            product.equals("", ignoreCase = true) -> AppDomain2.DFS(region = queryParams["region"])
            product.equals("racing", ignoreCase = true) -> AppDomain2.Racing(region = queryParams["region"])
            product.equals("skilledGames", ignoreCase = true) -> AppDomain2.SkilledGames(region = queryParams["region"] )
            product.equals("sportsbook", ignoreCase = true) -> {
                val region = queryParams["region"] ?: throw Exception("Missing deeplink parameter: region")
                AppDomain2.Sportsbook(region = region)
            }
            product.equals("casino", ignoreCase = true) -> {
                val region = queryParams["region"] ?: throw Exception("Missing deeplink parameter: region")
                // An absent brand and an unrecognised one both end in this exception.
                val brand = parseBrand(queryParams["brand"]) ?: throw Exception("Missing or invalid deeplink parameter: brand")
                AppDomain2.Casino(region = region, brand = brand)
            }
            else -> {
                val theme = queryParams["theme"]
                val region = queryParams["region"]
                // A whitespace-only product lands here and returns null; product=poker&theme=dark
                // gives NewVentures with product poker, region null, theme dark.
                if (theme.isNullOrBlank() || product.isBlank()) {
                    return null
                }
                AppDomain2.NewVentures(
                    product = product,
                    region = region,
                    theme = theme
                )
            }
        }
    }

    /**
     * uri.query is the decoded query, null without a '?', giving an empty map; repeated keys keep
     * their last value.
     */
    private fun parseQuery(uri: URI): Map<String, String?> {
        val query = uri.query ?: return emptyMap()
        return query.split('&')
            .map { it.split('=').let { (key, value) -> Pair(key, value) } }
            .toMap()
    }

    private fun parseBrand(brand: String?): CasinoBrand? {
        return when (brand?.lowercase(Locale.ROOT)) {
            "cylanix" -> CasinoBrand.CylaNix
            "mohegansun" -> CasinoBrand.MoheganSun
            else -> null
        }
    }
}
