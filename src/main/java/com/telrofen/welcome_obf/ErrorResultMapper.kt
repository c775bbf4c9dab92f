/*
 * Turns any error from the liveness stat upload into an ERROR result that keeps the throwable, so
 * the stream continues with a value instead of failing.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.results.ResultCode
import io.reactivex.Single
import io.reactivex.SingleSource

internal object ErrorResultMapper : (Throwable) -> SingleSource<FaceLoginAttemptSyncer.WrappedLivenessStatResult> {
    override fun invoke(
        error: Throwable
    ): Single<FaceLoginAttemptSyncer.WrappedLivenessStatResult> = Single.just(
            FaceLoginAttemptSyncer.WrappedLivenessStatResult(
                resultCode = ResultCode.ERROR,
                error = error
            )
        )
}
