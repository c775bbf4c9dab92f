package com.telrofen.welcome_sdk.data

/** Carries a sync failure through the Rx chain together with the number of attempts left unsent. */
class FaceLoginAttemptSyncErrorWrapper(
    cause: Throwable,
    val attemptCount: Int,
) : RuntimeException(cause)
