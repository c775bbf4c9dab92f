/*
 * Null-tolerant JSON readers and a usage-name parser for building Venmo requests; each reader
 * returns null when the key is absent or holds JSON null.
 */
package com.cylanix.core.libs.wallet.braintree.venmo

import com.braintreepayments.api.venmo.VenmoPaymentMethodUsage
import org.json.JSONObject

/**
 * Blank text and the literal string "null" also give null.
 */
internal fun JSONObject.getStringOrNull(key: String): String? =
    if (has(key) && !isNull(key)) optString(key).takeIf { it.isNotBlank() && it != "null" } else null

/**
 * A present value that can't be read as a boolean comes back as false, not null.
 */
internal fun JSONObject.getBooleanOrNull(key: String): Boolean? =
    if (has(key) && !isNull(key)) optBoolean(key) else null

/**
 * getDouble also accepts numeric strings; the result is the double's text, so 10 becomes "10.0",
 * and non-numeric values give null.
 */
internal fun JSONObject.getNumberAsString(key: String): String? =
    if (has(key) && !isNull(key)) runCatching { getDouble(key).toString() }.getOrNull() else null

/**
 * Case-insensitive, so "singleUse" maps to SINGLE_USE; any other text gives null.
 */
internal fun String.parseUsage(): VenmoPaymentMethodUsage? = when (this.uppercase()) {
    "SINGLEUSE" -> VenmoPaymentMethodUsage.SINGLE_USE
    "MULTIUSE"  -> VenmoPaymentMethodUsage.MULTI_USE
    else        -> null
}
