package com.cylanix.libs.geolocationsdk.utils

/**
 * A retry counter class to aid in doing retry with attempt count
 */
data class GeoUtilsRetryCounter(
    private var retryCount: Int = 0
) {
    /**
     * Current attempt number
     */
    fun attempt(): Int = retryCount

    /**
     * Check if we can retry with a max attempt count
     */
    fun canRetry(maxAttempts: Int): Boolean = retryCount < maxAttempts

    /**
     * Increase attempt number by one
     */
    fun inc() {
        // canRetry(3) stays true while the count is 0, 1 or 2, so the third inc() ends retrying.
        retryCount++
    }

    /**
     * Reset attempt to zero
     */
    fun reset() {
        retryCount = 0
    }
}
