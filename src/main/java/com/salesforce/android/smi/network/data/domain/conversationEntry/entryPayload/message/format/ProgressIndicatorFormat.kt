/*
 * Models a progress indicator's format as a sealed interface whose only implementation, Text,
 * carries a string and reports the Text format type.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.squareup.moshi.JsonClass

sealed interface ProgressIndicatorFormat {
    val formatType: ProgressIndicatorFormatType

    @Suppress("EnumEntryName")
    enum class ProgressIndicatorFormatType {
        Text;

        companion object : MessageFormat.FormatType.EnumValueTypeHelper<ProgressIndicatorFormatType> {
            /**
             * Matches by exact, case-sensitive enum name and returns null instead of throwing for
             * an unknown name.
             */
            override fun enumValueOfOrNull(name: String): ProgressIndicatorFormatType? {
                return values().find { it.name == name }
            }
        }
    }

    @JsonClass(generateAdapter = true)
    class Text(val text: String) : ProgressIndicatorFormat {
        override val formatType: ProgressIndicatorFormatType = ProgressIndicatorFormatType.Text
    }
}
