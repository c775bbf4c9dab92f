package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.commons.exceptions.IncodeGenericError
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import com.telrofen.welcome_sdk.results.CombinedConsentResult
import com.telrofen.welcome_sdk.results.ResultCode
import io.reactivex.v_2
import io.reactivex.z_2

/**
 * Maps a remote consent response into a [CombinedConsentResult].
 */
internal object ConsentResponseMapper : (ResponseSuccess) -> z_2<CombinedConsentResult> {
    /**
     * Comparing to true makes a null isSuccess count as failure, just like false.
     */
    override fun invoke(response: ResponseSuccess): z_2<CombinedConsentResult> = if (response.isSuccess == true) {
        v_2.z(
            CombinedConsentResult(
                resultCode = ResultCode.SUCCESS,
                error = null,
                consentsSigned = true,
            ),
        )
    } else {
        // The failure is emitted as a value, not an error signal, so consumers must branch on
        // resultCode.
        v_2.z(
            CombinedConsentResult(
                resultCode = ResultCode.ERROR,
                error = IncodeGenericError("Exception occurred while signing consents"),
            ),
        )
    }
}
