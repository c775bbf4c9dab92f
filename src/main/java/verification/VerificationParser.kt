/*
 * Turns a JSON response body into a VerificationStatus by reading three arrays at the top level,
 * mapping each element in order. Only a null or blank body yields null. Invalid JSON or a missing
 * array, object or field throws JSONException, because every read uses the org.json get methods
 * rather than the opt ones. An empty array yields an empty list.
 */
package verification

import app.session.RegistrationCheck
import app.session.VerificationMetadata
import app.session.VerificationStatus
import app.session.VerificationStatusDocument
import org.json.JSONObject

object VerificationParser {
    fun parse(body: String?): VerificationStatus? {
        // Whitespace-only bodies are treated like null, so JSONObject never sees them.
        if (body.isNullOrBlank()) return null

        // The body must be a JSON object; a top-level array or other value throws here.
        val json = JSONObject(body)

        return VerificationStatus(
            registrationChecks = parseRegistrationChecks(json),
            verificationMetadata = parseVerificationMetadata(json),
            verificationStatuses = parseVerificationStatuses(json)
        )
    }

    private fun parseRegistrationChecks(json: JSONObject): List<RegistrationCheck> {
        val checks = json.getJSONArray("registration_check")
        // Each element must be an object, and getJSONObject throws on anything else at index i.
        return (0 until checks.length()).map { i ->
            val check = checks.getJSONObject(i)
            RegistrationCheck(
                status = check.getString("status")
            )
        }
    }

    private fun parseVerificationMetadata(json: JSONObject): List<VerificationMetadata> {
        val metadata = json.getJSONArray("verification_metadata")
        return (0 until metadata.length()).map { i ->
            val meta = metadata.getJSONObject(i)
            VerificationMetadata(
                isDeceased = meta.getBoolean("is_deceased")
            )
        }
    }

    private fun parseVerificationStatuses(json: JSONObject): List<VerificationStatusDocument> {
        val statuses = json.getJSONArray("verification_statuses")
        return (0 until statuses.length()).map { i ->
            val status = statuses.getJSONObject(i)
            // Both fields are required in every element; one incomplete entry makes the whole
            // parse fail.
            VerificationStatusDocument(
                verificationStatus = status.getString("verification_status"),
                verificationType = status.getString("verification_type")
            )
        }
    }
}
