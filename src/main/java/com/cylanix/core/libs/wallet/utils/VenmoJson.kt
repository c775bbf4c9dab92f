package com.cylanix.core.libs.wallet.utils

import com.braintreepayments.api.venmo.VenmoAccountNonce
import org.json.JSONObject

/**
 * Converts a [VenmoAccountNonce] object into a JSON-serializable format.
 *
 * The resulting JSON structure includes:
 * - `nonce`: the payment token of the nonce.
 * - `details`: an object containing metadata about the Venmo account, including:
 *    - `email`, `payer_id`, `payment_token`, `venmo_surname`, and `venmo_username`.
 *
 * ## Example output
 * ```json
 * {
 *   "nonce": "abc123",
 *   "details": {
 *     "email": "user@example.com",
 *     "payer_id": "payer_001",
 *     "payment_token": "abc123",
 *     "venmo_surname": "Example",
 *     "venmo_username": "@example_user"
 *   }
 * }
 * ```
 *
 * @return A JSON-ready [JSONObject] representation of the Venmo account nonce.
 */
internal fun VenmoAccountNonce.toJson(): JSONObject = JSONObject().apply {
  // A null field leaves its key out, because JSONObject.put with a null value removes the mapping.
  val detailsObj = JSONObject().apply {
    put("email", email)
    put("payer_id", payerId)
    put("payment_token", paymentToken)
    put("venmo_surname", surname)
    put("venmo_username", username)
  }

  // The top-level nonce is the payment token, the same value as details.payment_token.
  put("nonce", paymentToken)
  put("details", detailsObj)
}
