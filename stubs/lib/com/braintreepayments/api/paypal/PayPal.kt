// Stand-in for Braintree PayPal v5 (com.braintreepayments.api:paypal 5.x, not served): billing, so every checkout ends
// unpaid. The client builds the auth request, the launcher records the started request and opens no browser, and a
// return to the app carries no result (the person did not pay); tokenize answers Cancel.
package com.braintreepayments.api.paypal

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import java.util.UUID

abstract class PayPalRequest(
    val hasUserLocationConsent: Boolean,
    val enablePayPalAppSwitch: Boolean,
    val localeCode: String?,
    val userAuthenticationEmail: String?,
)

enum class PayPalPaymentIntent(val stringValue: String) {
    ORDER("order"),
    SALE("sale"),
    AUTHORIZE("authorize");

    companion object {
        fun fromString(string: String?): PayPalPaymentIntent? =
            entries.firstOrNull { it.stringValue.equals(string, ignoreCase = true) }
    }
}

enum class PayPalPaymentUserAction(val stringValue: String) {
    USER_ACTION_DEFAULT(""),
    USER_ACTION_COMMIT("commit"),
}

class PayPalCheckoutRequest(
    val amount: String,
    hasUserLocationConsent: Boolean,
    val intent: PayPalPaymentIntent = PayPalPaymentIntent.AUTHORIZE,
    val userAction: PayPalPaymentUserAction = PayPalPaymentUserAction.USER_ACTION_DEFAULT,
    val currencyCode: String? = null,
    enablePayPalAppSwitch: Boolean = false,
    localeCode: String? = null,
    userAuthenticationEmail: String? = null,
) : PayPalRequest(hasUserLocationConsent, enablePayPalAppSwitch, localeCode, userAuthenticationEmail)

class PayPalVaultRequest(
    hasUserLocationConsent: Boolean,
    enablePayPalAppSwitch: Boolean = false,
    localeCode: String? = null,
    val isShippingAddressRequired: Boolean = false,
    userAuthenticationEmail: String? = null,
) : PayPalRequest(hasUserLocationConsent, enablePayPalAppSwitch, localeCode, userAuthenticationEmail)

class PayPalAccountNonce(val nonce: String, val email: String?, val payerId: String?)

sealed class PayPalPaymentAuthRequest {
    class ReadyToLaunch(val request: PayPalRequest, val returnUrl: Uri) : PayPalPaymentAuthRequest()
    class Failure(val error: Exception) : PayPalPaymentAuthRequest()
}

sealed class PayPalPendingRequest {
    class Started(val pendingRequestString: String) : PayPalPendingRequest()
    class Failure(val error: Exception) : PayPalPendingRequest()
}

sealed class PayPalPaymentAuthResult {
    class Success(val pendingRequestString: String) : PayPalPaymentAuthResult()
    object NoResult : PayPalPaymentAuthResult()
}

sealed class PayPalResult {
    class Success(val nonce: PayPalAccountNonce) : PayPalResult()
    class Failure(val error: Exception) : PayPalResult()
    object Cancel : PayPalResult()
}

class PayPalClient(
    val context: Context,
    val authorization: String,
    val appLinkReturnUrl: Uri,
    val deepLinkFallbackUrlScheme: String? = null,
) {
    /**
     * Only a blank authorization is checked here, and ReadyToLaunch comes back at once.
     * Braintree's client contacts the gateway before answering.
     */
    fun createPaymentAuthRequest(
        context: Context,
        request: PayPalRequest,
        callback: paypal.RequestCallback,
    ) {
        val answer = if (authorization.isBlank()) {
            PayPalPaymentAuthRequest.Failure(IllegalArgumentException("Authorization is blank"))
        } else {
            PayPalPaymentAuthRequest.ReadyToLaunch(request, appLinkReturnUrl)
        }
        callback.onSuccess(answer)
    }

    /** Unpaid: nothing was approved, so there is no nonce. */
    fun tokenize(authResult: PayPalPaymentAuthResult.Success, callback: paypal.AccountCallback) {
        callback.onSuccess(PayPalResult.Cancel)
    }
}

class PayPalLauncher {
    fun launch(activity: ComponentActivity, request: PayPalPaymentAuthRequest.ReadyToLaunch): PayPalPendingRequest =
        PayPalPendingRequest.Started(UUID.randomUUID().toString())

    /** The person comes back without paying: no result, whatever the intent carries. */
    fun handleReturnToApp(pendingRequest: PayPalPendingRequest.Started, intent: Intent): PayPalPaymentAuthResult =
        PayPalPaymentAuthResult.NoResult
}
