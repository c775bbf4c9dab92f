/*
 * Turns a raw JSON string into an AlraDorResponse, returning null when the text is null, blank,
 * malformed or lacks a required field.
 */
package alrador

import org.json.JSONObject

object AlraDorParser {
    private fun parseResponse(json: JSONObject): AlraDorResponse {
        val alraDorInterval = json.getInt("reality_check_interval")
        val sessionTimeMinutes = json.getInt("session_time_minutes")
        val sessionTimeSeconds = json.getInt("session_time_seconds")
        // Only amount_wagered is optional: a missing key yields 0.0, while any other missing or
        // mistyped key throws and ends in null.
        val amountWagered = json.optDouble("amount_wagered", 0.0)
        val sessionStartTime = json.getString("session_start_time")
        return AlraDorResponse(alraDorInterval, sessionTimeMinutes, sessionTimeSeconds, amountWagered, sessionStartTime)
    }

    fun parse(alraDorData: String?): AlraDorResponse? {
        return try {
            if (alraDorData.isNullOrBlank()) {
                return null
            }
            val jsonObject = JSONObject(alraDorData)
            parseResponse(jsonObject)
        } catch (e: Throwable) {
            null
        }
    }
}
