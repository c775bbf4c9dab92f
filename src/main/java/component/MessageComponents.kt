package component

import android.net.Uri
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat

/**
 * A file attached to a message (table DatabaseAttachment).
 */
data class AttachmentEntity(
    val id: String,
    val name: String,
    val mimeType: String,
    val url: String?,
    val parentEntryId: String,
)

/**
 * A web page shown by a message (table DatabaseWebView).
 */
data class WebViewEntity(
    val id: String,
    val title: String,
    val url: Uri?,
    val queryParams: Map<String, String>,
    val pathParams: Map<String, String>,
    val parentEntryId: String,
    val formattedUrl: Uri?,
)

/**
 * A rich link's preview (table DatabaseRichLink).
 */
data class DatabaseRichLink(
    val imageId: String,
    val title: String,
    val url: String,
    val assetUrl: String,
    val mimeType: String,
    val description: String?,
    val name: String,
    val parentEntryId: String,
)

/**
 * Marks a message as a carousel (table DatabaseCarousel).
 */
data class CarouselEntity(
    val parentEntryId: String,
)

/**
 * An option of a choices message, menu or form input (table DatabaseOptionItem); [sortId] keeps
 * the options in the order they came in.
 */
data class OptionData(
    val optionId: String,
    val title: String?,
    val type: MessageFormat.FormatType,
    val sortId: Int,
    val optionValue: String?,
    val parentId: String,
) {
    val index: Int get() = sortId
}

/**
 * A carousel card (table DatabaseItemWithInteractions); [itemId] is generated.
 */
data class DatabaseItemWithInteractions(
    val parentEntryId: String,
    val title: String,
    val subTitle: String?,
    val imageId: String,
    val itemId: Long = 0,
)

/**
 * A carousel card with its options.
 */
data class InteractionGroup(
    val titleImage: DatabaseItemWithInteractions,
    val interactions: List<OptionData>,
)

/**
 * A carousel with its cards and images.
 */
data class CarouselContent(
    val carousel: CarouselEntity,
    val interactionItems: List<InteractionGroup>,
    val assets: List<AttachmentEntity>,
)
