/*
 * Maps each AppDomain variant to a map of product name and region for passing to JavaScript.
 * Casino adds its brand name, and NewVentures supplies its own product value and theme.
 */
package com.cylanix.lib.corewebview.react

import app.config3.AppDomain2 as AppDomain

/**
 * SkilledGames turns a null region into an empty string, while the other variants pass region
 * through unchanged.
 */
internal fun AppDomain.toContextMap(): Map<String, String?> =
    when (this) {
        is AppDomain.Sportsbook ->
            mapOf("product" to "sportsbook", "region" to region)

        is AppDomain.Casino ->
            mapOf("product" to "casino", "region" to region, "brand" to brand.name)

        is AppDomain.DFS ->
            mapOf("product" to "dfs", "region" to region)

        is AppDomain.NewVentures ->
            mapOf("product" to product, "region" to region, "theme" to theme)

        is AppDomain.Racing ->
            mapOf("product" to "racing", "region" to region)

        is AppDomain.SkilledGames ->
            mapOf("product" to "skilledGames", "region" to (region ?: ""))
    }
