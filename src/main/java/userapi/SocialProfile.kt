/*
 * Turns the current-user JSON into UserContactDetails: parse guards the body, user maps fields
 * through the helpers for nullable strings, entry totals and contact statuses, and any exception
 * along the way makes the whole result null rather than partial.
 */
package userapi

import app.user.ContactDetailStatus
import app.user.EntrySummary
import app.user.EntryTotals
import app.user.ExpertReason
import app.user.Mfa
import app.user.Onboarding
import app.user.SocialDetails
import app.user.Avatar
import app.user.User
import app.user.UserContactDetails
import com.cylanix.core.libs.account.contract.ContactStatus
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal

/** Reads the body of `GET users/current`: the user and, when asked for, the status of their contact details. */
object SocialProfile {
    /** Null for a missing or malformed body. */
    fun parse(body: String?): UserContactDetails? {
        // A null, empty or whitespace-only body returns null before any JSON parsing.
        if (body.isNullOrBlank()) return null
        // getString, getInt and getBoolean throw on absent keys, and BigDecimal throws on a
        // non-numeric string; runCatching turns any of these into null.
        return runCatching {
            val json = JSONObject(body)
            // Fields come from a nested "user" object when present, else from the top level;
            // contact statuses stay null without their array.
            UserContactDetails(
                user = user(json.optJSONObject("user") ?: json),
                contactDetailStatuses = json.optJSONArray("contact_detail_statuses")?.let(::contactStatuses),
            )
        }.getOrNull()
    }

    /**
     * isNull is true for an absent key and for JSON null, so both give null here instead of an
     * exception.
     */
    private fun JSONObject.stringOrNull(key: String): String? = if (isNull(key)) null else getString(key)

    /**
     * id, username, email, date_created and country are required; has_deposited and onboarding
     * default to false.
     */
    private fun user(json: JSONObject) = User(
        userId = json.getString("id"),
        firstName = json.stringOrNull("first_name"),
        lastName = json.stringOrNull("last_name"),
        fullAvatarUrl = json.stringOrNull("avatar_url"),
        username = json.getString("username"),
        hasDeposited = json.optBoolean("has_deposited", false),
        email = json.getString("email"),
        mfa = json.optJSONObject("mfa")?.let { Mfa(it.optBoolean("enabled"), it.optBoolean("mandatory")) },
        dateCreated = json.getString("date_created"),
        onboarding = Onboarding(json.optJSONObject("onboarding")?.optBoolean("active") ?: false),
        experience = json.stringOrNull("experience"),
        expertLevel = json.stringOrNull("expert_level"),
        expertReasons = json.optJSONArray("expert_reasons")?.let { reasons ->
            (0 until reasons.length()).map { reasons.getJSONObject(it) }
                .map { ExpertReason(it.getString("description"), it.getBoolean("fulfilled")) }
        },
        entries = json.optJSONObject("entries")?.let {
            // Once "entries" exists, both "upcoming" and "live" must be present.
            EntrySummary(totals(it.getJSONObject("upcoming")), totals(it.getJSONObject("live")))
        },
        country = json.getString("country"),
        vipStatus = json.optJSONObject("vip_status")?.let { vip -> vip.keys().asSequence().associateWith { vip.getBoolean(it) } },
        socialDetails = json.optJSONObject("social_details")?.let {
            SocialDetails(it.stringOrNull("profile_name"), it.optJSONObject("profile_avatar")?.let { a -> Avatar(a.stringOrNull("url")) })
        },
    )

    /**
     * Totals arrive as strings: "12.50" becomes BigDecimal 12.50 with its scale kept.
     */
    private fun totals(json: JSONObject) = EntryTotals(
        count = json.getInt("count"),
        stakeTotal = BigDecimal(json.getString("stake_total")),
        prizeTotal = BigDecimal(json.getString("prize_total")),
    )

    /**
     * valueOf matches constant names exactly, so any status that names no ContactStatus becomes
     * UNKNOWN instead of failing the parse.
     */
    private fun contactStatuses(array: JSONArray) = (0 until array.length()).map { array.getJSONObject(it) }.map {
        ContactDetailStatus(
            contactType = it.getString("contact_type"),
            status = runCatching { ContactStatus.valueOf(it.getString("status")) }.getOrDefault(ContactStatus.UNKNOWN),
            value = it.stringOrNull("value"),
            label = it.stringOrNull("label"),
        )
    }
}
