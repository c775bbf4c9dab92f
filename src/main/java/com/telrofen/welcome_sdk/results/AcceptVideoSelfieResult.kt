package com.telrofen.welcome_sdk.results

/** Result of the accept-video-selfie screen: SUCCESS when the person accepted, USER_CANCELLED on back. */
class AcceptVideoSelfieResult @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
) : BaseResult(resultCode, error)
