/*
 * Maps each AppDomain2 variant to string identifiers: a brand slug for casino only, a domain slug
 * per variant and the region every variant carries, plus a check for the futures product.
 */
package com.cylanix.libs.prirovo.utils

import com.cylanix.coremodules.config.contract.CasinoBrand
import app.config3.AppDomain2

/**
 * Returns the casino brand slug for a casino [AppDomain2], or null for any other domain.
 */
fun AppDomain2.brandSlug(): String? =
    when (this) {
        is AppDomain2.Casino -> when (brand) {
            CasinoBrand.CylaNix -> "cylanix"
            CasinoBrand.MoheganSun -> "mohegansun"
        }
        else -> null
    }

/**
 * NewVentures returns its own product value rather than a fixed slug.
 */
fun AppDomain2.domainSlug() =
    when (this) {
        is AppDomain2.DFS -> "dfs"
        is AppDomain2.Casino -> "casino"
        is AppDomain2.Racing -> "racing"
        is AppDomain2.Sportsbook -> "sportsbook"
        is AppDomain2.NewVentures -> product
        is AppDomain2.SkilledGames -> "skilledGames"
    }
/**
 * Every variant has a region, so the when only unwraps it.
 */
fun AppDomain2.domainId() =
    when (this) {
        is AppDomain2.DFS -> region
        is AppDomain2.Casino -> region
        is AppDomain2.Racing -> region
        is AppDomain2.Sportsbook -> region
        is AppDomain2.NewVentures -> region
        is AppDomain2.SkilledGames -> region
    }

/**
 * A null receiver fails the type check and gives false. The product comparison ignores case, so
 * "Futures" matches.
 */
fun AppDomain2?.isFuturesDomain() = this is AppDomain2.NewVentures && product.equals("futures", true)
