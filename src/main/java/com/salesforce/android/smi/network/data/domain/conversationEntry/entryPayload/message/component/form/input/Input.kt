/*
 * Models the inputs of a form message as a sealed class with four kinds: select, option picker,
 * date picker and text. Each kind takes the service's settings as constructor values. Each also
 * has a mutable value property in its body holding what the user entered, which
 * InputSection.validate reads. Because those vars sit outside the constructor, data-class
 * equality, hashCode and toString ignore them, and copy resets them to their initial state.
 * InputType names the kinds, ValidationError the refusals, and the text enums the content and
 * keyboard hints.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

/**
 * One input of a form message.
 */
sealed class Input {
    abstract val id: String
    abstract val label: TitleItem
    abstract val hintText: String?
    abstract val required: Boolean
    /**
     * Each subclass fixes this in its body to its own constant, so it never disagrees with the
     * class.
     */
    abstract val inputType: InputType

    enum class InputType {
        SelectInput,
        OptionPickerInput,
        DatePickerInput,
        TextInput;

        companion object {
            /**
             * Null or an unmatched name gives null, and the match is case-sensitive.
             */
            fun enumValueOf(name: String?): InputType? = values().firstOrNull { it.name == name }
        }
    }

    /**
     * Why a value entered for an input is refused.
     */
    enum class ValidationError {
        /**
         * InputSection.validate returns Required when a required input is left empty. Required is
         * checked before MaxLength.
         */
        Required,
        /**
         * InputSection.validate returns MaxLength when a TextInput's value is longer than its
         * maximumCharacterCount.
         */
        MaxLength,
        InvalidFormat,
        OutOfRange,
    }

    /**
     * options are the choices offered. value is a list whether or not multipleSelection is set,
     * and validate counts an empty list as empty.
     */
    data class SelectInput(
        override val id: String,
        override val label: TitleItem,
        override val hintText: String? = null,
        override val required: Boolean = false,
        val options: List<OptionItem.TypedOptionItem.TitleOptionItem> = emptyList(),
        val multipleSelection: Boolean = false,
    ) : Input() {
        override val inputType = InputType.SelectInput
        /**
         * optionItems is an alias that always reads options.
         */
        val optionItems: List<OptionItem.TypedOptionItem.TitleOptionItem> get() = options

        /** The options the user selected. */
        var value: MutableList<OptionItem.TypedOptionItem.TitleOptionItem> = mutableListOf()
    }

    /**
     * value starts from selectedOptionIndex. For example, index 1 with three options picks the
     * second option. A null index, or an out-of-range one such as 5, leaves value null through
     * getOrNull. copy repeats this initialisation.
     */
    data class OptionPickerInput(
        override val id: String,
        override val label: TitleItem,
        override val hintText: String? = null,
        override val required: Boolean = false,
        val options: List<OptionItem.TypedOptionItem.TitleOptionItem> = emptyList(),
        val selectedOptionIndex: Int? = null,
    ) : Input() {
        override val inputType = InputType.OptionPickerInput
        val optionItems: List<OptionItem.TypedOptionItem.TitleOptionItem> get() = options

        /** The option the user picked. */
        var value: OptionItem.TypedOptionItem.TitleOptionItem? = selectedOptionIndex?.let { options.getOrNull(it) }
    }

    /**
     * Dates are ISO-8601 dates (yyyy-MM-dd) as the service sends them.
     */
    data class DatePickerInput(
        override val id: String,
        override val label: TitleItem,
        override val hintText: String? = null,
        override val required: Boolean = false,
        val minimumDate: String? = null,
        val maximumDate: String? = null,
        val startDate: String? = null,
        val dateFormat: String? = null,
    ) : Input() {
        /**
         * isDateTimeValue scans the pattern for 'H' or 'h'. So "dd/MM/yyyy HH:mm" gives true, and
         * the default "yyyy-MM-dd" gives false.
         */
        override val inputType = InputType.DatePickerInput

        /** The pattern of the dates (the service's, else ISO-8601). */
        val dateOrTimeFormat: String get() = dateFormat ?: "yyyy-MM-dd"

        /** The value holds a time of day too (its pattern has hours). */
        fun isDateTimeValue(): Boolean = dateOrTimeFormat.any { it == 'H' || it == 'h' }

        /** The date the user picked, in [dateOrTimeFormat]. */
        var value: String? = null
    }

    /**
     * textInputType defaults to Singleline but may be passed as null. A null maximumCharacterCount
     * means validate skips the length check.
     */
    data class TextInput(
        override val id: String,
        override val label: TitleItem,
        override val hintText: String? = null,
        override val required: Boolean = false,
        val textInputType: TextInputType? = TextInputType.Singleline,
        val placeholder: String? = null,
        val prefixText: String? = null,
        val maximumCharacterCount: Int? = null,
        val textContentType: TextContentType? = null,
        val keyboardType: TextKeyboardType? = null,
    ) : Input() {
        override val inputType = InputType.TextInput

        /** The text the user entered. */
        var value: String? = null

        enum class TextInputType { Singleline, Multiline }

        /**
         * Hints about what kind of text the field holds, declared as plain constants with no
         * behaviour here.
         */
        enum class TextContentType {
            Name, NamePrefix, GivenName, MiddleName, FamilyName, NameSuffix, Nickname, JobTitle,
            OrganizationName, Location, FullStreetAddress, StreetAddressLine1, StreetAddressLine2,
            AddressCity, AddressState, AddressCityAndState, Sublocality, CountryName, PostalCode,
            TelephoneNumber, EmailAddress, URL, CreditCardNumber, Username, Password, NewPassword,
            OneTimeCode,
        }

        /**
         * The keyboard kinds a text input can request, again as plain constants.
         */
        enum class TextKeyboardType {
            Default, AsciiCapable, NumbersAndPunctuation, URL, NumberPad, PhonePad, NamePhonePad,
            EmailAddress, DecimalPad, Twitter, WebSearch,
        }
    }
}
