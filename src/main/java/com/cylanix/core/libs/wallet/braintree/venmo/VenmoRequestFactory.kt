/*
 * Builds a Braintree VenmoRequest from a params JSON string. It returns null when the JSON is
 * malformed or when any of its four required fields is missing or invalid.
 */
package com.cylanix.core.libs.wallet.braintree.venmo

import com.braintreepayments.api.venmo.VenmoPaymentMethodUsage
import com.braintreepayments.api.venmo.VenmoRequest
import org.json.JSONObject

object VenmoRequestFactory {
    fun createRequest(paramsJson: String): VenmoRequest? {
        val params = runCatching {
            // runCatching covers malformed JSON, and the elvis covers fromJson rejecting a field.
            Params.fromJson(JSONObject(paramsJson))
        }.getOrNull() ?: return null

        // The amount goes in as the decimal text from getNumberAsString, such as "25.5"; the
        // profile id and vault are set after construction.
        return VenmoRequest(params.paymentMethodUsage, totalAmount = params.amount).apply {
            profileId = params.profileId
            shouldVault = params.vault
        }
    }

    private data class Params(
        val paymentMethodUsage: VenmoPaymentMethodUsage,
        val profileId: String,
        val amount: String,
        val vault: Boolean
    ) {
        companion object {
            fun fromJson(json: JSONObject): Params? {
                // Usage must be SINGLEUSE or MULTIUSE in any letter case; any other text stops
                // parsing.
                val usage = json.getStringOrNull("paymentMethodUsage")?.parseUsage() ?: return null
                val id = json.getStringOrNull("profileId") ?: return null
                // Amount must be present and numeric for parsing to succeed; the request built
                // above sets it as the total amount.
                val amount = json.getNumberAsString("amount") ?: return null
                // Vault must be present; a value that isn't a boolean reads as false rather than
                // failing.
                val vault = json.getBooleanOrNull("vault") ?: return null
                return Params(usage, id, amount, vault)
            }
        }
    }
}
