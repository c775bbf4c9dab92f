/*
 * Turns an error status into a log result: cancellation gives an empty result, and every other
 * status gives a failed result that carries the message.
 */
package com.cylanix.core.libs.wallet.utils

import com.cylanix.core.libs.wallet.logging.LogResult

fun ErrorStatus.toWalletLogEvent(message: String): LogResult = when(this) {
    ErrorStatus.CANCEL -> LogResult.EmptyResult
    else -> LogResult.Failed(message)
}
