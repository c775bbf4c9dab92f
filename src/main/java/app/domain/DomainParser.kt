/*
 * Builds an app domain from a React Native map, picking the variant by its product string. A
 * missing or non-string product or region returns null, as does an unknown product without a
 * non-blank theme; a casino map must also name a known brand, otherwise an exception is thrown.
 */
package app.domain

import com.facebook.react.bridge.ReadableMap
import com.cylanix.coremodules.config.contract.CasinoBrand
import app.config3.AppDomain2 as AppDomain

@Throws(Exception::class)
fun ReadableMap.parseDomain(): AppDomain? {
    val props = toHashMap()

    val product = props["product"] as? String ?: return null
    val region = props["region"] as? String ?: return null
    val theme = props["theme"] as? String

    return when (product) {
        "casino" -> {
            val brandString = props["brand"] as? String
                ?: throw Exception("Missing expected property brand in AppDomain")

            val brand = when (brandString) {
                "CylaNix" -> CasinoBrand.CylaNix
                "MoheganSun" -> CasinoBrand.MoheganSun
                else -> throw Exception("Unknown brand $brandString when trying to initialise a CasinoBrand")
            }

            AppDomain.Casino(region, brand)
        }
        "skilledGames" -> AppDomain.SkilledGames(region)
        "racing" -> AppDomain.Racing(region)
        "dfs" -> AppDomain.DFS(region)
        "sportsbook" -> AppDomain.Sportsbook(region)
        else -> {
            // An unknown product such as "poker" becomes NewVentures only when the theme has
            // non-blank text.
            if (theme != null && theme.isNotBlank()) {
                AppDomain.NewVentures(product, region, theme)
            } else {
                null
            }
        }
    }
}
