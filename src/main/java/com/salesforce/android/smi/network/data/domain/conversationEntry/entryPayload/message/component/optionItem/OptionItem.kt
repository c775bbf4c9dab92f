/*
 * Represents a choice as a sealed tree: a plain selection option with an optional string value,
 * and typed options that carry either a TitleItem title or a plain title for a participant client
 * menu. Every option has an optionId and may name the entry it belongs to through parentEntryId,
 * which defaults to null.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

/**
 * A choice offered by a message (or picked in a reply).
 */
sealed class OptionItem {
    abstract val optionId: String
    abstract val parentEntryId: String?

    data class SelectionsOptionItem(
        override val optionId: String,
        override val parentEntryId: String? = null,
        val value: String? = null,
    ) : OptionItem()

    /**
     * This second sealed level lets code that needs a titled option, such as a carousel card's
     * interactionItems, exclude SelectionsOptionItem at the type level.
     */
    sealed class TypedOptionItem : OptionItem() {
        data class TitleOptionItem(
            override val optionId: String,
            override val parentEntryId: String? = null,
            val titleItem: TitleItem,
            val optionValue: TitleItem? = null,
        ) : TypedOptionItem()

        data class ParticipantClientMenuOptionItem(
            override val optionId: String,
            override val parentEntryId: String? = null,
            val title: String,
        ) : TypedOptionItem()
    }
}
