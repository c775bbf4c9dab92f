package com.cylanix.libs.geolocationsdk.retrofit

/** Decides whether a failed call is tried again, how often and after how long. */
interface RetryPolicy {
    val maxRetryCount: Int
    fun delayForAttemptNumber(count: Int): Long
    fun canRetry(errorBodyCode: String?): Boolean
    fun canRetry(httpCode: Int?): Boolean
    fun canRetry(failure: Throwable): Boolean

    /** Any one reason suffices: the HTTP status, the error body's code or the exception. */
    fun canRetry(httpCode: Int?, errorBody: String?, failure: Throwable?): Boolean =
        canRetry(httpCode) || canRetry(errorBody) || (failure != null && canRetry(failure))
}
