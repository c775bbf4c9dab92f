/*
 * Translates the messaging SDK's attachment and rich-link payloads into AttachmentEntity and
 * DatabaseRichLink records tied to a parent entry id, and rebuilds the payload types from those
 * records. On the way in, file assets and carousel images become AttachmentEntity rows. On the way
 * out, toFileAsset picks the FileAsset subclass through attachmentTypeOf, which classifies by
 * exact mime type string. A rich link is stored as one flat record holding both image and link
 * fields but no message text, so the caller must supply that text again when rebuilding.
 */
package chat.format

import component.AttachmentEntity
import component.DatabaseRichLink
import mappers.mapEach
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.AttachmentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat

/**
 * Maps between messaging attachment/rich-link payload models and asset records.
 */
object FileAssetMapper {

    /**
     * Converts a full messaging file asset object into an attachment entity.
     */
    fun toAssetModel(
        entryId: String,
        input: FileAsset,
    ): AttachmentEntity {
        // Copies the asset fields one to one and records entryId as the owning entry; the concrete
        // FileAsset subclass is not stored, so toFileAsset later recovers it from mimeType alone.
        return AttachmentEntity(
            id = input.id,
            name = input.name,
            mimeType = input.mimeType,
            url = input.url,
            parentEntryId = entryId,
        )
    }

    /**
     * Converts a payload list of file assets into attachment entities.
     */
    fun toAssetModels(
        entryId: String,
        input: List<FileAsset>,
    ): List<AttachmentEntity> {
        // Hands the list to mapEach with a lambda that calls toAssetModel, so every resulting
        // entity gets the same parentEntryId.
        return mapEach(input) { item ->
            toAssetModel(entryId, item)
        }
    }

    /**
     * Converts a list of carousel images into attachment entities; the image id is also stored as the asset name.
     */
    fun toAssetModels(
        content: List<FileAsset.ImageAsset.CarouselImage>,
        entryId: String,
    ): List<AttachmentEntity> {
        // The carousel image's own name is not read: its id is written into both id and name, so
        // an entity read back through assetModelToCarouselImage has a name equal to its id.
        return content.map {
            AttachmentEntity(
                id = it.id,
                name = it.id,
                mimeType = it.mimeType,
                url = it.url,
                parentEntryId = entryId,
            )
        }
    }

    /**
     * Maps an attachment entity into the [FileAsset] type matching its mime type.
     */
    fun toFileAsset(input: AttachmentEntity): FileAsset {
        // There is no else branch, so this when must cover every AttachmentType case and a new
        // type needs a branch here; all three branches copy the same five fields and differ only
        // in the subclass built.
        return when (attachmentTypeOf(input.mimeType)) {
            AttachmentType.Image -> {
                FileAsset.ImageAsset(
                    id = input.id,
                    url = input.url,
                    parentEntryId = input.parentEntryId,
                    name = input.name,
                    mimeType = input.mimeType,
                )
            }

            AttachmentType.Pdf -> {
                FileAsset.PdfAsset(
                    id = input.id,
                    url = input.url,
                    parentEntryId = input.parentEntryId,
                    name = input.name,
                    mimeType = input.mimeType,
                )
            }

            AttachmentType.Unknown -> {
                FileAsset.UnknownAsset(
                    id = input.id,
                    url = input.url,
                    parentEntryId = input.parentEntryId,
                    name = input.name,
                    mimeType = input.mimeType,
                )
            }
        }
    }

    /**
     * Resolves an internal attachment type from mime type.
     */
    fun attachmentTypeOf(mimeType: String): AttachmentType {
        // Matching is exact, case-sensitive string equality against the enum values, so a mime
        // type that differs in case or carries extra parameters falls through to Unknown, as does
        // anything outside the six image values and the one PDF value.
        return when (mimeType) {
            FileAsset.ImageAsset.ImageMimeType.PNG.value,
            FileAsset.ImageAsset.ImageMimeType.GIF.value,
            FileAsset.ImageAsset.ImageMimeType.BMP.value,
            FileAsset.ImageAsset.ImageMimeType.JPG.value,
            FileAsset.ImageAsset.ImageMimeType.TIFF.value,
            FileAsset.ImageAsset.ImageMimeType.JPEG.value -> AttachmentType.Image
            FileAsset.PdfAsset.PdfMimeType.PDF.value -> AttachmentType.Pdf
            else -> AttachmentType.Unknown
        }
    }

    /**
     * Converts an attachment entity into a messaging carousel image.
     */
    fun assetModelToCarouselImage(input: AttachmentEntity): FileAsset.ImageAsset.CarouselImage {
        // Always yields a CarouselImage whatever the stored mime type, unlike toFileAsset, which
        // classifies by it.
        return FileAsset.ImageAsset.CarouselImage(
            id = input.id,
            url = input.url,
            parentEntryId = input.parentEntryId,
            name = input.name,
            mimeType = input.mimeType,
        )
    }

    /**
     * Converts rich-link payload components into a rich-link record.
     */
    fun toRichLinkModel(
        entryId: String,
        image: FileAsset.ImageAsset.RichLinkImage,
        linkItem: LinkItem,
    ): DatabaseRichLink {
        // A null image url is stored as an empty string, so assetModelsToRichLinkFormat later
        // returns an empty url rather than null; only the title text of the link's title item is
        // kept.
        return DatabaseRichLink(
            imageId = image.id,
            title = linkItem.titleItem.title,
            url = linkItem.url,
            assetUrl = image.url ?: "",
            mimeType = image.mimeType,
            description = image.description,
            name = image.name,
            parentEntryId = entryId,
        )
    }

    /**
     * Rebuilds a rich-link format from rich-link record fields.
     */
    fun assetModelsToRichLinkFormat(input: DatabaseRichLink, text: String): StaticContentFormat.RichLinkFormat {
        // The title is always rebuilt as a TitleLinkItem whatever title item type was originally
        // sent, and text comes from the caller because the record holds no message text.
        return StaticContentFormat.RichLinkFormat(
            image = FileAsset.ImageAsset.RichLinkImage(
                id = input.imageId,
                url = input.assetUrl,
                mimeType = input.mimeType,
                description = input.description,
                name = input.name,
                parentEntryId = input.parentEntryId,
            ),
            linkItem = LinkItem(
                url = input.url,
                titleItem = TitleItem.TitleLinkItem(
                    input.title
                ),
            ),
            text = text,
        )
    }
}
