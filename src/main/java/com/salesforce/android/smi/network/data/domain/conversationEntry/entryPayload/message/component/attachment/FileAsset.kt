/*
 * Models message attachments as a sealed hierarchy of image, PDF and unknown assets. They share an
 * id, a name, a MIME type, an optional URL and an optional parent entry id. Subclasses override
 * the base properties, so the base constructor arguments only mirror them. ImageAsset is open, has
 * carousel and rich-link subclasses, and writes its own equality. That equality includes the
 * runtime class, so a carousel image and a plain image with identical fields are not equal.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment

enum class AttachmentType {
    Image,
    Pdf,
    Unknown,
}

/**
 * A file attached to a message. [url] is null until the file is uploaded or served.
 */
sealed class FileAsset(
    open val id: String,
    open val name: String,
    open val mimeType: String,
    open val url: String?,
    open val parentEntryId: String?,
) {
    /**
     * This is open so the carousel and rich-link variants can extend it. It is not a data class,
     * hence the hand-written equals and hashCode below.
     */
    open class ImageAsset(
        override val id: String,
        override val url: String?,
        override val parentEntryId: String? = null,
        override val name: String,
        override val mimeType: String,
    ) : FileAsset(id, name, mimeType, url, parentEntryId) {

        /**
         * MIME strings for image formats. JPG and JPEG are separate constants with different
         * strings.
         */
        enum class ImageMimeType(val value: String) {
            PNG("image/png"),
            GIF("image/gif"),
            BMP("image/bmp"),
            JPG("image/jpg"),
            TIFF("image/tiff"),
            JPEG("image/jpeg"),
        }

        class CarouselImage(
            id: String,
            url: String?,
            parentEntryId: String? = null,
            name: String,
            mimeType: String,
        ) : ImageAsset(id, url, parentEntryId, name, mimeType)

        /**
         * The preview image of a rich link. Every field may be absent.
         */
        class RichLinkImage(
            id: String = "",
            url: String? = null,
            mimeType: String = "",
            val description: String? = null,
            name: String = "",
            parentEntryId: String? = null,
        ) : ImageAsset(id, url, parentEntryId, name, mimeType)

        /**
         * Requiring the same runtime class keeps equality symmetric between ImageAsset and its
         * subclasses. Beyond the class, only id, url, name, mimeType and parentEntryId are
         * compared.
         */
        override fun equals(other: Any?): Boolean = other is ImageAsset && other.javaClass == javaClass &&
            other.id == id && other.url == url && other.name == name && other.mimeType == mimeType &&
            other.parentEntryId == parentEntryId

        /**
         * This hashes the class plus the same fields equals compares, so equal assets always hash
         * alike.
         */
        override fun hashCode(): Int = listOf(javaClass, id, url, name, mimeType, parentEntryId).hashCode()
    }

    /**
     * mimeType defaults to the PdfMimeType.PDF string, application/pdf, when none is passed.
     */
    data class PdfAsset(
        override val id: String,
        override val url: String?,
        override val parentEntryId: String? = null,
        override val name: String,
        override val mimeType: String = PdfMimeType.PDF.value,
    ) : FileAsset(id, name, mimeType, url, parentEntryId) {
        enum class PdfMimeType(val value: String) {
            PDF("application/pdf"),
        }
    }

    /**
     * The catch-all asset keeps whatever MIME type it is given.
     */
    data class UnknownAsset(
        override val id: String,
        override val url: String?,
        override val parentEntryId: String? = null,
        override val name: String,
        override val mimeType: String,
    ) : FileAsset(id, name, mimeType, url, parentEntryId)
}
