package com.telrofen.welcome_sdk.results

/** Result of the CURP validation module; [isFinalAttempt] is false while the user may retry. */
class CurpValidationResult @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
    val curp: String? = null,
    val isValid: Boolean = false,
    val isFinalAttempt: Boolean = true,
) : BaseResult(resultCode, error)
