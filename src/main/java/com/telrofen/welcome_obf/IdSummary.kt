package com.telrofen.welcome_obf

import org.json.JSONObject

/** The server's summary of the processed ID: its type, issuing country and whether it is valid. */
data class IdSummary(
    val idType: String?,
    val issuingCountry: String?,
    val isValid: Boolean,
) {
    companion object {
        @JvmStatic
        fun parse(body: String): IdSummary {
            val json = if (body.isBlank()) JSONObject() else JSONObject(body)
            return IdSummary(
                if (json.isNull("idType")) null else json.optString("idType").ifEmpty { null },
                if (json.isNull("issuingCountry")) null else json.optString("issuingCountry").ifEmpty { null },
                json.optBoolean("valid", false),
            )
        }
    }
}
