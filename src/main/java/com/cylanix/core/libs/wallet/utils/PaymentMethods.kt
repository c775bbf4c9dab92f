package com.cylanix.core.libs.wallet.utils

import org.json.JSONObject

/**
 * Safely extracts the method from a JSON-formatted payment method string.
 *
 * @return The method if present, or null if the JSON is malformed or the field is missing.
 */
private fun String.extractMethod(): String? = runCatching {
  // getJSONObject and getString throw when a key is missing or has the wrong type. runCatching
  // turns that, and any parse error, into null.
  JSONObject(this).getJSONObject("data")
    .getString("method")
}.getOrNull()

/**
 * Safely extracts the platform from a JSON-formatted payment method string.
 *
 * @return The platform if present, or null if the JSON is malformed or the field is missing.
 */
private fun String.extractPlatform(): String? = runCatching {
  JSONObject(this).getString("platform")
}.getOrNull()

/**
 * Checks if this JSON-formatted payment method string matches the given [method]:
 * • The `platform` field must name the provider of the method
 * • For Braintree methods, the `data.method` field must also name PayPal or Venmo
 *
 * @return True if the string corresponds to the given payment method, false otherwise.
 */
internal fun String?.matchesProvider(method: String): Boolean {
  // Null or blank input returns false without parsing. A string with no readable platform also
  // returns false for every method.
  val platform = orEmpty().takeIf(String::isNotBlank)?.extractPlatform() ?: return false
  return when (method) {
    "payment/PAYPAL" -> {
      // PayPal and Venmo share the Braintree platform, so only data.method tells them apart. Both
      // comparisons ignore case.
      platform.equals("braintree", true) &&
          orEmpty().extractMethod()?.equals("paypal", true) == true
    }

    "payment/VENMO" -> {
      platform.equals("braintree", true) &&
          orEmpty().extractMethod()?.equals("venmo", true) == true
    }

    "payment/INTERCHECKS_ACH" ->
      platform.equals("interchecks", true)

    "payment/PAY_WITH_MY_BANK_ACH" ->
      platform.equals("garvevio", true)

    else -> false
  }
}

/**
 * Safely converts a given method string into a [PaymentProvider] if it matches a known method.
 *
 * @return The corresponding [PaymentProvider], or null if the method is unrecognized.
 */
internal fun String.toProviderMethod(): PaymentProvider? = when (this) {
  "payment/INTERCHECKS_ACH" -> PaymentProvider.INTERCHECKS
  "payment/VENMO" -> PaymentProvider.VENMO
  "payment/PAY_WITH_MY_BANK_ACH" -> PaymentProvider.GARVEVIO
  "payment/PAYPAL" -> PaymentProvider.PAYPAL
  else -> null
}
