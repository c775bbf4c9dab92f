/*
 * Fills pre-chat fields in place. For each field, the factory resolves a value by the field's
 * name, which sets its user input and whether it is editable. The same list instance is returned.
 */
package chat.client

import chat.salesforce.DorveNoFieldFactory
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import logging.Logger

open class DorveNoFieldPopulator(
    val dorveNoFieldsUseCase: DorveNoFieldFactory
) {
    fun populate(dorveNoFields: List<PreChatField>): List<PreChatField> {
        dorveNoFields.forEach { dorveNoField ->
            Logger.debug("Populating DorveNo field: ${dorveNoField.name}")
            val fieldValue = dorveNoFieldsUseCase.resolve(dorveNoField.name)
            dorveNoField.userInput = fieldValue.value
            dorveNoField.isEditable = fieldValue.isEditable
        }
        return dorveNoFields
    }
}
