/*
 * Builds Braintree PayPal and Venmo clients for a stored Context. Each request is wrapped in a
 * ClientSpec and passed to a replaceable factory function. The default function matches on the
 * spec type and calls that client's constructor, and each create method casts the result to its
 * client type.
 */
package app.payments

import android.content.Context
import android.net.Uri
import com.braintreepayments.api.paypal.PayPalClient
import com.braintreepayments.api.venmo.VenmoClient

class ClientFactory(
    private val context: Context,
    private val clientFactory: (ClientSpec) -> Any? = { clientSpec ->
        when (clientSpec) {
            is ClientSpec.PayPal -> {
                PayPalClient(
                    clientSpec.context,
                    clientSpec.authorization,
                    clientSpec.returnUrl,
                    clientSpec.deepLinkFallbackScheme
                )
            }
            is ClientSpec.Venmo -> {
                VenmoClient(
                    clientSpec.context,
                    clientSpec.authorization,
                    clientSpec.returnUrl,
                    clientSpec.deepLinkFallbackScheme
                )
            }
        }
    },
) {

    // The Context comes from the constructor, and a null fallback scheme is passed through
    // unchanged.
    fun createPayPalClient(
        authorization: String,
        returnUrl: Uri,
        deepLinkFallbackUrlScheme: String?,
    ): PayPalClient {
        // The cast throws if a custom factory returns null or an object of another type for this
        // spec.
        return clientFactory(
            ClientSpec.PayPal(
                context,
                authorization,
                returnUrl,
                deepLinkFallbackUrlScheme
            )
        ) as PayPalClient
    }

    fun createVenmoClient(
        authorization: String,
        returnUrl: Uri,
        deepLinkFallbackUrlScheme: String?,
    ): VenmoClient {
        return clientFactory(
            ClientSpec.Venmo(
                context,
                authorization,
                returnUrl,
                deepLinkFallbackUrlScheme
            )
        ) as VenmoClient
    }
}
