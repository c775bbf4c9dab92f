/*
 * Models pre-chat choice lists: values with ids, labels, order and a default flag, grouped under a
 * choiceListId, and a field that picks from one list. The field's type is always ChoiceList and
 * its maxLength is 0. Unless a list is passed in, choiceList starts as an empty list under the
 * field's own id, and it is a var so it can be replaced.
 */
package com.salesforce.android.smi.network.data.domain.prechat.choicelist

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels

/**
 * Order defaults to 0, so values that have none tie with each other.
 */
data class ChoiceListValue(
    val choiceListValueId: String,
    val choiceListValueName: String,
    val label: String,
    val order: Int = 0,
    val isDefaultValue: Boolean = false,
)

data class ChoiceList(
    val choiceListId: String,
    val choiceListValues: List<ChoiceListValue>,
)

/**
 * The remote configuration's choice lists; fields point at one by [ChoiceList.choiceListId].
 */
data class ChoiceListConfiguration(val choiceList: List<ChoiceList>)

/**
 * A pre-chat field whose value is picked from [choiceList].
 */
class ChoiceListField(
    name: String,
    order: Int,
    labels: PreChatLabels,
    val choiceListId: String,
    var choiceList: ChoiceList = ChoiceList(choiceListId, emptyList()),
    required: Boolean = false,
    hidden: Boolean = false,
    isEditable: Boolean = true,
    userInput: String = "",
) : PreChatField(name, order, PreChatFieldType.ChoiceList, labels, required, 0, hidden, isEditable, userInput)
