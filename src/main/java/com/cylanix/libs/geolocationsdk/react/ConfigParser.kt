/*
 * Turns a product/region map sent from JavaScript into an AppDomain, reporting failures through
 * the given promise instead of throwing. parseAppDomain reads the "product" and "region" strings
 * and picks a variant, and regionBoundDomain guards the products that need a region. On each
 * failure the promise is rejected with "Config Parse Error" and null is returned, so a null result
 * means the promise has already been settled.
 */
package com.cylanix.libs.geolocationsdk.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.cylanix.libs.geolocationsdk.api.AppDomain

class ConfigParser : IConfigParser {
    /**
     * Builds the domain only when region is non-null and not blank; for example region "  " with
     * product "casino" rejects with "region required for casino" and returns null.
     */
    private fun regionBoundDomain(region: String?, product: String, promise: Promise, domain: (String) -> AppDomain): AppDomain? =
        if (region.isNullOrBlank()) {
            promise.reject("Config Parse Error", "region required for $product")
            null
        } else {
            domain(region)
        }

    override fun parseAppDomain(appDomainMap: ReadableMap, promise: Promise): AppDomain? {
        val product = appDomainMap.getString("product")
        val region = appDomainMap.getString("region")

        // A missing product still rejects with "Unknown product: null", because the template
        // prints the null value.
        return if (product == null) {
            promise.reject("Config Parse Error", "Unknown product: $product")
            null
        } else {
            // Matching is exact and case-sensitive. Racing, skilledGames, dfs, picks and lottery
            // map to single objects and ignore region, while the other seven products require one.
            when (product) {
                "casino" -> regionBoundDomain(region, product, promise) { AppDomain.Casino(it) }
                "omicron" -> regionBoundDomain(region, product, promise) { AppDomain.Omicron(it) }
                "racing" -> AppDomain.Racing
                "skilledGames" -> AppDomain.SkilledGames
                "futures" -> regionBoundDomain(region, product, promise) { AppDomain.Futures(it) }
                "dfs" -> AppDomain.DFS
                "zeta" -> regionBoundDomain(region, product, promise) { AppDomain.Zeta(it) }
                "sportsbook" -> regionBoundDomain(region, product, promise) { AppDomain.Sportsbook(it) }
                "delta" -> regionBoundDomain(region, product, promise) { AppDomain.Delta(it) }
                "picks" -> AppDomain.Picks
                "poker" -> regionBoundDomain(region, product, promise) { AppDomain.Poker(it) }
                "lottery" -> AppDomain.Lottery
                else -> {
                    promise.reject("Config Parse Error", "Unknown product: $product")
                    null
                }
            }
        }
    }
}
