/*
 * Reads product, region, theme and brand from a bridge map and builds the matching AppDomain2
 * variant, returning null when a required value is absent. Casino and sportsbook need a non-blank
 * region. Any unlisted product becomes NewVentures and needs a non-blank theme. For casino, a
 * missing or unknown brand throws instead of returning null.
 */
package app.account.bridge

import app.config3.AppDomain2
import com.facebook.react.bridge.ReadableMap
import com.cylanix.coremodules.config.contract.CasinoBrand

@Suppress("UNCHECKED_CAST")
internal fun parseAppDomain(map: ReadableMap): AppDomain2? = map.toHashMap().let { hashMap ->
    val product = hashMap["product"] as? String ?: return null
    val region = hashMap["region"] as? String
    val theme = hashMap["theme"] as? String

    when (product) {
        "dfs" -> AppDomain2.DFS(
            region = region
        )
        "casino" -> {
            if (region == null || region.isBlank()) {
                return null
            }
            // This check runs only after the region check, so a casino map with a blank region
            // returns null even when brand is missing.
            val brandString = hashMap["brand"] as? String ?: throw Exception("Missing expected property brand in AppDomain")
            val brand = when (brandString) {
                "CylaNix" -> CasinoBrand.CylaNix
                "MoheganSun" -> CasinoBrand.MoheganSun
                else -> throw Exception("Unknown brand $brandString when trying to initialise a CasinoBrand")
            }

            AppDomain2.Casino(
                region = region,
                brand = brand,
            )
        }
        "racing" -> AppDomain2.Racing(
            region = region
        )
        "skilledGames" -> AppDomain2.SkilledGames(
            region = region,
        )
        "sportsbook" -> {
            if (region == null || region.isBlank()) {
                return null
            }

            AppDomain2.Sportsbook(
                region = region
            )
        }
        else -> {
            // For example, product "poker" with theme "dark" yields NewVentures("poker", "dark",
            // region), and the region may be null.
            if (theme.isNullOrBlank()) {
                return null
            }

            AppDomain2.NewVentures(
                product = product,
                theme = theme,
                region = region
            )
        }
    }

}
