package com.telrofen.welcome_sdk.results

/** Result of face authentication (selfie compared with an existing identity). */
class FaceAuthenticationResult @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
    val customerUUID: String? = null,
    faceMatched: Boolean? = null,
) : SelfieScanResult(resultCode, error, faceMatched = faceMatched)
