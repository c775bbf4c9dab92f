/*
 * Checks form sections before they are sent, and models the values sent back. The only section
 * kind declared is SingleInputSection. validate casts to it, reads its input's user-entered value,
 * and reports Required, MaxLength, or null when the section can be sent. InputValue is the reply
 * side: either a single Value or a list of selected options, each keyed by input id with an
 * optional label.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

sealed class InputSection {
    abstract val sectionType: SectionType

    enum class SectionType { SingleInputSection }

    /**
     * A form page holding one input; [nextSectionInputId] names the input that follows, and
     * [submitForm] marks the last page.
     */
    data class SingleInputSection(
        val input: Input,
        val nextSectionInputId: String? = null,
        val submitForm: Boolean = false,
    ) : InputSection() {
        override val sectionType = SectionType.SingleInputSection
    }

    /** Why the section's values cannot be sent yet, or null when they can. */
    fun validate(): Input.ValidationError? {
        // The cast would throw ClassCastException for any other subclass. SingleInputSection is
        // the only one declared here.
        val input = (this as SingleInputSection).input
        // Each kind defines empty differently: no selected options, no picked option, or blank
        // date or text. Whitespace-only text therefore counts as empty.
        val empty = when (input) {
            is Input.SelectInput -> input.value.isEmpty()
            is Input.OptionPickerInput -> input.value == null
            is Input.DatePickerInput -> input.value.isNullOrBlank()
            is Input.TextInput -> input.value.isNullOrBlank()
        }
        // Required is checked first, so an empty required input never reports MaxLength. A
        // non-required empty input passes.
        return when {
            input.required && empty -> Input.ValidationError.Required
            // Length counts UTF-16 chars, and a null value counts as 0. With a
            // maximumCharacterCount of 10, an 11-char value gives MaxLength, and exactly 10
            // passes.
            input is Input.TextInput && input.maximumCharacterCount != null &&
                (input.value?.length ?: 0) > input.maximumCharacterCount -> Input.ValidationError.MaxLength
            else -> null
        }
    }
}

/**
 * A value the user gave for one input of a form.
 */
sealed class InputValue {
    abstract val inputId: String
    abstract val inputlabel: TitleItem?
    abstract val inputValueType: InputValueType

    enum class InputValueType {
        SingleInputValue,
        SelectedOptionsInputValue;

        companion object {
            /**
             * Null or an unmatched name gives null, and the match is case-sensitive.
             */
            fun enumValueOf(name: String?): InputValueType? = values().firstOrNull { it.name == name }
        }
    }

    data class SingleInputValue(
        override val inputId: String,
        override val inputlabel: TitleItem? = null,
        val value: Value,
    ) : InputValue() {
        /**
         * The type is fixed in the class body, so the data-class equals and copy leave it out.
         */
        override val inputValueType = InputValueType.SingleInputValue
    }

    /**
     * selectedOptions is typed as plain OptionItem, so any option kind fits here, unlike the title
     * options the inputs offer.
     */
    data class SelectedOptionsInputValue(
        override val inputId: String,
        override val inputlabel: TitleItem? = null,
        val selectedOptions: List<OptionItem>,
    ) : InputValue() {
        override val inputValueType = InputValueType.SelectedOptionsInputValue
    }
}
