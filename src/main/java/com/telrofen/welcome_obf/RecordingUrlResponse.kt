/*
 * Holds the url and recordingId read from a JSON HTTP response body, with value-style equality,
 * hashing and a text form. parse is the static entry point and only forwards to parseBody, which
 * reads and decodes the body.
 */
package com.telrofen.welcome_obf

import okhttp3.ResponseBody
import org.json.JSONObject

class RecordingUrlResponse(private val url: String, private val recordingId: String) {

    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("ResponseGenerateSessionRecordingUrl(url=")
        stringBuilder.append(url)
        stringBuilder.append(", recordingId=")
        stringBuilder.append(recordingId)
        stringBuilder.append(')')
        return stringBuilder.toString()
    }

    override fun equals(any: Any?): Boolean {
        if (this === any) {
            return true
        }
        if (any !is RecordingUrlResponse) {
            return false
        }
        if (url != any.url) {
            return false
        }
        return recordingId == any.recordingId
    }

    fun getUrl(): String {
        return this.url
    }

    fun getRecordingId(): String {
        return this.recordingId
    }

    /**
     * Agrees with equals: both fields feed the hash, so equal responses hash alike.
     */
    override fun hashCode(): Int {
        return url.hashCode() * 31 + recordingId.hashCode()
    }

    companion object {
        @JvmStatic
        fun parse(body: ResponseBody): RecordingUrlResponse {
            return parseBody(body)
        }

        fun parseBody(body: ResponseBody): RecordingUrlResponse {
            // string() reads the whole body, which OkHttp allows only once; text that is not a
            // JSON object makes JSONObject throw JSONException.
            val obj = JSONObject(body.string())
            // optString returns an empty string for a missing key instead of failing, so either
            // field may come back empty.
            return RecordingUrlResponse(
                obj.optString("url"),
                obj.optString("recordingId")
            )
        }
    }
}
