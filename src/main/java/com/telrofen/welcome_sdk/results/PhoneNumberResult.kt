package com.telrofen.welcome_sdk.results

/** Result of the phone module: the verified (or captured) phone number on success. */
class PhoneNumberResult @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
    val phoneNumber: String? = null,
) : BaseResult(resultCode, error)
