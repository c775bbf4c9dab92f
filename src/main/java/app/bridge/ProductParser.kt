/*
 * Turns a map received from React Native into an AppDomain2 variant chosen by its "product"
 * string, returning null when a needed field is missing or blank. Casino and sportsbook need a
 * non-blank region, while racing, skilledGames and dfs take any region, null included. Any other
 * product string becomes NewVentures and needs a non-blank theme.
 */
package app.bridge

import com.facebook.react.bridge.ReadableMap
import com.cylanix.coremodules.config.contract.CasinoBrand
import app.config3.AppDomain2

object ProductParser {
    @JvmStatic
    fun toProduct(map: ReadableMap): AppDomain2? {
        val mappedValue = map.toHashMap()
        // A missing or non-string product gives null, not an exception.
        val product = mappedValue["product"] as? String ?: return null
        val region = mappedValue["region"] as? String
        val theme = mappedValue["theme"] as? String

        return when (product) {
            "casino" -> {
                if (region == null || region.isBlank()) return null

                // Unlike a blank region, a missing brand throws. Only the two exact,
                // case-sensitive brand strings below are accepted, and any other value throws too.
                val brandString = mappedValue["brand"] as? String ?: throw Exception("Missing expected property brand in AppDomain")
                val brand = when (brandString) {
                    "CylaNix" -> CasinoBrand.CylaNix
                    "MoheganSun" -> CasinoBrand.MoheganSun
                    else -> throw Exception("Unknown brand $brandString when trying to initialise "
                            + "a CasinoBrand")
                }

                AppDomain2.Casino(region, brand)
            }
            "racing" -> AppDomain2.Racing(region)
            "skilledGames" -> AppDomain2.SkilledGames(region)
            "dfs" -> AppDomain2.DFS(region)
            "sportsbook" -> {
                if (region == null || region.isBlank()) return null

                AppDomain2.Sportsbook(region)
            }
            else -> {
                // For example, product "poker" with theme "dark" gives NewVentures("poker",
                // region, "dark"), while a blank theme gives null.
                if (theme == null || theme.isBlank()) return null

                AppDomain2.NewVentures(product, region, theme)
            }
        }
    }
}
