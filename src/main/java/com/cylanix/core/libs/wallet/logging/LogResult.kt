/*
 * Closed set of outcomes passed to the wallet logger for provider steps.
 */
package com.cylanix.core.libs.wallet.logging

sealed class LogResult {
    object Succeeded : LogResult()
    object PendingResult : LogResult()
    object EmptyResult : LogResult()
    data class Failed(val error: String) : LogResult()
}
