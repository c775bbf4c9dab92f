package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView

data class SurveyParameter(
    val name: String,
    val value: SurveyParameterValue,
)

/**
 * A parameter's value, kept as text with the type it stands for.
 */
data class SurveyParameterValue(
    val valueType: ValueType,
    val textValue: String,
)

enum class ValueType {
    TextValue,
    IntegerValue,
    DoubleValue,
    DateValue,
    DateTimeValue,
    UrlValue,
}
