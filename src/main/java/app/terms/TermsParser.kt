/*
 * Turns a JSON jurisdictions response into a Jurisdiction holding terms versions and
 * acknowledgements. Only the first element of user_jurisdictions is read. Its terms_and_conditions
 * object supplies the versions, and its acknowledgements array yields one Acknowledgement per
 * element, in order. Only the first-jurisdiction lookup and the last-accepted-version read go
 * through catchJson. Every other field is read with org.json getters, which throw when a key is
 * missing or has the wrong type.
 */
package app.terms

import app.bridge2.JsonExtensions.catchJson
import app.session.Acknowledgement
import app.session.Jurisdiction
import app.session.TermsAndConditions2
import org.json.JSONObject

internal object TermsParser {

    private fun getFirstJurisdiction(json: JSONObject): JSONObject {
        // Index 0 of an empty array throws here; this runs inside catchJson at its only caller.
        return json.getJSONArray("user_jurisdictions").getJSONObject(0)
    }

    private fun getLastAcceptedVersion(
        termsAndConditions: JSONObject,
        jurisdiction: JSONObject
    ): String? {
        // Reads last_accepted_version from the terms object passed in.
        return termsAndConditions.getString("last_accepted_version")
    }

    internal fun parseTermsAndConditions(json: String?): Jurisdiction? {
        // Null, empty or whitespace-only input returns null without any parsing.
        if (json.isNullOrBlank()) {
            return null
        }
        // The JSONObject constructor runs before catchJson, so malformed text throws from it. A
        // null result from catchJson makes the whole parse return null.
        val contentJson = JSONObject(json).catchJson {
            getFirstJurisdiction(this)
        } ?: run {
            return null
        }
        val termsAndConditions = contentJson.getJSONObject("terms_and_conditions")

        // Read through catchJson, whose result is nullable, so TermsAndConditions2 may receive
        // null for the last accepted version.
        val lastAcceptedVersion = contentJson.catchJson {
            getLastAcceptedVersion(termsAndConditions, this)
        }
        val latestVersion = termsAndConditions.getString("latest_version")
        val newTermsAndConditions = TermsAndConditions2(lastAcceptedVersion, latestVersion)

        val acknowledgements = contentJson.getJSONArray("acknowledgements")

        val acknowledgementList = mutableListOf<Acknowledgement>()
        // An empty acknowledgements array gives an empty list rather than null.
        for (index in 0 until acknowledgements.length()) {
            val acknowledgement = acknowledgements.getJSONObject(index)
            acknowledgementList.add(
                Acknowledgement(
                    acknowledgement.getString("acknowledgement"),
                    acknowledgement.getBoolean("acknowledged"),
                    acknowledgement.getBoolean("optional"),
                    acknowledgement.getBoolean("seen")
                )
            )
        }
        return Jurisdiction(newTermsAndConditions, acknowledgementList)
    }
}
