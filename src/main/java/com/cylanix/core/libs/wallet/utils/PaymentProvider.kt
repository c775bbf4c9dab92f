/*
 * Lists payment providers with a value, an optional callback path and two behaviour flags, which
 * default to false.
 */
package com.cylanix.core.libs.wallet.utils

/**
 * Known wallet payment providers and their resolved arguments.
 */
enum class PaymentProvider(
    val value: String,
    val callbackPath: String = "",
    val completesOnError: Boolean = false,
    val simpleCancelResponse: Boolean = false,
) {
    /**
     * Only GARVEVIO and INTERCHECKS set a callback path. The other providers keep the empty
     * default.
     */
    GARVEVIO(
        value = "Garvevio",
        callbackPath = "wallet/deposit/garvevio-callback",
    ),

    INTERCHECKS(
        value = "Interchecks",
        callbackPath = "account/deposit/interchecks",
        completesOnError = true,
    ),

    INTERAC(
        value = "Interac",
    ),

    PAYPAL(
        value = "",
        completesOnError = true,
        simpleCancelResponse = true,
    ),

    VENMO(
        value = "Venmo",
        completesOnError = true,
        simpleCancelResponse = true,
    ),
}
