/*
 * Holds the result of an add-face call: optional face attributes, a session status and a capture
 * attempts limit, each null when missing from the JSON. The companion turns an OkHttp body into
 * this type.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.ResponseBody

@Keep
@Serializable
data class ResponseAddFaceResults(
        val age: Int? = null,
        val isBright: Boolean? = null,
        val confidence: Float? = null,
        val hasLenses: Boolean? = null,
        val hasFaceMask: Boolean? = null,
        val hasClosedEyes: Boolean? = null,
        val hasHeadCover: Boolean? = null,
        val faceOccluded: Boolean? = null,
        @Serializable(with = SessionStatusSerializer::class)
        val sessionStatus: SessionStatus? = null,
        val captureAttemptsLimit: CaptureAttemptsLimit? = null) {
        companion object {
                // Decodes the response body's JSON text into a ResponseAddFaceResults.
                fun fromResponseBody(
                        responseBody: ResponseBody, json: Json
                ): ResponseAddFaceResults {
                        // string() reads and closes the body, so it works only once; malformed
                        // JSON throws.
                        return json.decodeFromString<ResponseAddFaceResults>(responseBody.string())
                }
        }
}
