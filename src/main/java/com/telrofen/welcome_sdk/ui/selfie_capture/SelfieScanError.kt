/*
 * Errors the selfie scan can raise, each subclass forwarding its cause or message to the Throwable
 * base so the error can be thrown or carried as a result value.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture

import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureValidationException

internal sealed class SelfieScanError(
    override val cause: Throwable? = null,
    override val message: String? = null
) : Throwable(message, cause) {
    class ValidationError(cause: IdCaptureValidationException) : SelfieScanError(cause)

    class ConnectivityError(override val cause: Throwable?) : SelfieScanError(cause)

    /**
     * This error has no cause, and the denied permission's name is kept apart from the message.
     */
    class PermissionNotGranted(override val message: String?, val permission: String) : SelfieScanError() {
        companion object
    }

    class UnknownError(override val cause: Throwable?) : SelfieScanError(cause)

    class DeviceEnvironmentException(override val message: String?) : SelfieScanError(message = message)
}
