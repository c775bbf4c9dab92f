package com.telrofen.welcome_sdk.results

/**
 * Result of the face match module: whether the ID's face and the selfie match, the liveness
 * outcome when the server checked it, and whether the face already belongs to a known user.
 */
class FaceMatchResult @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
    val faceMatched: Boolean = false,
    val livenessSuccess: Boolean? = null,
    val existingUser: Boolean = false,
) : BaseResult(resultCode, error)
