package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

/**
 * The content of a message. Each family (static content, choices, choices response, form, form
 * response) names its formats with its own [FormatType] enum.
 */
sealed interface MessageFormat {
    val formatType: FormatType

    sealed interface FormatType {
        /**
         * Looks an enum constant up by its name, giving null instead of throwing.
         */
        interface EnumValueTypeHelper<T> {
            fun enumValueOfOrNull(name: String): T?
        }
    }
}
