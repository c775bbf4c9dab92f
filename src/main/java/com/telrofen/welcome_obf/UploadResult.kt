package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess

/** What replaying a stored capture's upload gave: the server's answer, or the error kept instead of failing the sync. */
class UploadResult private constructor(val response: ResponseSuccess?, val error: Throwable?) {
    constructor(response: ResponseSuccess) : this(response, null)

    constructor(error: Throwable) : this(null, error)

    val isSuccess: Boolean get() = response?.isSuccess == true
}

/** Records the outcome of a stored capture's upload against the stored step ([id] is its row). */
fun interface UploadResultProcessor {
    fun invoke(result: UploadResult, id: Long): io.reactivex.Completable
}
