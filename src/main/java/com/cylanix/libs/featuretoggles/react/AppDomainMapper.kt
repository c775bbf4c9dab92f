/*
 * Turns a map sent from JavaScript into an AppDomain2, choosing the variant by its "product"
 * entry, or returns null when an entry that variant needs is missing.
 */
package com.cylanix.libs.featuretoggles.react

import com.facebook.react.bridge.ReadableMap
import com.cylanix.coremodules.config.contract.CasinoBrand
import app.config3.AppDomain2 as AppDomain

fun ReadableMap.fromReadableMap(): AppDomain? {
    val hashMap = toHashMap()
    val product = hashMap["product"] as? String ?: return null
    val region = hashMap["region"] as? String
    val theme = hashMap["theme"] as? String
    return when (product) {
        "sportsbook" -> region?.let { AppDomain.Sportsbook(it) }
        "casino" -> {
            val brandName = hashMap["brand"] as? String
            val brand = brandName?.let { name -> CasinoBrand.values().firstOrNull { it.name == name } }
            // Casino needs both a region and a "brand" equal to a CasinoBrand constant name,
            // compared case-sensitively; if either is absent the result is null.
            if (region == null || brand == null) null else AppDomain.Casino(region, brand)
        }

        "racing" -> AppDomain.Racing(region)
        "skilledGames" -> AppDomain.SkilledGames(region)
        "dfs" -> AppDomain.DFS(region)
        else -> theme?.let {
            AppDomain.NewVentures(
                product,
                region,
                theme
            )
        }
    }
}
