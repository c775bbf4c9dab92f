package com.telrofen.welcome_obf

import org.json.JSONObject

/**
 * Represents an EKYC result check.
 * @param key of the check.
 * @param status of the check.
 * @param reasonCodes Reason codes explaining the check result.
 */
data class EKYCResultCheck(
    val key: String,
    val status: String,
    val reasonCodes: List<String>
) {
    companion object {
        fun fromJson(json: JSONObject): EKYCResultCheck {
            // optString gives an empty string for a missing key or status. Reason codes keep their
            // array order.
            return EKYCResultCheck(
                key = json.optString("key"),
                status = json.optString("status"),
                reasonCodes = ArrayList<String>().apply {
                    val array = json.getArray("reasonCodes")
                    for (i in 0 until array.length()) {
                        array.optString(i).decode { add(it) }
                    }
                }
            )
        }
    }
}
