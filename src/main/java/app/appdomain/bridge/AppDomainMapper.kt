/*
 * Converts AppDomain values to and from React Native bridge maps and Android Bundles.
 * fromReadableMap reads a "product" key plus optional "region", "theme" and "brand" keys and
 * builds the matching variant. toFlatMap is the reverse encoding that toAppDomainMap, toBundle and
 * toReadableMap all build on, so the keys written match the keys read.
 */
package app.appdomain.bridge

import android.os.Bundle
import app.config3.AppDomain2 as AppDomain
import com.facebook.react.bridge.ReadableMap
import com.cylanix.coremodules.config.contract.CasinoBrand
import com.cylanix.libs.prirovo.react.WritableMapFactory

fun ReadableMap.fromReadableMap(): AppDomain? {
    val hashMap = toHashMap()
    // A missing or non-string product yields null rather than an error.
    val product = hashMap["product"] as? String ?: return null
    val region = hashMap["region"] as? String
    val theme = hashMap["theme"] as? String
    // Sportsbook and Casino need a non-blank region or give null, while DFS, Racing and
    // SkilledGames accept a null region. Any other product becomes NewVentures only with a
    // non-blank theme, so product "poker" with theme "dark" gives NewVentures("poker", region,
    // "dark").
    return when (product) {
        "sportsbook" -> if (!region.isNullOrBlank()) AppDomain.Sportsbook(region) else null
        "casino" -> if (!region.isNullOrBlank()) {
            // Unlike a missing region, a missing or unrecognised brand throws instead of returning
            // null.
            val brandStr = hashMap["brand"] as? String ?: throw Exception("Missing expected property brand in AppDomain")
            val brand = when (brandStr) {
                "MoheganSun" -> CasinoBrand.MoheganSun
                "CylaNix" -> CasinoBrand.CylaNix
                else -> throw Exception("Unknown brand $brandStr when trying to initialise a CasinoBrand")
            }
            AppDomain.Casino(region, brand)
        } else null

        "dfs" -> AppDomain.DFS(region)
        "racing" -> AppDomain.Racing(region)
        "skilledGames" -> AppDomain.SkilledGames(region)
        else -> if (!theme.isNullOrBlank()) AppDomain.NewVentures(product, region, theme) else null
    }
}

/**
 * Null values are dropped, so DFS(null) becomes {"appDomain": {"product": "dfs"}}.
 */
fun AppDomain.toAppDomainMap(): Map<String, Map<String, String>> {
    return mapOf(
        "appDomain" to toFlatMap()
            .mapNotNull { (k, v) -> v?.let { k to it } }
            .toMap(),
    )
}

/**
 * The result holds one nested Bundle under "appDomain", with every remaining entry stored as a
 * string.
 */
fun AppDomain.toBundle(): Bundle {
    return Bundle().also { acc ->
        toAppDomainMap().forEach { (bundleName, bundle) ->
            acc.putBundle(
                bundleName,
                Bundle().apply {
                    bundle.forEach { (k, v) ->
                        putString(k, v)
                    }
                },
            )
        }
    }
}

fun AppDomain.toReadableMap(argumentsWrapper: WritableMapFactory): ReadableMap {
    val map = argumentsWrapper.createMap()
    val flatMap = toFlatMap()
    // Unlike toAppDomainMap, null values are passed to putString here rather than left out.
    flatMap.forEach { (k, v) -> map.putString(k, v) }
    return map
}

/**
 * Keys and values must match what fromReadableMap reads so the mapping round-trips. brand.name
 * must equal "MoheganSun" or "CylaNix".
 */
private fun AppDomain.toFlatMap(): Map<String, String?> {
    return when (this) {
        is AppDomain.Casino -> mapOf("product" to "casino", "region" to region, "brand" to brand.name)
        is AppDomain.Racing -> mapOf("product" to "racing", "region" to region)
        is AppDomain.DFS -> mapOf("product" to "dfs", "region" to region)
        is AppDomain.SkilledGames -> mapOf("product" to "skilledGames", "region" to region)
        is AppDomain.Sportsbook -> mapOf("product" to "sportsbook", "region" to region)
        is AppDomain.NewVentures -> mapOf("product" to product, "region" to region, "theme" to theme)
    }
}
