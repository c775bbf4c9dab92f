/*
 * Parses an ID's OCR reply into three optional fields and keeps the whole body in raw.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import org.json.JSONObject

/** Fields the server read from the ID (raw JSON kept for anything not named here). */
@Keep
data class ResponseOCRData(
    val fullName: String?,
    val birthDate: String?,
    val documentNumber: String?,
    val raw: String,
) {
    companion object {
        @JvmStatic
        fun parse(body: String): ResponseOCRData {
            val json = JSONObject(body)
            // Each field is null when its key is missing, holds JSON null or is empty. For
            // example, {"fullName":"","documentNumber":"X12"} gives fullName null and
            // documentNumber "X12". A body that is not a JSON object throws.
            return ResponseOCRData(
                if (json.isNull("fullName")) null else json.optString("fullName").ifEmpty { null },
                if (json.isNull("birthDate")) null else json.optString("birthDate").ifEmpty { null },
                if (json.isNull("documentNumber")) null else json.optString("documentNumber").ifEmpty { null },
                body,
            )
        }
    }
}
