package com.telrofen.welcome_sdk.results

/** Result of the combined consent module: whether the consents were signed. */
class CombinedConsentResult @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
    val consentsSigned: Boolean = false,
) : BaseResult(resultCode, error)
