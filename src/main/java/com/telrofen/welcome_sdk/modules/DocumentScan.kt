package com.telrofen.welcome_sdk.modules

import com.telrofen.welcome_sdk.data.DocumentType

/** Flow step DOCUMENT_CAPTURE; its settings come from the Builder. */
class DocumentScan private constructor(builder: Builder) : BaseModule(Modules.DOCUMENT_CAPTURE) {

    val documentType: DocumentType = builder.documentType
    val allowSkipDocumentCapture: Boolean = builder.allowSkipDocumentCapture
    val documentSources: Set<DocumentSource> = builder.documentSources

    /** Where the document may come from. */
    enum class DocumentSource { CAMERA, IMAGE_UPLOAD, FILE_UPLOAD }

    class Builder {
        internal var documentType: DocumentType = DocumentType.ADDRESS_STATEMENT
        internal var allowSkipDocumentCapture: Boolean = false
        internal var documentSources: Set<DocumentSource> = DEFAULT_DOCUMENT_SOURCES
        fun setDocumentSources(value: Set<DocumentSource>) = apply { documentSources = value }
        fun setDocumentType(value: DocumentType) = apply { documentType = value }
        fun setAllowSkipDocumentCapture(value: Boolean) = apply { allowSkipDocumentCapture = value }
        fun build() = DocumentScan(this)
    }

    companion object {
        /** Every source: what a step allows unless its Builder says otherwise. */
        val DEFAULT_DOCUMENT_SOURCES: Set<DocumentSource> = DocumentSource.values().toSet()
    }
}
