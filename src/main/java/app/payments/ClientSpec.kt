/*
 * Describes which payment client to build and the inputs it needs. Because the hierarchy is
 * sealed, a when over a spec can cover both cases without an else branch.
 */
package app.payments

import android.content.Context
import android.net.Uri

sealed class ClientSpec {
    data class PayPal(
        val context: Context,
        val authorization: String,
        val returnUrl: Uri,
        val deepLinkFallbackScheme: String?,
    ) : ClientSpec()

    data class Venmo(
        val context: Context,
        val authorization: String,
        val returnUrl: Uri,
        val deepLinkFallbackScheme: String?,
    ) : ClientSpec()
}
