/*
 * Describes titled content in four kinds: plain, link, image with an optional subtitle and image
 * id, and a carousel card that wraps an image item and its options. Every kind exposes title, so
 * callers can read it without checking which kind they hold.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

sealed class TitleItem {
    abstract val title: String

    data class DefaultTitleItem(override val title: String) : TitleItem()

    data class TitleLinkItem(override val title: String) : TitleItem()

    data class TitleImageItem(
        override val title: String,
        val subTitle: String? = null,
        val imageId: String? = null,
    ) : TitleItem()

    /**
     * A carousel card: its title image and the options it offers.
     */
    data class TitleItemWithInteractions(
        val titleItem: TitleImageItem,
        val interactionItems: List<OptionItem.TypedOptionItem.TitleOptionItem>,
    ) : TitleItem() {
        /**
         * Delegates to the wrapped image item, so a card's title always matches its image item's
         * title.
         */
        override val title: String get() = titleItem.title
    }
}
