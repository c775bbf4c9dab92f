/*
 * Defines the form request format and the two form response formats. InputsFormat carries a title,
 * a message and the input sections. A response returns either the entered InputValues or the
 * service's FormResult. Each family fixes formatType to its own enum. The response enum also
 * answers to a prefixed name, so its Inputs is not confused with FormFormatType.Inputs.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

sealed interface FormFormat : MessageFormat {
    override val formatType: FormFormatType

    enum class FormFormatType : MessageFormat.FormatType {
        Inputs;

        companion object : MessageFormat.FormatType.EnumValueTypeHelper<FormFormatType> {
            /**
             * Exact name only, so a prefixed name such as "FormResponseInputs" gives null here.
             */
            override fun enumValueOfOrNull(name: String): FormFormatType? = values().find { it.name == name }
        }
    }

    data class InputsFormat(
        val formTitle: TitleItem,
        val message: TitleItem,
        val sections: List<InputSection>,
    ) : FormFormat {
        override val formatType = FormFormatType.Inputs
    }
}

sealed interface FormResponseFormat : MessageFormat {
    override val formatType: FormResponseFormatType

    /**
     * Its names clash with [FormFormat.FormFormatType] ("Inputs"), so it is stored under
     * [scopedName], which [enumValueOfOrNull] reads back.
     */
    enum class FormResponseFormatType : MessageFormat.FormatType {
        Inputs,
        Result;

        /**
         * Prepends PREFIX: Inputs gives "FormResponseInputs" and Result gives
         * "FormResponseResult".
         */
        val scopedName: String get() = PREFIX + name

        companion object : MessageFormat.FormatType.EnumValueTypeHelper<FormResponseFormatType> {
            private const val PREFIX = "FormResponse"

            /**
             * Accepts both the scoped name and the bare name, so "FormResponseInputs" and "Inputs"
             * both map to Inputs. Any other text gives null. Because the bare name is also
             * accepted, "Inputs" matches both this enum and FormFormatType.
             */
            override fun enumValueOfOrNull(name: String): FormResponseFormatType? =
                values().find { it.scopedName == name || it.name == name }
        }
    }

    data class InputsFormResponseFormat(
        val formTitle: TitleItem,
        val inputValues: List<InputValue>,
    ) : FormResponseFormat {
        override val formatType = FormResponseFormatType.Inputs
    }

    /**
     * Wraps the service's verdict on a submitted form, which is either error entries or created
     * records.
     */
    data class ResultFormResponseFormat(
        val result: FormResult,
    ) : FormResponseFormat {
        override val formatType = FormResponseFormatType.Result
    }
}
