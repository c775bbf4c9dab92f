/*
 * Maps a session key string to an app domain through case-insensitive substring checks, tried in a
 * fixed order so that the first match wins.
 */
package com.cylanix.core.libs.accountsession.usecase

import com.cylanix.coremodules.config.contract.CasinoBrand
import app.config3.AppDomain2 as AppDomain

internal data class ProductKey(val value: String) {
    private fun String.containsIgnoreCase(other: String) = this.contains(other, ignoreCase = true)

    fun toProduct(): AppDomain? {
        // This is the text after the first "session-", or the whole value when that marker is
        // absent. Only the casino, sportsbook and NewVentures branches use this trimmed text.
        val newVenturesKey = value.substringAfter(delimiter = "session-")
        return if (newVenturesKey.containsIgnoreCase(other = "casino")) {
            AppDomain.Casino("", CasinoBrand.CylaNix)
        } else if (newVenturesKey.containsIgnoreCase("sportsbook")) {
            AppDomain.Sportsbook("")
        } else if (value.containsIgnoreCase(other = "dfs")) {
            AppDomain.DFS(null)
        } else if (value.containsIgnoreCase(other = "racing")) {
            AppDomain.Racing(null)
        } else if (value.containsIgnoreCase(other = "skilledGames")) {
            AppDomain.SkilledGames(null)
        } else if (value.containsIgnoreCase(other = "session-")) {
            AppDomain.NewVentures(newVenturesKey, null, "")
        } else {
            null
        }
    }
}
