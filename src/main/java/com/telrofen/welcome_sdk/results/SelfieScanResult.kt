package com.telrofen.welcome_sdk.results

/** Result of a selfie capture: the server's verdict on the face and liveness. */
open class SelfieScanResult @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
    val selfieImagePath: String? = null,
    val isSpoofAttempt: Boolean? = null,
    val faceMatched: Boolean? = null,
    val status: Status? = null,
) : BaseResult(resultCode, error) {

    /** Set when every capture attempt failed (the selfie then goes to a manual check). */
    var allAttemptsExhausted: Boolean = false

    /** What the server said about the selfie. */
    enum class Status { MATCH, REJECTED, EXPIRED, PENDING, NOT_FOUND, ERROR }

    val success: Boolean get() = resultCode == ResultCode.SUCCESS
    val isExpired: Boolean get() = status == Status.EXPIRED
    val isMatch: Boolean get() = status == Status.MATCH
    val isRejected: Boolean get() = status == Status.REJECTED
    val isPending: Boolean get() = status == Status.PENDING
    val isNotFound: Boolean get() = status == Status.NOT_FOUND

    fun hasError(): Boolean = error != null || resultCode == ResultCode.ERROR

    /** A short code for the error, or null when there is none. */
    fun errorCode(): String? = when {
        !hasError() -> null
        error != null -> error!!.javaClass.simpleName
        else -> resultCode.name
    }
}
