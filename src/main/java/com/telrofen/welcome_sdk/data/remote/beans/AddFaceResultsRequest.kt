/*
 * Carries face analysis results and a metadata string as a serializable request body, encoded to
 * JSON text by toJson.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
@Keep
internal data class AddFaceResultsRequest(
    val faceAttributes: FaceAttributes,
    val faceQuality: FaceQuality,
    val faceOcclusion: FaceOcclusion? = null,
    val faceAge: FaceAge,
    val spoofDetectionResults: SpoofDetectionResults,
    val metadata: String
) {
    /**
     * Encodes with the caller's Json settings; by default, a null faceOcclusion equals its default
     * and is left out.
     */
    fun toJson(json: Json): String = json.encodeToString(this)
}
