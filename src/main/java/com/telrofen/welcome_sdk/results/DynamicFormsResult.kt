package com.telrofen.welcome_sdk.results

/** Result of the dynamic forms module: the answers sent, by question id. */
class DynamicFormsResult @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
    val answers: Map<String, String> = emptyMap(),
) : BaseResult(resultCode, error)
