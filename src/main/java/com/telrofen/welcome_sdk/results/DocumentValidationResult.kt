package com.telrofen.welcome_sdk.results

import com.telrofen.welcome_sdk.data.DocumentType

/** Result of a document upload (proof of address ...): which document, and the file sent. */
class DocumentValidationResult @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
    val documentType: DocumentType? = null,
    val documentPath: String? = null,
) : BaseResult(resultCode, error)
