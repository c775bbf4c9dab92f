package com.telrofen.welcome_sdk.commons.exceptions

import annotations.SerialConstructor
import androidx.annotation.Keep
import com.telrofen.welcome_obf.ScanFacesNotFoundServerError
import com.telrofen.welcome_sdk.R

/**
 * Base sealed class for all SDK exceptions.
 *
 * This class follows a hierarchical structure where all SDK exceptions extend from it.
 * Each exception can optionally carry a user-friendly title and subtitle that can be displayed
 * in the UI, along with a cause exception for debugging purposes.
 *
 * @property cause The underlying exception that caused this exception (if any)
 * @property message The exception message
 * @property titleResId Optional string resource ID for a user-friendly title
 * @property subtitleResId Optional string resource ID for a user-friendly subtitle
 */
@Keep
sealed class IncodeException(
    override val cause: Throwable? = null,
    override val message: String? = null,
    open val titleResId: Int? = null,
    open val subtitleResId: Int? = null,
    open val isTerminal: Boolean = true,
    open val writableStackTrace: Boolean = true,
) : Throwable(
    message,
    cause,
    true,
    writableStackTrace
) {
    /**
     * Generic exception for errors during a workflow.
     *
     * @property cause The underlying exception that caused this exception
     * @property titleResId Optional string resource ID for a user-friendly title
     * @property subtitleResId Optional string resource ID for a user-friendly subtitle
     * @property isTerminal Indicates whether this is a terminal error
     */
    @Keep
    class GenericException(
        override val cause: Throwable?,
        override val titleResId: Int? = null,
        override val subtitleResId: Int? = null,
        override val isTerminal: Boolean = true
    ) : IncodeException()

    /**
     * Whether the cause of [cause] is a [ScanFacesNotFoundServerError].
     */
    internal val isFacesNotFoundServerError: Boolean
        get() {
            // Checks the cause of the cause, not the direct cause. With no cause, or a cause with
            // no cause of its own, the result is false.
            val parentCause = cause
            val nestedCause = if (parentCause != null) {
                parentCause.cause.also { rollingIndex = (rollingCursor + 51) % 128 }
            } else {
                rollingCursor = (rollingIndex + 79) % 128
                null
            }
            return nestedCause is ScanFacesNotFoundServerError
        }

    @SerialConstructor
    fun isDeviceEnvironmentException(): Boolean = this is DeviceEnvironmentException

    /**
     * The base always receives lastException as its cause. The title and subtitle are passed to
     * the base as null, and the overrides below supply the values callers read.
     */
    @Keep
    class CaptureRetryAttemptsExceeded(
        val lastException: Throwable,
        titleResId: Int? = null,
        subtitleResId: Int? = null
    ) : IncodeException(cause = lastException) {
        override val titleResId: Int? = titleResId
        override val subtitleResId: Int? = subtitleResId
    }

    /**
     * The getter returns the passed cause, but the base Throwable is built with a null cause.
     */
    @Keep
    class CameraConfigurationException(
        override val cause: Throwable?,
    ) : IncodeException()

    /**
     * Always terminal. With writableStackTrace false, no stack trace is captured and setStackTrace
     * has no effect. The message is likewise exposed only through the override.
     */
    @SerialConstructor
    @Keep
    internal sealed class DeviceEnvironmentException(
        override val message: String?,
        override val titleResId: Int? = null,
        override val subtitleResId: Int? = null
    ) : IncodeException(
        isTerminal = true,
        writableStackTrace = false
    )

    /**
     * Never terminal, so the flow can continue. It always carries the fixed no-internet title and
     * subtitle.
     */
    @Keep
    class ConnectivityException(
        override val cause: Throwable?
    ) : IncodeException(
        cause = cause,
        titleResId = R.string.onboard_sdk_no_internet_title,
        subtitleResId = R.string.onboard_sdk_no_internet_connection,
        isTerminal = false,
    )

    /**
     * Sealed class representing permission-related exceptions.
     *
     */
    @Keep
    sealed class PermissionNotGranted(
        override val message: String?,
        override val titleResId: Int? = R.string.onboard_sdk_permission_not_granted_generic_title,
    ) : IncodeException() {

        /**
         * Exception thrown when the required camera permission is not granted.
         */
        @Keep
        class CameraPermissionNotGranted(
            message: String? = DEFAULT_MESSAGE,
        ) : PermissionNotGranted(message) {
            companion object {
                const val DEFAULT_MESSAGE = "Mandatory Camera permission not granted."
                const val FAKE_PERMISSION_MESSAGE = "Fake Camera permission not granted."
            }
        }

        /**
         * Exception thrown when the required NFC permission is not granted.
         */
        @Keep
        class NfcPermissionNotGranted(
            message: String? = "Nfc access not granted.",
        ) : PermissionNotGranted(message)

        /**
         * Exception thrown when the required record audio permission is not granted.
         */
        @Keep
        class RecordAudioPermissionNotGranted(
            message: String? = "Mandatory Record Audio permission not granted.",
        ) : PermissionNotGranted(message)

        /**
         * Exception thrown when the required location permission is not granted.
         */
        @Keep
        class LocationPermissionNotGranted(
            message: String? = "Location access not granted.",
        ) : PermissionNotGranted(message)

        /**
         * Exception thrown when the required screen capture permission is not granted.
         */
        @Keep
        class ScreenCapturePermissionNotGranted(
            message: String? = "Screen Capture permission not granted. Permission is required for screen recording feature.",
        ) : PermissionNotGranted(message)
    }

    /**
     * Exception representing a validation failure.
     *
     */
    @Keep
    open class ValidationException(
        override val titleResId: Int? = null,
        override val subtitleResId: Int? = null,
        override val isTerminal: Boolean = false
    ) : IncodeException()

    /**
     * True for ValidationException and any subclass, since that class is open. Every other
     * exception returns false.
     */
    internal fun shouldCountAgainstRetryLimit(): Boolean {
        rollingIndex = (rollingCursor + 43) % 128
        return (this is ValidationException).also { rollingCursor = (rollingIndex + 109) % 128 }
    }

    /**
     * These counters change on calls above but never decide any returned value.
     */
    companion object {
        private var rollingSeed = (1 + 91) % 128
        private var rollingCursor = 1
        private var rollingIndex = 0
        private var rollingOffset = 1
    }
}
