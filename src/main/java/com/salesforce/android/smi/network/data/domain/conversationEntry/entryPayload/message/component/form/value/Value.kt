/*
 * Holds a form input's value as one of six typed subclasses, each pinning valueType to its
 * matching ValueType constant. The companion's stringValueToResponseValue turns a stored string
 * and its type back into the right subclass, so the text plus valueType are enough to rebuild a
 * value. Dates and date-times stay as unparsed text, and only integers, doubles and URLs are
 * actually parsed.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value

import java.net.URL

/**
 * A typed value of a form input.
 */
sealed class Value {
    abstract val valueType: ValueType

    enum class ValueType {
        TextValue,
        IntegerValue,
        DoubleValue,
        DateValue,
        DateTimeValue,
        UrlValue;

        companion object {
            fun enumValueOf(name: String?): ValueType? = values().firstOrNull { it.name == name }
        }
    }

    data class TextValue(val textValue: String) : Value() {
        override val valueType = ValueType.TextValue
    }

    data class IntegerValue(val integerValue: Long) : Value() {
        override val valueType = ValueType.IntegerValue
    }

    data class DoubleValue(val doubleValue: Double) : Value() {
        override val valueType = ValueType.DoubleValue
    }

    data class DateValue(val dateValue: String) : Value() {
        override val valueType = ValueType.DateValue
    }

    data class DateTimeValue(val dateTimeValue: String) : Value() {
        override val valueType = ValueType.DateTimeValue
    }

    data class UrlValue(val urlValue: URL) : Value() {
        override val valueType = ValueType.UrlValue
    }

    companion object {
        /**
         * Parses stored text back into a value of [valueType]; null when either is missing or the
         * text does not parse as that type.
         */
        fun stringValueToResponseValue(value: String?, valueType: ValueType?): Value? {
            // With either half missing there is nothing to rebuild, so this returns before any
            // parsing.
            if (value == null || valueType == null) return null
            return try {
                when (valueType) {
                    ValueType.TextValue -> TextValue(value)
                    ValueType.IntegerValue -> IntegerValue(value.toLong())
                    ValueType.DoubleValue -> DoubleValue(value.toDouble())
                    ValueType.DateValue -> DateValue(value)
                    ValueType.DateTimeValue -> DateTimeValue(value)
                    // The java.net.URL constructor throws MalformedURLException on text without a
                    // known protocol, such as "example.com". That is also caught and becomes null.
                    ValueType.UrlValue -> UrlValue(URL(value))
                }
            } catch (e: Exception) {
                null
            }
        }
    }
}
