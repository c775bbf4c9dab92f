package choicelist

import java.util.UUID

/**
 * A value of a pre-chat choice list, kept per conversation (table DatabaseChoiceListValue).
 */
data class ChoiceListValue(
    val order: Int,
    val choiceListValueName: String,
    val choiceListValueId: String,
    val isDefaultValue: Boolean,
    val label: String,
    val choiceListId: String,
    val conversationId: UUID,
)
