/*
 * Carries a document scan outcome: zero-default ids, success flag, nullable type, two optional
 * string-keyed data maps and an error string.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.data.DocumentType

data class DocumentScanResultEntity(
    val id: Long = 0L,
    val documentScanId: Long = 0L,
    val isSuccess: Boolean = false,
    val documentType: DocumentType?,
    val documentScanOcrData: Map<String,Any?>? = null,
    val documentScanExtendedOcrData: Map<String,Any?>? = null,
    val error: String?
)
