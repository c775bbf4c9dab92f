package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.results.ResultCode
import io.reactivex.v_2
import io.reactivex.z_2

/**
 * Keeps the original throwable so its connectivity or network code decides whether the attempt is
 * retried.
 */
internal object ErrorResultMapper : (Throwable) -> z_2<FaceLoginAttemptSyncer.WrappedLivenessStatResult> {
    override fun invoke(
        error: Throwable
    ): v_2<FaceLoginAttemptSyncer.WrappedLivenessStatResult> = v_2.z(
            FaceLoginAttemptSyncer.WrappedLivenessStatResult(
                resultCode = ResultCode.ERROR,
                error = error
            )
        )
}
