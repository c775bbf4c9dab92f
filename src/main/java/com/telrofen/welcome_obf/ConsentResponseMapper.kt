/*
 * Turns a consent-signing response into a one-item Single: SUCCESS with consentsSigned set when
 * the response reports success, otherwise ERROR with a generic error.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.commons.exceptions.IncodeGenericError
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import com.telrofen.welcome_sdk.results.CombinedConsentResult
import com.telrofen.welcome_sdk.results.ResultCode
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Maps a remote consent response into a [CombinedConsentResult].
 */
internal object ConsentResponseMapper : (ResponseSuccess) -> SingleSource<CombinedConsentResult> {
    /**
     * A null isSuccess fails the equality check with true, so it is treated like false.
     */
    override fun invoke(response: ResponseSuccess): SingleSource<CombinedConsentResult> = if (response.isSuccess == true) {
        Single.just(
            CombinedConsentResult(
                resultCode = ResultCode.SUCCESS,
                error = null,
                consentsSigned = true,
            ),
        )
    } else {
        // The failure result carries a fixed message and no detail from the response.
        Single.just(
            CombinedConsentResult(
                resultCode = ResultCode.ERROR,
                error = IncodeGenericError("Exception occurred while signing consents"),
            ),
        )
    }
}
