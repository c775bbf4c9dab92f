package com.cylanix.core.libs.accountsession

import app.config3.AppDomain2 as AppDomain
import app.config3.AppDomain2.Casino
import app.config3.AppDomain2.DFS
import app.config3.AppDomain2.NewVentures
import app.config3.AppDomain2.Racing
import app.config3.AppDomain2.SkilledGames
import app.config3.AppDomain2.Sportsbook
import org.json.JSONException
import org.json.JSONObject

/**
 * Converts an AppDomain to its corresponding session process name.
 */
public val AppDomain.sessionName: String
    get() = when (this) {
        is Casino -> "session-casino"
        is DFS -> "session-dfs"
        is Racing -> "session-racing"
        is SkilledGames -> "session-skilledGames"
        is Sportsbook -> "session-sportsbook"
        is NewVentures -> "session-${this.product}"
    }

/**
 * Lowercased region of the domain, if any.
 */
public val AppDomain.regionKey: String?
    get() = when (this) {
        is DFS -> region
        is Casino -> region
        is Sportsbook -> region
        is Racing -> region
        is NewVentures -> region
        is SkilledGames -> region
    }?.lowercase()

/**
 * Convert AppDomain to JSONObject for API requests.
 *
 * Creates a JSON representation of the domain with the following structure:
 * - For DFS: {"product":"dfs","region":<region>}
 * - For Casino: {"product":"casino","region":<region>,"brand":<brand name>}
 * - For Sportsbook: {"product":"sportsbook","region":<region>}
 * - For Racing: {"product":"racing","region":<region>}
 * - For Skilled Games: {"product":"skilledGames","region":<region>}
 * - For New Ventures: {"product":<product>,"region":<region>,"theme":<theme>}
 *
 * A missing region is left out.
 */
@Throws(JSONException::class)
public fun asJson(appDomain: AppDomain): JSONObject {
    val json = JSONObject()
    when (appDomain) {
        is DFS -> {
            json.put("product", "dfs")
            // The region key is left out when region is null.
            appDomain.region?.let { json.put("region", it) }
        }

        is Casino -> {
            json.put("product", "casino")
            // With org.json, putting a null value drops the key, so a missing region is still left
            // out.
            json.put("region", appDomain.region)
            json.put("brand", appDomain.brand.name)
        }

        is Sportsbook -> {
            json.put("product", "sportsbook")
            json.put("region", appDomain.region)
        }

        is Racing -> {
            json.put("product", "racing")
            appDomain.region?.let { json.put("region", it) }
        }

        is SkilledGames -> {
            json.put("product", "skilledGames")
            appDomain.region?.let { json.put("region", it) }
        }

        is NewVentures -> {
            // The product is taken from the domain itself rather than a fixed name.
            json.put("product", appDomain.product)
            // The region key is left out when region is null.
            appDomain.region?.let { json.put("region", it) }
            // The theme is written whether or not a region was present.
            json.put("theme", appDomain.theme)
        }
    }
    return json
}
