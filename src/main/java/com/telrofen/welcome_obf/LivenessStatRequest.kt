/*
 * Holds the scores of one face login and turns them into the JSON request body. The frame is
 * nested as its own object under "frame", and every other key has the name of its property.
 */
package com.telrofen.welcome_obf

import org.json.JSONObject

/** Body of POST liveness-stat: the scores of one face login. */
data class LivenessStatRequest(
    val evaluationId: String,
    val deviceInfo: String,
    val frame: LivenessFrame,
    val successScore: Float,
    val authenticationScore: Float,
    val livenessConfidence: Float,
    val faceMatchConfidence: Float,
    val height: Int,
    val width: Int,
    val challengesPassed: Int,
    val challengesFailed: Int,
    val cameraFacing: String,
) {
    fun toJson(): JSONObject = JSONObject()
        .put("evaluationId", evaluationId)
        .put("deviceInfo", deviceInfo)
        .put("frame", JSONObject().put("frameId", frame.frameId).put("lightingLevel", frame.lightingLevel.toDouble()))
        .put("successScore", successScore.toDouble())
        .put("authenticationScore", authenticationScore.toDouble())
        .put("livenessConfidence", livenessConfidence.toDouble())
        .put("faceMatchConfidence", faceMatchConfidence.toDouble())
        .put("height", height)
        .put("width", width)
        .put("challengesPassed", challengesPassed)
        .put("challengesFailed", challengesFailed)
        .put("cameraFacing", cameraFacing)
}
