/*
 * Supplies, on each call, a new document validation result marked as cancelled by the user.
 */
package com.telrofen.welcome_sdk.ui.document_capture

import com.telrofen.welcome_sdk.results.BaseResult
import com.telrofen.welcome_sdk.results.DocumentValidationResult
import com.telrofen.welcome_sdk.results.ResultCode

internal object CancelledResultProvider : () -> BaseResult {

    override fun invoke(): BaseResult {
        return DocumentValidationResult(ResultCode.USER_CANCELLED)

    }
}
