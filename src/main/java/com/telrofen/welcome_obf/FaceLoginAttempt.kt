/*
 * Holds one face login attempt with its scores and sync outcome, and turns it into a JSONObject
 * and back. toJson writes every field, floats widened to double and enums by name. fromJson reads
 * them back with defaults for fields that are missing. withResult copies an attempt with a new
 * status, result type and error.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.CameraFacing
import org.json.JSONObject

/** A face login made on the device, kept until its liveness stats reached the server. */
data class FaceLoginAttempt(
    val id: Long,
    val evaluationId: String,
    val deviceInfo: String,
    val frameId: String,
    val lightingLevel: Float,
    val successScore: Float,
    val authenticationScore: Float,
    val livenessConfidence: Float,
    val faceMatchConfidence: Float,
    val height: Int,
    val width: Int,
    val challengesPassed: Int,
    val challengesFailed: Int,
    val cameraFacing: CameraFacing,
    val status: AttemptStatus = AttemptStatus.PENDING,
    val resultType: ResultType? = null,
    val error: String? = null,
) {
    /**
     * putOpt skips null values, so a pending attempt's JSON has no resultType or error key, and
     * fromJson reads both back as null. Each float widens exactly to double, so toFloat on reading
     * gives the same float back.
     */
    fun toJson(): JSONObject = JSONObject()
        .put("id", id).put("evaluationId", evaluationId).put("deviceInfo", deviceInfo)
        .put("frameId", frameId).put("lightingLevel", lightingLevel.toDouble())
        .put("successScore", successScore.toDouble()).put("authenticationScore", authenticationScore.toDouble())
        .put("livenessConfidence", livenessConfidence.toDouble()).put("faceMatchConfidence", faceMatchConfidence.toDouble())
        .put("height", height).put("width", width)
        .put("challengesPassed", challengesPassed).put("challengesFailed", challengesFailed)
        .put("cameraFacing", cameraFacing.name).put("status", status.name)
        .putOpt("resultType", resultType?.name).putOpt("error", error)

    /**
     * withResult keeps every other field through copy and replaces only the sync outcome.
     */
    companion object {
        /** The attempt with the outcome of its last sync. */
        @JvmStatic
        fun withResult(attempt: FaceLoginAttempt, status: AttemptStatus, resultType: ResultType, error: String?): FaceLoginAttempt =
            attempt.copy(status = status, resultType = resultType, error = error)

        // Only id and evaluationId are required; getLong and getString throw JSONException when
        // they are missing. Other numbers default to 0, cameraFacing to the first CameraFacing
        // constant and status to PENDING. A name that matches no constant makes valueOf throw
        // IllegalArgumentException. An empty error string reads back as null.
        @JvmStatic
        fun fromJson(json: JSONObject): FaceLoginAttempt = FaceLoginAttempt(
            id = json.getLong("id"),
            evaluationId = json.getString("evaluationId"),
            deviceInfo = json.optString("deviceInfo"),
            frameId = json.optString("frameId"),
            lightingLevel = json.optDouble("lightingLevel", 0.0).toFloat(),
            successScore = json.optDouble("successScore", 0.0).toFloat(),
            authenticationScore = json.optDouble("authenticationScore", 0.0).toFloat(),
            livenessConfidence = json.optDouble("livenessConfidence", 0.0).toFloat(),
            faceMatchConfidence = json.optDouble("faceMatchConfidence", 0.0).toFloat(),
            height = json.optInt("height"),
            width = json.optInt("width"),
            challengesPassed = json.optInt("challengesPassed"),
            challengesFailed = json.optInt("challengesFailed"),
            cameraFacing = CameraFacing.valueOf(json.optString("cameraFacing", CameraFacing.values().first().name)),
            status = AttemptStatus.valueOf(json.optString("status", AttemptStatus.PENDING.name)),
            resultType = json.optString("resultType").takeIf { it.isNotEmpty() }?.let { ResultType.valueOf(it) },
            error = json.optString("error").takeIf { it.isNotEmpty() },
        )
    }
}
