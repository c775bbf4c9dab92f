package com.cylanix.core.libs.wallet.utils

import com.braintreepayments.api.paypal.PayPalAccountNonce
import org.json.JSONObject

/**
 * Converts a [PayPalAccountNonce] to a [JSONObject].
 *
 * The resulting JSON structure matches the following format:
 * ```json
 * {
 *   "details": {
 *     "email": "user@example.com",
 *     "payerId": "abcd1234"
 *   },
 *   "nonce": "some_nonce_value"
 * }
 * ```
 *
 * @return A JSON representation of the [PayPalAccountNonce].
 */
internal fun PayPalAccountNonce.toJson(): JSONObject {
    // A null email or payerId leaves that key out, because JSONObject.put with a null value
    // removes the mapping.
    val details = JSONObject().apply {
        put("email", email)
        put("payerId", payerId)
    }

    return JSONObject().apply {
        put("details", details)
        put("nonce", nonce)
    }
}
