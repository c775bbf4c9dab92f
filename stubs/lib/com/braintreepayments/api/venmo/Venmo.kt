// Stand-in for Braintree Venmo v5 (com.braintreepayments.api:venmo 5.x, not served): billing, so every Venmo payment
// ends unpaid. The client builds the auth request, the launcher records the started request and opens no app, and a
// return to the app carries no result; tokenize answers Cancel. VenmoRequest itself is the app's own copy.
package com.braintreepayments.api.venmo

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.ComponentActivity
import java.util.UUID

enum class VenmoPaymentMethodUsage { SINGLE_USE, MULTI_USE }

class VenmoLineItem(val name: String?, val quantity: Int, val unitAmount: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(quantity)
        parcel.writeString(unitAmount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VenmoLineItem> = object : Parcelable.Creator<VenmoLineItem> {
            override fun createFromParcel(parcel: Parcel) = VenmoLineItem(parcel.readString(), parcel.readInt(), parcel.readString())
            override fun newArray(size: Int): Array<VenmoLineItem?> = arrayOfNulls(size)
        }
    }
}

class VenmoAccountNonce(
    val paymentToken: String,
    val email: String?,
    val payerId: String?,
    val surname: String?,
    val username: String?,
)

sealed class VenmoPaymentAuthRequest {
    class ReadyToLaunch(val request: VenmoRequest, val returnUrl: Uri) : VenmoPaymentAuthRequest()
    class Failure(val error: Exception) : VenmoPaymentAuthRequest()
}

sealed class VenmoPendingRequest {
    class Started(val pendingRequestString: String) : VenmoPendingRequest()
    class Failure(val error: Exception) : VenmoPendingRequest()
}

sealed class VenmoPaymentAuthResult {
    class Success(val pendingRequestString: String) : VenmoPaymentAuthResult()
    object NoResult : VenmoPaymentAuthResult()
}

sealed class VenmoResult {
    class Success(val nonce: VenmoAccountNonce) : VenmoResult()
    class Failure(val error: Exception) : VenmoResult()
    object Cancel : VenmoResult()
}

class VenmoClient(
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
        request: VenmoRequest,
        callback: (VenmoPaymentAuthRequest) -> Unit,
    ) {
        val answer = if (authorization.isBlank()) {
            VenmoPaymentAuthRequest.Failure(IllegalArgumentException("Authorization is blank"))
        } else {
            VenmoPaymentAuthRequest.ReadyToLaunch(request, appLinkReturnUrl)
        }
        callback(answer)
    }

    /** Unpaid: nothing was approved, so there is no nonce. */
    fun tokenize(authResult: VenmoPaymentAuthResult.Success, callback: (VenmoResult) -> Unit) {
        callback(VenmoResult.Cancel)
    }
}

class VenmoLauncher {
    fun launch(activity: ComponentActivity, request: VenmoPaymentAuthRequest.ReadyToLaunch): VenmoPendingRequest =
        VenmoPendingRequest.Started(UUID.randomUUID().toString())

    fun handleReturnToApp(pendingRequest: VenmoPendingRequest.Started, intent: Intent): VenmoPaymentAuthResult =
        VenmoPaymentAuthResult.NoResult
}
