/*
 * Converts choice-message option items into stored OptionData records and back, and assembles
 * carousel formats from stored carousel content. Each record keeps the position its item had in
 * the input list. Every builder that turns records back into options sorts by that index first, so
 * the original order returns whatever order the records arrive in. Carousel building reuses
 * buildTitleOptions for each card's interactions and passes the same parent entry ID to every
 * card.
 */
package chat.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import mappers.mapEach
import mappers.mapEachIndexed
import component.CarouselContent
import component.OptionData

/**
 * Converts option items of choice formats to and from [OptionData].
 */
object ChoiceMessageFormats {

    /**
     * The lambda's second argument becomes the record's index. Only title options and participant
     * menu options supply a title, so any other option type gets a null title.
     */
    fun buildOptionItems(
        parentEntryId: String,
        input: List<OptionItem>,
        formatType: MessageFormat.FormatType,
    ): List<OptionData> =
        mapEachIndexed(input) { item, i ->
            item.toIndexedOptionRecord(parentEntryId, i, formatType)
        }

    /**
     * Options are ordered by their index before they are converted.
     */
    fun buildParticipantMenuOptions(
        parentEntryId: String,
        input: List<OptionData>,
    ): List<OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem> =
        mapEach(input.sortedBy(OptionData::index)) { it.toParticipantClientMenuOption(parentEntryId) }

    fun buildTitleOptions(
        parentEntryId: String,
        input: List<OptionData>,
    ): List<OptionItem.TypedOptionItem.TitleOptionItem> =
        mapEach(input.sortedBy(OptionData::index)) { it.toTitleOption(parentEntryId) }

    /**
     * The selection value is optionValue when present and falls back to title, which may itself be
     * null here.
     */
    fun buildSelectionOptions(
        parentEntryId: String,
        input: List<OptionData>,
    ): List<OptionItem.SelectionsOptionItem> =
        mapEach(input.sortedBy(OptionData::index)) { it.toSelectionOption(parentEntryId) }

    /**
     * Builds the carousel from its interaction sections and image assets.
     *
     * @param parentEntryId is the entry ID used as the parent entry of every created option.
     */
    fun buildCarouselFormat(
        parentEntryId: String,
        carouselContent: CarouselContent?,
    ): ChoicesFormat.CarouselFormat {
        // A null carouselContent yields an empty carousel instead of failing.
        val interactionItems = carouselContent?.interactionItems.orEmpty()
        val titleItems = mapEach(interactionItems) { item ->
            val databaseItem = item.titleImage
            val databaseTitle = TitleItem.TitleImageItem(
                databaseItem.title,
                databaseItem.subTitle,
                databaseItem.imageId,
            )
            val titleOptions = buildTitleOptions(parentEntryId, item.interactions)
            TitleItem.TitleItemWithInteractions(databaseTitle, titleOptions)
        }
        // Assets keep their given order, and a null carouselContent gives no images.
        val images = carouselContent?.assets.orEmpty().map(FileAssetMapper::assetModelToCarouselImage)
        return ChoicesFormat.CarouselFormat(titleItems, images)
    }
}

/**
 * A null title is replaced by an empty string.
 */
private fun OptionData.toParticipantClientMenuOption(parentEntryId: String): OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem =
    OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem(
        optionId,
        parentEntryId,
        title.orEmpty(),
    )

/**
 * For a title option, the title of optionValue becomes the record's option value; otherwise the
 * option value repeats the display title. For example, a title option shown as "Yes" whose value
 * title is "confirm_yes" gives title "Yes" and option value "confirm_yes".
 */
private fun OptionItem.toOptionRecord(parentEntryId: String, index: Int, type: MessageFormat.FormatType): OptionData {
    val title = this.let {
        (it as? OptionItem.TypedOptionItem.TitleOptionItem)?.titleItem?.title
            ?: (it as? OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem)?.title
    }
    return OptionData(
        optionId,
        title,
        type,
        index,
        (this as? OptionItem.TypedOptionItem.TitleOptionItem)?.optionValue?.title ?: title,
        parentEntryId,
    )
}

private fun OptionItem.toIndexedOptionRecord(
    parentEntryId: String,
    i: Int,
    formatType: MessageFormat.FormatType,
): OptionData = toOptionRecord(parentEntryId, i, formatType)

/**
 * Missing titles become empty strings. The value item falls back to the title, so neither title
 * item is built from null.
 */
private fun OptionData.toTitleOption(parentEntryId: String): OptionItem.TypedOptionItem.TitleOptionItem =
    OptionItem.TypedOptionItem.TitleOptionItem(
        optionId,
        parentEntryId,
        TitleItem.DefaultTitleItem(title.orEmpty()),
        TitleItem.DefaultTitleItem(optionValue ?: title.orEmpty()),
    )

private fun OptionData.toSelectionOption(parentEntryId: String): OptionItem.SelectionsOptionItem =
    OptionItem.SelectionsOptionItem(
        optionId,
        parentEntryId,
        optionValue ?: title,
    )
