/*
 * Converts a liveness stat upload response into a WrappedLivenessStatResult emitted as a Single:
 * SUCCESS with no error when the response reports success, otherwise ERROR.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.commons.exceptions.IncodeGenericError
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import com.telrofen.welcome_sdk.results.ResultCode
import io.reactivex.Single

internal object LivenessStatResponseMapper :
    (ResponseSuccess) -> Single<FaceLoginAttemptSyncer.WrappedLivenessStatResult> {
    override fun invoke(
        response: ResponseSuccess
    ): Single<FaceLoginAttemptSyncer.WrappedLivenessStatResult> = if (response.isSuccess) {
        Single.just(
            FaceLoginAttemptSyncer.WrappedLivenessStatResult(
                resultCode = ResultCode.SUCCESS,
                error = null
            )
        )
    } else {
        // The response gives no throwable, so a generic error is created for the syncer to
        // classify and store.
        Single.just(
            FaceLoginAttemptSyncer.WrappedLivenessStatResult(
                resultCode = ResultCode.ERROR,
                error = IncodeGenericError("Exception occurred while sending liveness stat.")
            )
        )
    }
}
