package prechatrelation

import choicelist.ChoiceListValue
import entity.DatabasePreChatField

/**
 * A pre-chat field with the values of its choice list (empty for other fields).
 */
data class DorveNoFieldWithChoices(
    val field: DatabasePreChatField,
    val choices: List<ChoiceListValue>,
)
