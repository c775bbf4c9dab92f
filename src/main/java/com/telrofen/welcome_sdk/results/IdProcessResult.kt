package com.telrofen.welcome_sdk.results

import com.telrofen.welcome_sdk.IncodeWelcome

/** Result of the process-ID module: what the server read from the ID. */
class IdProcessResult @JvmOverloads constructor(
    resultCode: ResultCode,
    val ocrData: IncodeWelcome.OCRData? = null,
    error: Throwable? = null,
) : BaseResult(resultCode, error)
