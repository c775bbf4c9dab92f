package com.telrofen.welcome_sdk.ui.selfie_capture

import com.telrofen.welcome_obf.toIncodeException
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.results.SelfieScanResult
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.rx2.asFlow

/**
 * Asks the backend for a manual selfie check. If that request fails, the selfie result is marked as an
 * error with all attempts exhausted and [IncodeException.CaptureRetryAttemptsExceeded] is thrown.
 */
internal suspend fun requestManualSelfieCheck(
    repository: SelfieCaptureRepository,
    selfieScanResult: SelfieScanResult?,
): ResponseSuccess {
    val response = try {
        // single() fails if the stream ends without a value or emits more than one; that failure
        // is caught below like any request error.
        repository.repo.setManualSelfieCheckNeeded(true).asFlow().single()
    } catch (e: Throwable) {
        val exception = e.toIncodeException()
        val retryAttemptsExceeded = IncodeException.CaptureRetryAttemptsExceeded(
            exception,
            exception.titleResId,
            R.string.onboard_sdk_face_scan_failed_feedback_selfie_capture_total_failure_hint,
        )
        // Fields are set before throwing so a non-null result still records the error and
        // exhausted attempts for the caller.
        selfieScanResult?.resultCode = ResultCode.ERROR
        selfieScanResult?.error = retryAttemptsExceeded
        selfieScanResult?.allAttemptsExhausted = true
        throw retryAttemptsExceeded
    }
    return response!!
}
