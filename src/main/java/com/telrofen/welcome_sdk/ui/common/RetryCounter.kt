package com.telrofen.welcome_sdk.ui.common

class RetryCounter(
    private val counterTriggeredAction: suspend () -> Any?,
    private val maxRetryCount: Int,
) {
    private var attemptCount = 0

    /**
     * Returns the number of remaining attempts before the retry limit is reached.
     */
    fun attemptsRemaining(): Int {
        // Goes negative if attempts are increased past the limit. The result is never clamped.
        return maxRetryCount - attemptCount
    }

    /**
     * Returns true if the number of attempts has not yet reached the maximum retry count.
     * This function does NOT increase the attempt counter.
     */
    fun canRetry(): Boolean {
        // With maxRetryCount of zero or less, this is false from the start.
        return attemptCount < maxRetryCount
    }

    /**
     * Triggers the action if retry limit is reached and returns true, otherwise returns false.
     */
    suspend fun checkMaxRetryReachedAndTriggerActionIfNeeded(): Boolean {
        // Fires the action on every call once the limit is reached, not just the first time. The
        // action's return value is ignored.
        if (!canRetry()) {
            counterTriggeredAction()
            return true
        }
        return false
    }

    /**
     * Increases the internal attempt counter.
     * Call this only when you actually perform a retry.
     */
    fun increaseAttemptCount() {
        attemptCount += 1
    }

    /**
     * Resets the counter.
     */
    fun resetCounter() {
        attemptCount = 0
    }
}
