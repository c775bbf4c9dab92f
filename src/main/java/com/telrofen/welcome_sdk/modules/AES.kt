/*
 * Holds the AES step's two document settings, fixed at build time from a Builder whose values both
 * start false.
 */
package com.telrofen.welcome_sdk.modules

/** Flow step AES; its settings come from the Builder. */
class AES private constructor(builder: Builder) : BaseModule(Modules.AES) {

    /**
     * Copied from the Builder at construction, so later Builder changes don't alter a module
     * already built.
     */
    val downloadDocument: Boolean = builder.downloadDocument
    val uploadDocument: Boolean = builder.uploadDocument

    class Builder {
        internal var downloadDocument: Boolean = false
        internal var uploadDocument: Boolean = false
        /**
         * Both setters return the Builder, so calls can be chained before build().
         */
        fun setDownloadDocument(value: Boolean) = apply { downloadDocument = value }
        fun setUploadDocument(value: Boolean) = apply { uploadDocument = value }
        fun build() = AES(this)
    }
}
