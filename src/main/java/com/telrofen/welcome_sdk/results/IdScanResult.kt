package com.telrofen.welcome_sdk.results

import com.telrofen.welcome_sdk.data.DocumentType
import com.telrofen.welcome_sdk.modules.IdScan

/** Result of an ID capture: the kind of ID, the side captured last and where its photo was saved. */
class IdScanResult @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
    val idType: IdScan.IdType? = null,
    val documentType: DocumentType? = null,
    val imagePath: String? = null,
) : BaseResult(resultCode, error)
