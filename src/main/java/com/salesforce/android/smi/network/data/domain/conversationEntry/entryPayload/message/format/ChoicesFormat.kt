/*
 * Defines the message formats that offer choices, and the one format that answers them. Each
 * ChoicesFormat exposes its options as a flat optionItems list and fixes formatType to a
 * ChoicesFormatType constant; the carousel derives its list from its cards. ChoicesResponseFormat
 * does the same with ChoicesResponseFormatType for the options the user picked. The companions
 * implement EnumValueTypeHelper, so a stored format name maps back to its type, or to null when it
 * is unknown.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

sealed interface ChoicesFormat : MessageFormat {
    override val formatType: ChoicesFormatType
    val optionItems: List<OptionItem>

    enum class ChoicesFormatType : MessageFormat.FormatType {
        QuickReplies,
        Buttons,
        Carousel;

        companion object : MessageFormat.FormatType.EnumValueTypeHelper<ChoicesFormatType> {
            /**
             * Exact name match only. An unknown name such as "List" gives null.
             */
            override fun enumValueOfOrNull(name: String): ChoicesFormatType? = values().find { it.name == name }
        }
    }

    data class QuickRepliesFormat(
        val text: String,
        override val optionItems: List<OptionItem>,
    ) : ChoicesFormat {
        override val formatType = ChoicesFormatType.QuickReplies
    }

    /**
     * Buttons or a list to pick from.
     */
    data class DisplayableOptionsFormat(
        val text: String,
        override val optionItems: List<OptionItem>,
    ) : ChoicesFormat {
        /**
         * Buttons and lists both report Buttons, so formatType alone does not tell them apart.
         */
        override val formatType = ChoicesFormatType.Buttons
    }

    data class CarouselFormat(
        val items: List<TitleItem.TitleItemWithInteractions>,
        val images: List<FileAsset.ImageAsset.CarouselImage>,
    ) : ChoicesFormat {
        override val formatType = ChoicesFormatType.Carousel
        /**
         * This list is recomputed on every read by joining each card's interactionItems in card
         * order. For example, cards with 2 and 3 options give 5 items, and a carousel with no
         * cards gives an empty list.
         */
        override val optionItems: List<OptionItem> get() = items.flatMap { it.interactionItems }
    }
}

/**
 * Kept apart from ChoicesFormat, so a reply carrying the chosen options has its own format type
 * family.
 */
sealed interface ChoicesResponseFormat : MessageFormat {
    override val formatType: ChoicesResponseFormatType

    enum class ChoicesResponseFormatType : MessageFormat.FormatType {
        Selections;

        companion object : MessageFormat.FormatType.EnumValueTypeHelper<ChoicesResponseFormatType> {
            /**
             * Selections is the only constant, so any other name gives null.
             */
            override fun enumValueOfOrNull(name: String): ChoicesResponseFormatType? = values().find { it.name == name }
        }
    }

    data class ChoicesResponseSelectionsFormat(
        val selectedOptions: List<OptionItem>,
    ) : ChoicesResponseFormat {
        override val formatType = ChoicesResponseFormatType.Selections
    }
}
