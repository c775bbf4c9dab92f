/*
 * Holds a pre-signed URL and reference id, parsed from a JSON response body by the companion's
 * convert.
 */
package com.telrofen.welcome_obf

import okhttp3.ResponseBody
import org.json.JSONObject

internal data class ResponseDocumentUploadUrl(
    val preSignedUrl: String,
    private val referenceId: String,
) {
    internal companion object : ResponseBodyConverter<ResponseDocumentUploadUrl> {
        override fun convert(resultJson: ResponseBody): ResponseDocumentUploadUrl {
            val json = JSONObject(resultJson.string())
            // optString yields an empty string for a missing key instead of throwing.
            val preSignedUrl = json.optString("preSignedUrl")
            val referenceId = json.optString("referenceId")
            return ResponseDocumentUploadUrl(preSignedUrl, referenceId)
        }
    }
}
