/*
 * Turns a RefreshResult into a one-entry map under fd_native_biometrics_error, or null when
 * nothing should be reported.
 */
package app.bridge2

import app.session.RefreshResult

object BiometricErrorMapper {
    /**
     * InProgress and Success both give the unknown-error JSON and Idle gives the cancelled code.
     * NetworkFailure passes its errorBody through as is, and NotStarted and Failed give null.
     */
    internal fun toErrorPayload(result: RefreshResult): Map<String, String>? =
        when (result) {
            is RefreshResult.InProgress,
            is RefreshResult.Success -> mapOf(
                "fd_native_biometrics_error" to """{ "error_code": "NativeBiometricsUnknownError" }"""
            )

            is RefreshResult.Idle -> mapOf(
                "fd_native_biometrics_error" to """{ "error_code": "NativeBiometricsChallengeCancelled" }"""
            )

            is RefreshResult.NetworkFailure -> mapOf(
                "fd_native_biometrics_error" to result.errorBody
            )

            is RefreshResult.NotStarted, RefreshResult.Failed -> null
        }
}
