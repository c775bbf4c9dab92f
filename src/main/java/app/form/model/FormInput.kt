/*
 * Models one form input as a sealed set of text, date-picker and database-select variants. All
 * variants share a section id, an id, a label, a hint, a required flag and an SDK input type. Each
 * variant defaults inputType to its matching Input.InputType. Only the select variant is a data
 * class, so text and date inputs compare by identity.
 */
package app.form.model

import component.OptionData
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input

sealed interface FormInput {

    /**
     * Long section key, unlike the String parent entry ids used by the other form models.
     */
    val parentSectionId : Long

    val id: String

    val label: String
    /**
     * required is nullable, yet every variant defaults it to false, so null appears only when a
     * caller passes it.
     */
    val hintText: String?
    val required : Boolean?

    val inputType : Input.InputType

    // TEXT INPUT
    class TextInput(
        override val parentSectionId : Long,
        override val id: String,
        override val label: String,
        override val hintText: String? = null,
        override val required: Boolean? = false,
        val textInputType: Input.TextInput.TextInputType?,
        val placeholder: String? = null,
        val defaultValue: String? = null,
        val maxLength: Int? = null,
        val contentType: Input.TextInput.TextContentType? = null,
        val keyboardType: Input.TextInput.TextKeyboardType? = null,
        override val inputType: Input.InputType = Input.InputType.TextInput
    ) : FormInput

    // DATE PICKER INPUT
    class DatePickerInput(
        override val parentSectionId : Long,
        override val id: String,
        override val label: String,
        override val hintText: String? = null,
        override val required: Boolean? = false,
        val dateFormat: String? = null,
        val defaultDate: String? = null,
        val minDate: String? = null,
        val maxDate: String? = null,
        override val inputType: Input.InputType = Input.InputType.DatePickerInput
    ) : FormInput

    // SELECT INPUT
    data class DatabaseSelectInput(
        override val parentSectionId : Long,
        override val id: String,
        override val label: String,
        override val hintText: String? = null,
        override val required: Boolean? = false,
        val multipleSelection: Boolean = false,
        val selectedOptionIndex: Int? = null,
        override val inputType: Input.InputType = Input.InputType.SelectInput,
    ) : FormInput {
        /**
         * Pairs a select input with its option list; selectedOptionIndex on base is not
         * range-checked against these options.
         */
        data class DatabaseSelectInputWithRelated(
            val base: DatabaseSelectInput,
            val optionItems: List<OptionData>
        )
    }


}
