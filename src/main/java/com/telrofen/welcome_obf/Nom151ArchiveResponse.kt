/*
 * Holds the archive URL and signature read from a JSON response body.
 */
package com.telrofen.welcome_obf

import okhttp3.ResponseBody
import org.json.JSONObject

data class Nom151ArchiveResponse(
    val archiveUrl: String?,
    val signature: String?
) {

    override fun toString(): String =
        "ResponseAddNOM151Archive(archiveUrl=$archiveUrl, signature=$signature)"

    companion object {
        @JvmStatic
        fun parse(body: ResponseBody): Nom151ArchiveResponse {
            // string() consumes the whole body, and optString turns a missing field into an empty
            // string rather than null.
            val jsonResponse = JSONObject(body.string())
            return Nom151ArchiveResponse(
                archiveUrl = jsonResponse.optString("archiveUrl"),
                signature = jsonResponse.optString("signature")
            )
        }
    }
}
