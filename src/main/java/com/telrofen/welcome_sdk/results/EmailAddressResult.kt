package com.telrofen.welcome_sdk.results

/** Result of the e-mail module: the verified (or captured) address on success. */
class EmailAddressResult @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
    val emailAddress: String? = null,
) : BaseResult(resultCode, error)
