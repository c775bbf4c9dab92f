package com.telrofen.welcome_sdk.modules

import com.telrofen.welcome_sdk.data.DocumentType

/** Flow step DOCUMENT_CAPTURE; its settings come from the Builder. */
class DocumentScan private constructor(builder: Builder) : BaseModule(Modules.DOCUMENT_CAPTURE) {

    val documentType: DocumentType = builder.documentType
    val allowSkipDocumentCapture: Boolean = builder.allowSkipDocumentCapture

    class Builder {
        internal var documentType: DocumentType = DocumentType.ADDRESS_STATEMENT
        internal var allowSkipDocumentCapture: Boolean = false
        fun setDocumentType(value: DocumentType) = apply { documentType = value }
        fun setAllowSkipDocumentCapture(value: Boolean) = apply { allowSkipDocumentCapture = value }
        fun build() = DocumentScan(this)
    }
}
