/*
 * Turns a JSON payload string into account values: a domain, id and profile-name lists, a session
 * hint, a profile pair, or one non-blank string. Each function parses the payload on its own
 * inside runCatching, so blank input, malformed JSON or a missing required field yields null
 * instead of throwing.
 */
package com.cylanix.core.libs.account.plugins

import com.cylanix.coremodules.config.contract.CasinoBrand
import app.config3.AppDomain2
import org.json.JSONObject
import app.user.SessionHint

fun parseSession(payloadJson: String?): AppDomain2? {
    if (payloadJson.isNullOrBlank()) return null
    val obj = runCatching { JSONObject(payloadJson) }.getOrNull() ?: return null
    // appDomain must be present, non-null and an object; a string or number there also makes the
    // whole result null.
    val appDomainObj = if (!obj.has("appDomain") || obj.isNull("appDomain")) null
        else runCatching { obj.getJSONObject("appDomain") }.getOrNull()

    return if (appDomainObj == null) {
        null
    } else {
        // A blank or missing product rejects the whole domain, because optString's empty default
        // fails the blank check.
        val product = appDomainObj.optString("product").takeIf { it.isNotBlank() }
            ?: return null

        val region = appDomainObj.optString("region").takeIf { it.isNotBlank() }
        // Only casino and sportsbook require region, so {"product":"racing"} yields Racing(null)
        // while {"product":"sportsbook"} yields null.
        when (product) {
            "casino" -> {
                val brandName = appDomainObj.optString("brand").takeIf { it.isNotBlank() }
                // brand must match a CasinoBrand constant name exactly, case included; valueOf
                // throws otherwise, and that becomes null.
                val brand = brandName?.let { runCatching { CasinoBrand.valueOf(it) }.getOrNull() }
                if (brand == null || region == null) return null
                AppDomain2.Casino(region = region, brand = brand)
            }
            "sportsbook" -> {
                if (region == null) return null
                AppDomain2.Sportsbook(region)
            }
            "racing" -> {
                AppDomain2.Racing(region)
            }
            "skilledGames" -> {
                AppDomain2.SkilledGames(region)
            }
            "dfs" -> {
                AppDomain2.DFS(region)
            }
            else -> {
                // newVentures fallback
                val theme = appDomainObj.optString("theme").takeIf { it.isNotBlank() }
                    ?: return null
                // Any other product, e.g. "poker" with theme "dark", becomes NewVentures("poker",
                // region, "dark"); without a theme it is null.
                AppDomain2.NewVentures(product, region, theme)
            }
        }
    }
}

fun parseIdsAndProfileNames(payloadJson: String?): Pair<List<Long>?, List<String>?> {
    if (payloadJson.isNullOrBlank()) return null to null
    val obj = runCatching { JSONObject(payloadJson) }.getOrNull() ?: return null to null
    val idsArray = obj.optJSONArray("ids")
    // Entries getLong cannot read are skipped, so [5, "abc"] gives [5]; an empty or missing array
    // gives null, never an empty list.
    val ids = if (idsArray != null) {
        buildList {
            for (i in 0 until idsArray.length()) {
                val num = runCatching { idsArray.getLong(i) }.getOrNull()
                if (num != null) add(num)
            }
        }.takeIf { it.isNotEmpty() }
    } else null
    val profileNamesArray = obj.optJSONArray("profileNames")
    val profileNames = if (profileNamesArray != null) {
        buildList {
            for (i in 0 until profileNamesArray.length()) {
                val s = runCatching { profileNamesArray.getString(i) }.getOrNull()
                if (s != null) add(s)
            }
        }.takeIf { it.isNotEmpty() }
    } else null
    return ids to profileNames
}

fun parseSessionHint(payloadJson: String?): SessionHint? {
    if (payloadJson.isNullOrBlank()) return null
    val obj = runCatching { JSONObject(payloadJson) }.getOrNull() ?: return null
    // An absent or JSON-null sessionHint gives null, and so does any string outside the names
    // listed below.
    if (!obj.has("sessionHint") || obj.isNull("sessionHint")) return null
    val hint = obj.getString("sessionHint")
    return when (hint) {
        "Normal" -> SessionHint.Normal
        "Local" -> SessionHint.Local
        "NewUser" -> SessionHint.NewUser
        "ForceNew" -> SessionHint.ForceNew
        "BiometricsOrNormal" -> SessionHint.BiometricsOrNormal
        "Silent" -> SessionHint.BalanceRequest
        "BiometricsOnly" -> SessionHint.BiometricsOnly
        else -> null
    }
}

fun optNonBlankString(payloadJson: String?, key: String): String? {
    if (payloadJson.isNullOrBlank()) return null
    val obj = runCatching { JSONObject(payloadJson) }.getOrNull() ?: return null
    return obj.optString(key).takeIf { it.isNotBlank() }
}

fun parseProfile(payloadJson: String?): Pair<String, String?>? {
    if (payloadJson.isNullOrBlank()) return null
    val obj = runCatching { JSONObject(payloadJson) }.getOrNull() ?: return null
    // The name is required and the avatar is optional, so {"profileName":"A"} gives ("A", null).
    val name = obj.optString("profileName").takeIf { it.isNotBlank() } ?: return null
    val avatar = obj.optString("profileAvatarUrl").takeIf { it.isNotBlank() }
    return name to avatar
}
