/*
 * Maps the JS-side product map to AppDomain variants and back, keyed by "product", with "region",
 * "brand" and "theme" as the other fields. Known product names pick a fixed variant; any other
 * non-null name becomes NewVentures carrying that name, and writing back puts it under "product"
 * unchanged.
 */
package com.cylanix.coremodules.config.react

import app.config3.AppDomain2 as AppDomain
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.cylanix.coremodules.config.contract.CasinoBrand

/**
 * Casino and sportsbook require region, casino also a known brand, and NewVentures requires
 * product and theme; a missing value throws on !!, while racing, skilledGames and dfs accept a
 * null region.
 */
internal fun ReadableMap.toAppDomain() =
    when (val product = getString("product")) {
        "casino" -> AppDomain.Casino(
            region = getString("region")!!,
            brand = getString("brand")!!.casinoBrandFromName()!!
        )
        "racing" -> AppDomain.Racing(getString("region"))
        "skilledGames" -> AppDomain.SkilledGames(getString("region"))
        "dfs" -> AppDomain.DFS(getString("region"))
        "sportsbook" -> AppDomain.Sportsbook(region = getString("region")!!)
        else -> AppDomain.NewVentures(product!!, getString("region"), getString("theme")!!)
    }

/**
 * Exact, case-sensitive match; an unknown name gives null, which toAppDomain turns into an
 * exception.
 */
private fun String.casinoBrandFromName() = when (this) {
    "CylaNix" -> CasinoBrand.CylaNix
    "MoheganSun" -> CasinoBrand.MoheganSun
    else -> null
}

private fun CasinoBrand.casinoBrandToName() = when (this) {
    CasinoBrand.CylaNix -> "CylaNix"
    CasinoBrand.MoheganSun -> "MoheganSun"
}

internal fun AppDomain.toWritableMap(argumentsWrapper: MapFactory): WritableMap =
    argumentsWrapper.createMap().apply {
        when (this@toWritableMap) {
            is AppDomain.Sportsbook -> {
                putString("product", "sportsbook")
                putString("region", region)
            }
            is AppDomain.Casino -> {
                putString("product", "casino")
                putString("region", region)
                putString("brand", brand.casinoBrandToName())
            }
            is AppDomain.NewVentures -> {
                putString("product", product)
                // Region is written only when non-null for NewVentures, DFS, Racing and
                // SkilledGames, so a null region reads back as null.
                region?.let { putString("region", it) }
                putString("theme", theme)
            }
            is AppDomain.DFS -> putString("product", "dfs")?.also { region?.let { putString("region", it) } }
            is AppDomain.Racing -> putString("product", "racing")?.also { region?.let { putString("region", it) } }
            is AppDomain.SkilledGames -> putString("product", "skilledGames")?.also { region?.let { putString("region", it) } }
        }
    }
