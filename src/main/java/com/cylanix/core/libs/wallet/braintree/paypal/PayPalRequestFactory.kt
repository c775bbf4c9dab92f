/*
 * Turns a params JSON string into a Braintree PayPalRequest. The JSON is first parsed into Params,
 * whose fromJson returns null when any required field is missing. The flow string then chooses
 * between the checkout and vault request built in buildRequest. Malformed JSON and missing fields
 * give null. A flow name other than checkout or vault, in any case, throws
 * IllegalArgumentException out of createRequest, because parseFlow runs outside runCatching.
 */
package com.cylanix.core.libs.wallet.braintree.paypal

import com.braintreepayments.api.paypal.PayPalCheckoutRequest
import com.braintreepayments.api.paypal.PayPalPaymentIntent
import com.braintreepayments.api.paypal.PayPalPaymentUserAction
import com.braintreepayments.api.paypal.PayPalRequest
import com.braintreepayments.api.paypal.PayPalVaultRequest
import com.cylanix.core.libs.wallet.braintree.paypal.JsonFieldReader.readBoolean
import com.cylanix.core.libs.wallet.braintree.paypal.JsonFieldReader.readString
import org.json.JSONObject

object PayPalRequestFactory {

    // Returns null when the JSON is malformed or a required field is missing.
    fun createRequest(paramsJson: String): PayPalRequest? {
        // runCatching catches errors from the JSONObject constructor, and the elvis return maps a
        // null from fromJson to null as well.
        val params = runCatching { Params.fromJson(JSONObject(paramsJson)) }.getOrNull()
            ?: return null
        return buildRequest(Flow.parseFlow(params.flow), params)
    }

    /**
     * Only checkout uses amount, currency, intent and user action (one the library doesn't know
     * keeps its default), and only vault uses enableShippingAddress. Location consent is always
     * false for both.
     */
    private fun buildRequest(flow: Flow, params: Params) = when (flow) {
        // Amount is the raw text of the JSON value, so the number 12.5 becomes "12.5". An intent
        // that fromString does not know falls back to AUTHORIZE, and userAction is matched against
        // stringValue ignoring case.
        Flow.CHECKOUT -> PayPalCheckoutRequest(
            amount = params.amount,
            hasUserLocationConsent = false,
            intent = PayPalPaymentIntent.fromString(params.intent) ?: PayPalPaymentIntent.AUTHORIZE,
            userAction = PayPalPaymentUserAction.entries
                .firstOrNull { it.stringValue.equals(params.userAction, ignoreCase = true) }
                ?: PayPalPaymentUserAction.USER_ACTION_DEFAULT,
            currencyCode = params.currency,
            enablePayPalAppSwitch = params.appSwitchEnabled,
            localeCode = params.locale,
            userAuthenticationEmail = params.userEmail
        )

        // fromJson still requires the checkout-only fields, so a vault payload missing any of them
        // is rejected before this point.
        Flow.VAULT -> PayPalVaultRequest(
            hasUserLocationConsent = false,
            enablePayPalAppSwitch = params.appSwitchEnabled,
            localeCode = params.locale,
            isShippingAddressRequired = params.enableShippingAddress,
            userAuthenticationEmail = params.userEmail
        )
    }

    private data class Params(
        val appSwitchEnabled: Boolean,
        val flow: String,
        val intent: String,
        val currency: String,
        val locale: String,
        val enableShippingAddress: Boolean,
        val userAction: String,
        val amount: String,
        val userEmail: String?
    ) {
        companion object {
            fun fromJson(json: JSONObject): Params? {
                // Required fields are read in order, and the first one absent returns null. Keys
                // are case-sensitive, e.g. "useraction" is all lowercase while
                // "userAuthenticationEmail" is camel case.
                val appSwitchEnabled = readBoolean(json, "walletUmPayPalAppSwitchEnabled") ?: return null
                val flow = readString(json, "flow") ?: return null
                val intent = readString(json, "intent") ?: return null
                val currency = readString(json, "currency") ?: return null
                val locale = readString(json, "locale") ?: return null
                val enableShippingAddress = readBoolean(json, "enableShippingAddress") ?: return null
                val userAction = readString(json, "useraction") ?: return null
                // amount is read with opt rather than readString, so either a number or a string
                // is accepted. A JSON null counts as missing, but an empty string passes.
                val amountValue = json.opt("amount")
                if (amountValue == null || amountValue == JSONObject.NULL) {
                    return null
                }
                val amount = amountValue.toString()
                // The email is optional, and a blank value or "null" stays null.
                val userEmail = readString(json, "userAuthenticationEmail")
                return Params(
                    appSwitchEnabled = appSwitchEnabled,
                    flow = flow,
                    intent = intent,
                    currency = currency,
                    locale = locale,
                    enableShippingAddress = enableShippingAddress,
                    userAction = userAction,
                    amount = amount,
                    userEmail = userEmail
                )
            }
        }
    }

    private enum class Flow {
        CHECKOUT,
        VAULT;

        companion object {
            /**
             * Enum names are matched ignoring case, so "Checkout" and "vault" are both accepted.
             */
            fun findByName(raw: String): Flow? {
                return entries.firstOrNull { it.name.equals(raw, ignoreCase = true) }
            }

            fun parseFlow(raw: String): Flow {
                return findByName(raw)
                    ?: throw IllegalArgumentException("Unsupported flow: $raw")
            }
        }
    }

}
