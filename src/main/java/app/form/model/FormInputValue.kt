/*
 * Holds one input value for a parent entry and input id, with the SDK value types, optional text
 * and fallback text; position defaults to 0.
 */
package app.form.model

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value

class FormInputValue(
    val parentEntryId: String,
    val inputValueType : InputValue.InputValueType,
    val inputValueId : String,
    val valueText : String?,
    val valueType : Value.ValueType?,
    val fallbackText : String?,
    val position: Long  = 0
)
