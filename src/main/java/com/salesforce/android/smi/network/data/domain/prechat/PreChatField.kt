package com.salesforce.android.smi.network.data.domain.prechat

/**
 * Anything shown on the pre-chat form: a field or the terms to accept.
 */
interface FormField {
    val name: String
    val order: Int
}

enum class PreChatFieldType {
    Text,
    Email,
    Phone,
    Number,
    Checkbox,
    ChoiceList;

    companion object {
        fun enumValueOf(name: String?): PreChatFieldType = values().firstOrNull { it.name == name } ?: Text
    }
}

enum class PreChatErrorType {
    None,
    RequiredField,
    MaxLength,
    EmailFormat,
    PhoneFormat,
    NumberFormat,
    RequiresTermsAccepted,
}

data class PreChatLabels(val display: String)

/**
 * A pre-chat form field as the remote configuration describes it, with what the user (or the
 * host, for hidden fields) entered in [userInput].
 */
open class PreChatField(
    override val name: String,
    override val order: Int,
    val type: PreChatFieldType,
    val labels: PreChatLabels,
    val required: Boolean = false,
    val maxLength: Int = 0,
    var hidden: Boolean = false,
    var isEditable: Boolean = true,
    var userInput: String = "",
    var errorType: PreChatErrorType = PreChatErrorType.None,
) : FormField {
    val isHidden: Boolean get() = hidden

    /**
     * Checks [userInput] against the field's rules; the first rule broken is returned.
     */
    open fun validate(): PreChatErrorType {
        val input = userInput.trim()
        return when {
            required && input.isEmpty() -> PreChatErrorType.RequiredField
            required && type == PreChatFieldType.Checkbox && input != "true" -> PreChatErrorType.RequiredField
            maxLength > 0 && input.length > maxLength -> PreChatErrorType.MaxLength
            input.isEmpty() -> PreChatErrorType.None
            type == PreChatFieldType.Email && !EMAIL.matches(input) -> PreChatErrorType.EmailFormat
            type == PreChatFieldType.Phone && !PHONE.matches(input) -> PreChatErrorType.PhoneFormat
            type == PreChatFieldType.Number && input.toDoubleOrNull() == null -> PreChatErrorType.NumberFormat
            else -> PreChatErrorType.None
        }
    }

    private companion object {
        val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
        val PHONE = Regex("^\\+?[0-9 ()\\-]{3,}$")
    }
}
