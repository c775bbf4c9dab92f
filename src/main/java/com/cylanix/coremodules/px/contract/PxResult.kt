package com.cylanix.coremodules.px.contract

/**
 * Outcome of handing a failed response to bot detection.
 */
sealed class PxResult {
    /** The challenge was solved; [headers] go on the retried request. */
    data class Solved(val headers: Map<String, String>) : PxResult()

    /** The challenge was not solved. */
    data class Failed(val message: String) : PxResult()

    /** The response held no challenge. */
    object NoChallenge : PxResult()
}
