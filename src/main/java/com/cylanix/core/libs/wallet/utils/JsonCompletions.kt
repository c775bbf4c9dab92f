package com.cylanix.core.libs.wallet.utils

import kotlinx.coroutines.CompletableDeferred
import org.json.JSONObject

/**
 * Completes this deferred with a wallet error payload.
 */
internal fun CompletableDeferred<String>.completeWithError(
    status: ErrorStatus,
    message: String,
    provider: PaymentProvider? = null,
): Boolean = completeWithJson {
    putValue("status", status.value)
    provider?.let { putValue("paymentProvider", it.value) }
    putValue("error", message)
}

/**
 * Completes this deferred with the standard wallet cancel payload.
 */
internal fun CompletableDeferred<String>.completeCancel(): Boolean = completeWithJson {
    putValue("status", ErrorStatus.CANCEL.value)
}

/**
 * Collects the provided values and completes this deferred with them as a JSON string.
 */
internal fun CompletableDeferred<String>.completeWithJson(block: WalletValueWriter.() -> Unit): Boolean {
    val json = buildMap {
        block(
            WalletValueWriter { key, value ->
                put(key, value)
            },
        )
    }
    return complete(JSONObject(json).toString())
}
